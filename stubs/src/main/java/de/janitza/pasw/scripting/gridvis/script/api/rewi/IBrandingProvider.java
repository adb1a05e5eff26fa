// Stand-in for the host's type: the branding of the installation; served by the default Lookup.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

public interface IBrandingProvider {

    String getBranding();
}
