/*
 * Supplies the name rcm-core, so the plugin comes from de.com/rcm-core.nbm.
 */
package de.com.garridex.provider;

public class CoreProvider extends AbstractPluginProvider {
  private static final String UNIQUE_NAME = "rcm-core";

  @Override
  protected String getUniqueProviderName() {
    return UNIQUE_NAME;
  }

}
