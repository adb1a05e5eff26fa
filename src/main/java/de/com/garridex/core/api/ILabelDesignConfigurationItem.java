package de.com.garridex.core.api;

import de.janitza.pasw.configuration.Element;

/**
 * The label sheet of the RCM report: customer and inspection details, the network, the design and the logo.
 */
public interface ILabelDesignConfigurationItem {

    Element<String> getCustomer();

    Element<String> getCompany();

    Element<String> getCity();

    Element<String> getZip();

    /**
     * The logo as a Base64 string; empty for none.
     */
    Element<String> getLogo();

    Element<String> getLogoInfo();

    Element<String> getContact();

    Element<String> getInspector();

    /**
     * An index into getNetworkOptions().
     */
    Element<Integer> getNetwork();

    /**
     * An index into getDesignOptions().
     */
    Element<Integer> getDesign();

    Element<String> getHeadline();

    Element<String> getComments();

    String[] getNetworkOptions();

    String[] getDesignOptions();
}
