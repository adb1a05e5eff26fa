/*
 * Supplies the name rcm-richclient, so the plugin comes from de.com/rcm-richclient.nbm.
 */
package de.com.garridex.provider;

public class RichClientProvider extends AbstractPluginProvider {
  private static final String UNIQUE_NAME = "rcm-richclient";

  @Override
  protected String getUniqueProviderName() {
    return UNIQUE_NAME;
  }

}
