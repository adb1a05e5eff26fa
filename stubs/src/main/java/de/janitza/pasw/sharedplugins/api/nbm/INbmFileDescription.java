// Stand-in for the host's type: a module file that a provider hands the host.
package de.janitza.pasw.sharedplugins.api.nbm;

import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;

import java.io.InputStream;

public interface INbmFileDescription {

    String getUniqueName();

    String getVersion();

    InputStream getPlugin() throws PluginException;

    byte[] getMd5() throws PluginException;
}
