/*
 * Describes a bundled .nbm file as a shared plugin source. Subclasses supply only a name, which
 * picks the file under de.com/ and forms the suffix of the unique name. getPlugin resolves the
 * file and the owning module once, and the returned description reads them on each call.
 */
package de.com.garridex.provider;

import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.openide.modules.InstalledFileLocator;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;

public abstract class AbstractPluginProvider implements ISharedPluginSourceProvider {
  protected abstract String getUniqueProviderName();

  @Override
  public INbmFileDescription getPlugin() {
    InstalledFileLocator ifl = InstalledFileLocator.getDefault();
    // Resolved once here with a non-localized lookup, so a null result surfaces only later, when
    // the stream is opened.
    final File result = ifl.locate("de.com/" + getUniqueProviderName() + ".nbm", "", false);
    // The owner of this abstract class supplies the code name and versions, so all providers in
    // that module share them.
    final ModuleInfo ownerOf = Modules.getDefault().ownerOf(AbstractPluginProvider.class);
    return new INbmFileDescription() {

      @Override
      public String getUniqueName() {
        return ownerOf.getCodeName() + "-" + getUniqueProviderName();
      }

      @Override
      public String getVersion() {
        String spec = ownerOf.getSpecificationVersion().toString();
        // Example: spec 1.2 with implementation version 1.2 gives 1.2; otherwise the build version
        // is appended after a dash.
        return ownerOf.getImplementationVersion().equals(spec) ? spec : String.format("%s-%s", spec, ownerOf.getBuildVersion());
      }

      @Override
      public InputStream getPlugin() throws PluginException {
        try {
          // Each call opens a new stream, which the caller must close. The locator answers null for a
          // file that is not installed.
          if (result == null) {
            throw new FileNotFoundException("de.com/" + getUniqueProviderName() + ".nbm");
          }
          return new FileInputStream(result);
        } catch (FileNotFoundException ex) {
          throw new PluginException("Load of nbm", ex);
        }
      }

      // no checksum is supplied for the nbm
      @Override
      public byte[] getMd5() throws PluginException {
        return null;
      }
    };
  }
}
