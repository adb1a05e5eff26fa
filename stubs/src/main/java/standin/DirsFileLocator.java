// Stand-in for the NetBeans installation outside the platform: finds installed files in the folders that the system
// property netbeans.dirs names.
package standin;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class DirsFileLocator extends InstalledFileLocator {

    /**
     * The first existing file at the relative path in the folders of netbeans.dirs, or null.
     */
    @Override
    public File locate(String relativePath, String codeNameBase, boolean localized) {
        for (String dir : System.getProperty("netbeans.dirs", "").split(File.pathSeparator)) {
            File file = new File(dir, relativePath);
            if (!dir.isEmpty() && file.exists()) {
                return file;
            }
        }
        return null;
    }
}
