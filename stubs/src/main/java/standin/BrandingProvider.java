// Stand-in for the host's branding, registered for the default Lookup: the installation is not branded.
package standin;

import de.janitza.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;

public class BrandingProvider implements IBrandingProvider {

    @Override
    public String getBranding() {
        return "default";
    }
}
