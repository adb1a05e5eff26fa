// Stand-in for the NetBeans module system outside the platform: a class's module is read from the OpenIDE-Module*
// attributes of the manifest where the class was loaded from.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.util.Collections;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.openide.modules.Dependency;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;
import org.openide.modules.SpecificationVersion;

public class ManifestModules extends Modules {

    /**
     * Null for a class whose jar or class folder has no OpenIDE-Module attribute.
     */
    @Override
    public ModuleInfo ownerOf(Class<?> type) {
        CodeSource source = type.getProtectionDomain().getCodeSource();
        if (source == null) {
            return null;
        }
        try {
            File location = new File(source.getLocation().toURI());
            Manifest manifest;
            if (location.isDirectory()) {
                File file = new File(location, JarFile.MANIFEST_NAME);
                if (!file.isFile()) {
                    return null;
                }
                try (InputStream is = new FileInputStream(file)) {
                    manifest = new Manifest(is);
                }
            } else {
                try (JarFile jar = new JarFile(location)) {
                    manifest = jar.getManifest();
                }
            }
            Attributes attributes = manifest == null ? null : manifest.getMainAttributes();
            return attributes == null || attributes.getValue("OpenIDE-Module") == null ? null : new Info(attributes, type.getClassLoader());
        } catch (IOException | URISyntaxException ex) {
            return null;
        }
    }

    private static final class Info extends ModuleInfo {

        private final Attributes m_Attributes;
        private final ClassLoader m_Loader;

        Info(Attributes attributes, ClassLoader loader) {
            m_Attributes = attributes;
            m_Loader = loader;
        }

        @Override
        public String getCodeNameBase() {
            return getCodeName().split("/")[0];
        }

        @Override
        public int getCodeNameRelease() {
            String[] parts = getCodeName().split("/");
            return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        }

        @Override
        public String getCodeName() {
            return m_Attributes.getValue("OpenIDE-Module");
        }

        @Override
        public SpecificationVersion getSpecificationVersion() {
            String version = m_Attributes.getValue("OpenIDE-Module-Specification-Version");
            return version == null ? null : new SpecificationVersion(version);
        }

        /**
         * Every module counts as enabled in this stub, unlike NetBeans, where a ModuleInfo reports
         * whether the module is turned on in the running platform.
         */
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public Object getAttribute(String name) {
            return m_Attributes.getValue(name);
        }

        /**
         * This stub reads the plain attribute with no localization, unlike NetBeans, which prefers
         * a locale-specific value from the module's bundle when there is one.
         */
        @Override
        public Object getLocalizedAttribute(String name) {
            return getAttribute(name);
        }

        /**
         * This stub gives no dependencies, unlike NetBeans, which gives those declared in the
         * module's manifest.
         */
        @Override
        public Set<Dependency> getDependencies() {
            return Collections.emptySet();
        }

        @Override
        public boolean owns(Class<?> type) {
            return type.getClassLoader() == m_Loader;
        }
    }
}
