// Stand-in for the host's type: hands the host a module file; found through the default Lookup.
package de.janitza.pasw.sharedplugins.api.provider;

import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;

public interface ISharedPluginSourceProvider {

    INbmFileDescription getPlugin();
}
