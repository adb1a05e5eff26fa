/*
 * Checks the two shared-plug-in providers in the default Lookup: their names and version, the nbm
 * bytes one of them reads from a cluster folder, and the failure of the other, for which no file
 * is written.
 */
package de.com.garridex.provider;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

class ProvidersTest {

    @Test
    void providersHandOnTheInstalledNbm(@TempDir Path cluster) throws Exception {
        byte[] nbm = {1, 2, 3};
        Files.createDirectories(cluster.resolve("de.com"));
        Files.write(cluster.resolve("de.com/rcm-core.nbm"), nbm);
        // netbeans.dirs points the providers at the temporary cluster; the property is JVM-wide
        // and stays set after the test.
        System.setProperty("netbeans.dirs", cluster.toString());

        List<INbmFileDescription> plugins = Lookup.getDefault().lookupAll(ISharedPluginSourceProvider.class).stream()
                .map(ISharedPluginSourceProvider::getPlugin).collect(Collectors.toList());
        assertEquals(List.of("de.com.garridex-rcm-core", "de.com.garridex-rcm-richclient"),
                plugins.stream().map(INbmFileDescription::getUniqueName).collect(Collectors.toList()));
        assertEquals("1.0", plugins.get(0).getVersion());
        try (InputStream is = plugins.get(0).getPlugin()) {
            // The stream yields exactly the three bytes written.
            assertArrayEquals(nbm, is.readAllBytes());
        }
        // getPlugin itself throws, with the message "Load of nbm".
        PluginException ex = assertThrows(PluginException.class, plugins.get(1)::getPlugin);
        assertEquals("Load of nbm", ex.getMessage());
    }
}
