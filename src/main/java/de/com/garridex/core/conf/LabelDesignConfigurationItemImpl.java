/*
 * Keeps the twelve settings of a label design (customer, company, address parts, logo, contact,
 * inspector, network, design, headline and comments) as Element objects, which the constructor
 * registers with the AbstractConfigurationItem base. load copies values from an IConfigLoader,
 * passing each element's default as the fallback. save writes the current values to an
 * IConfigSaver under the same keys, so the key constants tie both directions together. Text
 * settings pass through unchanged, while network and design are Integer elements stored as decimal
 * strings and parsed back on load. Callers get the live elements through the getters, plus
 * localized option labels for network and design.
 */
package de.com.garridex.core.conf;

import de.com.garridex.core.api.ILabelDesignConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class LabelDesignConfigurationItemImpl
        extends AbstractConfigurationItem
        implements ILabelDesignConfigurationItem, IProvidesComponentFactory {

    /**
     * These keys are used both when loading and when saving. Changing one means a value saved
     * under the old key is no longer found, and the next load falls back to the default.
     */
    public static final String CUSTOMER = "Rcm.LabelDesign.Customer";
    public static final String COMPANY = "Rcm.LabelDesign.Company";
    public static final String CITY = "Rcm.LabelDesign.City";
    public static final String ZIP = "Rcm.LabelDesign.Zip";
    public static final String LOGO = "Rcm.LabelDesign.Logo";
    public static final String LOGO_INFO = "Rcm.LabelDesign.LogoInfo";
    public static final String CONTACT = "Rcm.LabelDesign.Contact";
    public static final String INSPECTOR = "Rcm.LabelDesign.Inspector";
    public static final String NETWORK = "Rcm.LabelDesign.Network";
    public static final String DESIGN = "Rcm.LabelDesign.Design";
    public static final String HEADLINE = "Rcm.LabelDesign.Headline";
    public static final String COMMENTS = "Rcm.LabelDesign.Comments";

    /**
     * Each field is final and handed out directly by its getter, so a change made through a getter
     * is exactly what save later writes.
     */
    private final Element<String> m_Customer;
    private final Element<String> m_Company;
    private final Element<String> m_City;
    private final Element<String> m_Zip;
    private final Element<String> m_Logo;
    private final Element<String> m_LogoInfo;
    private final Element<String> m_Contact;
    private final Element<String> m_Inspector;
    private final Element<Integer> m_Network;
    private final Element<Integer> m_Design;
    private final Element<String> m_Headline;
    private final Element<String> m_Comments;

    /**
     * Each element gets its default first, and then its initial and current values are copied from
     * that default. A fresh item therefore starts with all three equal: empty text for most
     * fields, localized text for logo info and headline, and 0 for network and design.
     */
    public LabelDesignConfigurationItemImpl() {
        // ---- init customer
        m_Customer = new Element<>(CUSTOMER);
        m_Customer.setDefaultValue("");
        m_Customer.setInitialValue(m_Customer.getDefaultValue());
        m_Customer.setValue(m_Customer.getDefaultValue());
        // ---- init company
        m_Company = new Element<>(COMPANY);
        m_Company.setDefaultValue("");
        m_Company.setInitialValue(m_Company.getDefaultValue());
        m_Company.setValue(m_Company.getDefaultValue());
        // ---- init city
        m_City = new Element<>(CITY);
        m_City.setDefaultValue("");
        m_City.setInitialValue(m_City.getDefaultValue());
        m_City.setValue(m_City.getDefaultValue());
        // ---- init zip
        m_Zip = new Element<>(ZIP);
        m_Zip.setDefaultValue("");
        m_Zip.setInitialValue(m_Zip.getDefaultValue());
        m_Zip.setValue(m_Zip.getDefaultValue());
        // ---- init logo
        m_Logo = new Element<>(LOGO);
        m_Logo.setDefaultValue("");
        m_Logo.setInitialValue(m_Logo.getDefaultValue());
        m_Logo.setValue(m_Logo.getDefaultValue());
        // ---- init logo info
        m_LogoInfo = new Element<>(LOGO_INFO);
        // The logo info default is localized text fetched while the constructor runs, so it
        // follows the locale that is active at construction time; the headline default works the
        // same way.
        m_LogoInfo.setDefaultValue(Bundle.Rcm_LabelDesign_LogoInfo());
        m_LogoInfo.setInitialValue(m_LogoInfo.getDefaultValue());
        m_LogoInfo.setValue(m_LogoInfo.getDefaultValue());
        // ---- init contact
        m_Contact = new Element<>(CONTACT);
        m_Contact.setDefaultValue("");
        m_Contact.setInitialValue(m_Contact.getDefaultValue());
        m_Contact.setValue(m_Contact.getDefaultValue());
        // ---- init inspector
        m_Inspector = new Element<>(INSPECTOR);
        m_Inspector.setDefaultValue("");
        m_Inspector.setInitialValue(m_Inspector.getDefaultValue());
        m_Inspector.setValue(m_Inspector.getDefaultValue());
        // ---- init Network
        m_Network = new Element<>(NETWORK);
        m_Network.setDefaultValue(0);
        m_Network.setInitialValue(m_Network.getDefaultValue());
        m_Network.setValue(m_Network.getDefaultValue());
        // ---- init Design
        m_Design = new Element<>(DESIGN);
        m_Design.setDefaultValue(0);
        m_Design.setInitialValue(m_Design.getDefaultValue());
        m_Design.setValue(m_Design.getDefaultValue());
        // ---- init headline
        m_Headline = new Element<>(HEADLINE);
        m_Headline.setDefaultValue(Bundle.Rcm_LabelDesign_HeadlineDefault());
        m_Headline.setInitialValue(m_Headline.getDefaultValue());
        m_Headline.setValue(m_Headline.getDefaultValue());
        // ---- init comments
        m_Comments = new Element<>(COMMENTS);
        m_Comments.setDefaultValue("");
        m_Comments.setInitialValue(m_Comments.getDefaultValue());
        m_Comments.setValue(m_Comments.getDefaultValue());

        // ---- register the elements and listen to their property changes
        putElementAndAddPCListener(m_Customer);
        putElementAndAddPCListener(m_Company);
        putElementAndAddPCListener(m_City);
        putElementAndAddPCListener(m_Zip);
        putElementAndAddPCListener(m_Logo);
        putElementAndAddPCListener(m_LogoInfo);
        putElementAndAddPCListener(m_Contact);
        putElementAndAddPCListener(m_Inspector);
        putElementAndAddPCListener(m_Network);
        putElementAndAddPCListener(m_Design);
        putElementAndAddPCListener(m_Headline);
        putElementAndAddPCListener(m_Comments);

        // Called last, after all twelve elements are set up and registered.
        initWithDefaults();
    }

    public String getDisplayName() {
        return Bundle.Rcm_LabelDesign_DisplayName();
    }

    public void load(final IConfigLoader icl) {
        // Text values replace the current ones directly; each getValue call gets the element's
        // default as its fallback argument.
        m_Customer.setValue(icl.getValue(CUSTOMER, m_Customer.getDefaultValue()));
        m_Company.setValue(icl.getValue(COMPANY, m_Company.getDefaultValue()));
        m_City.setValue(icl.getValue(CITY, m_City.getDefaultValue()));
        m_Zip.setValue(icl.getValue(ZIP, m_Zip.getDefaultValue()));
        m_Logo.setValue(icl.getValue(LOGO, m_Logo.getDefaultValue()));
        m_LogoInfo.setValue(icl.getValue(LOGO_INFO, m_LogoInfo.getDefaultValue()));
        m_Contact.setValue(icl.getValue(CONTACT, m_Contact.getDefaultValue()));
        m_Inspector.setValue(icl.getValue(INSPECTOR, m_Inspector.getDefaultValue()));

        // Network and design are read as strings, with the default 0 turned into "0" as the
        // fallback. They are parsed only after headline and comments are set, so a bad number
        // cannot keep those two from loading.
        final String networkString = icl.getValue(NETWORK, String.valueOf(m_Network.getDefaultValue()));
        final String designString = icl.getValue(DESIGN, String.valueOf(m_Design.getDefaultValue()));

        m_Headline.setValue(icl.getValue(HEADLINE, m_Headline.getDefaultValue()));
        m_Comments.setValue(icl.getValue(COMMENTS, m_Comments.getDefaultValue()));

        // Both parses share one try. If network fails, design is not applied either; if only
        // design fails, network keeps its new value. Example: stored "2" and "x" set network to 2,
        // leave design at its previous value and log a warning, and the exception is not rethrown.
        try {
            m_Network.setValue(Integer.parseInt(networkString));
            m_Design.setValue(Integer.parseInt(designString));
        } catch (NumberFormatException e) {
            Logger.getLogger(LabelDesignConfigurationItemImpl.class.getName())
                    .log(Level.WARNING, "Could not parse values", e);
        }
    }

    /**
     * Every element is written under its key; the two Integer values become decimal text such as
     * "3", which load parses back.
     */
    public void save(final IConfigSaver ics) {
        ics.putValue(CUSTOMER, m_Customer.getValue());
        ics.putValue(COMPANY, m_Company.getValue());
        ics.putValue(CITY, m_City.getValue());
        ics.putValue(ZIP, m_Zip.getValue());
        ics.putValue(LOGO, m_Logo.getValue());
        ics.putValue(LOGO_INFO, m_LogoInfo.getValue());
        ics.putValue(CONTACT, m_Contact.getValue());
        ics.putValue(INSPECTOR, m_Inspector.getValue());
        ics.putValue(NETWORK, m_Network.getValue().toString());
        ics.putValue(DESIGN, m_Design.getValue().toString());
        ics.putValue(HEADLINE, m_Headline.getValue());
        ics.putValue(COMMENTS, m_Comments.getValue());
    }

    /**
     * Fixed identifier, returned regardless of state.
     */
    public String getName() {
        return "rcm-LabelDesignConfigurationItem";
    }

    /**
     * The context is obtained for this item's runtime class on each call; nothing is stored in the
     * item.
     */
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    /**
     * Builds nothing, so the item produces no summary text.
     */
    protected void buildSummary() {
    }

    /**
     * Both checks return true without looking at any element, so any combination of values,
     * including empty strings, counts as valid.
     */
    public boolean validate() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Does nothing, so no element is marked as failed here.
     */
    @Override
    public void setElementFailureStatus() {
    }

    /**
     * Returns the stored element itself rather than a copy, as every getter below does.
     */
    @Override
    public Element<String> getCustomer() {
        return m_Customer;
    }

    @Override
    public Element<String> getCompany() {
        return m_Company;
    }

    @Override
    public Element<String> getCity() {
        return m_City;
    }

    @Override
    public Element<String> getZip() {
        return m_Zip;
    }

    @Override
    public Element<String> getLogo() {
        return m_Logo;
    }

    @Override
    public Element<String> getLogoInfo() {
        return m_LogoInfo;
    }

    @Override
    public Element<String> getContact() {
        return m_Contact;
    }

    @Override
    public Element<String> getInspector() {
        return m_Inspector;
    }

    @Override
    public Element<Integer> getNetwork() {
        return m_Network;
    }

    @Override
    public Element<Integer> getDesign() {
        return m_Design;
    }

    @Override
    public Element<String> getHeadline() {
        return m_Headline;
    }

    @Override
    public Element<String> getComments() {
        return m_Comments;
    }

    /**
     * Builds a fresh four-entry array on every call, in the fixed order TNS, TT, TNCS, Others,
     * with texts looked up in the current locale. Callers may modify the array without affecting
     * later calls.
     */
    @Override
    public String[] getNetworkOptions() {
        return new String[]{
            Bundle.Rcm_LabelDesign_Network_TNS(),
            Bundle.Rcm_LabelDesign_Network_TT(),
            Bundle.Rcm_LabelDesign_Network_TNCS(),
            Bundle.Rcm_LabelDesign_Network_Others()};
    }

    /**
     * Same as the network options but with two entries, Design_1 before Design_2.
     */
    @Override
    public String[] getDesignOptions() {
        return new String[]{
            Bundle.Rcm_LabelDesign_Design_Design_1(),
            Bundle.Rcm_LabelDesign_Design_Design_2()
        };
    }
}
