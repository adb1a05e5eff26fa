/*
 * Gives typed access to the localized texts of this package: each static method looks up one fixed
 * key through NbBundle and returns the resolved string, so callers such as Rcm name a method
 * instead of spelling out the key. The key is resolved against the Bundle resource file of this
 * package on every call, so the current locale applies and no text is held in this class. Only
 * Rcm_Violation takes arguments, which are substituted into its message pattern; every other
 * accessor returns its text as stored.
 */
package de.com.garridex.core;

import org.openide.util.NbBundle;

/**
 * Package-private holder of static accessors with no state; the private constructor keeps it from
 * being instantiated.
 */
class Bundle {

    /**
     * If a key is missing from the resource file, NbBundle throws a MissingResourceException
     * instead of returning a default. A renamed key string must therefore be changed in the
     * properties file as well.
     */
    static String Rcm_Channel() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Channel");
    }

    static String Rcm_City() {
        return NbBundle.getMessage(Bundle.class, "Rcm.City");
    }

    static String Rcm_Comments() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Comments");
    }

    static String Rcm_Company() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Company");
    }

    static String Rcm_Contact() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Contact");
    }

    static String Rcm_Customer() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Customer");
    }

    static String Rcm_Date() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Date");
    }

    static String Rcm_Desc() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Desc");
    }

    static String Rcm_DynamicSelected() {
        return NbBundle.getMessage(Bundle.class, "Rcm.DynamicSelected");
    }

    static String Rcm_EndDate() {
        return NbBundle.getMessage(Bundle.class, "Rcm.EndDate");
    }

    static String Rcm_ErrorMessageUMG801isNotPresent() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ErrorMessageUMG801isNotPresent");
    }

    static String Rcm_General() {
        return NbBundle.getMessage(Bundle.class, "Rcm.General");
    }

    static String Rcm_Inspector() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Inspector");
    }

    static String Rcm_MaxValue() {
        return NbBundle.getMessage(Bundle.class, "Rcm.MaxValue");
    }

    static String Rcm_MeasuringPoint() {
        return NbBundle.getMessage(Bundle.class, "Rcm.MeasuringPoint");
    }

    static String Rcm_Network() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Network");
    }

    static String Rcm_NotConfigured() {
        return NbBundle.getMessage(Bundle.class, "Rcm.NotConfigured");
    }

    static String Rcm_Overview() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Overview");
    }

    static String Rcm_Result() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Result");
    }

    /**
     * Dotted sub-keys such as Rcm.Result.Failed map to method names by replacing each dot with an
     * underscore; every accessor here follows the same rule.
     */
    static String Rcm_Result_Failed() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Result.Failed");
    }

    static String Rcm_Result_NA() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Result.NA");
    }

    static String Rcm_Result_Passed() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Result.Passed");
    }

    static String Rcm_Settings() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Settings");
    }

    static String Rcm_Signatory() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Signatory");
    }

    static String Rcm_Signatory_Date() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Signatory.Date");
    }

    static String Rcm_Signatory_Signature() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Signatory.Signature");
    }

    static String Rcm_Software() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Software");
    }

    static String Rcm_StartDate() {
        return NbBundle.getMessage(Bundle.class, "Rcm.StartDate");
    }

    static String Rcm_Test() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Test");
    }

    static String Rcm_Threshold1() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Threshold1");
    }

    static String Rcm_Threshold2() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Threshold2");
    }

    static String Rcm_Threshold3() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Threshold3");
    }

    static String Rcm_Threshold4() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Threshold4");
    }

    static String Rcm_ThresholdDyn() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ThresholdDyn");
    }

    static String Rcm_Title() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Title");
    }

    static String Rcm_TotalValues() {
        return NbBundle.getMessage(Bundle.class, "Rcm.TotalValues");
    }

    static String Rcm_ValuePercentage() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ValuePercentage");
    }

    static String Rcm_ValueTotal() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ValueTotal");
    }

    /**
     * The two arguments fill the placeholders {0} and {1} of the Rcm.Violation pattern in
     * MessageFormat style. For example, arguments 3 and 10 appear at those two positions, with
     * numbers formatted for the current locale.
     */
    static String Rcm_Violation(Object arg0, Object arg1) {
        return NbBundle.getMessage(Bundle.class, "Rcm.Violation", arg0, arg1);
    }

    static String Rcm_ViolationDyn() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ViolationDyn");
    }

    static String Rcm_Zip() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Zip");
    }

    /**
     * This key has a ReWi prefix instead of Rcm, but it is resolved from the same resource file as
     * all the other keys.
     */
    static String ReWi_Rcm_Hint_Text() {
        return NbBundle.getMessage(Bundle.class, "ReWi.Rcm.Hint.Text");
    }

    private Bundle() {
    }
}
