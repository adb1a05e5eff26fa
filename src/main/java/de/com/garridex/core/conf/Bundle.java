/*
 * Supplies localized display texts for the label-design, rating and threshold-value settings. Each
 * static method asks NbBundle.getMessage for one fixed key, resolved against Bundle.class, so the
 * text comes from this package's resource bundle in the current locale. Nothing is cached here, so
 * every call repeats the lookup.
 */
package de.com.garridex.core.conf;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Private, so the class is never instantiated; it serves only as a holder of static accessors
     * and as the anchor class for the bundle lookup.
     */
    private Bundle() {
    }

    /**
     * Each accessor passes its key string verbatim, so renaming a method does not change which
     * text it returns; only editing the key string does.
     */
    static String Rcm_LabelDesign_Design_Design_1() {
        return NbBundle.getMessage(Bundle.class, "Rcm_LabelDesign.Design.Design_1");
    }

    static String Rcm_LabelDesign_Design_Design_2() {
        return NbBundle.getMessage(Bundle.class, "Rcm_LabelDesign.Design.Design_2");
    }

    static String Rcm_LabelDesign_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.DisplayName");
    }

    static String Rcm_LabelDesign_HeadlineDefault() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.HeadlineDefault");
    }

    static String Rcm_LabelDesign_LogoInfo() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.LogoInfo");
    }

    static String Rcm_LabelDesign_Network_Others() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.Network.Others");
    }

    static String Rcm_LabelDesign_Network_TNCS() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.Network.TNCS");
    }

    static String Rcm_LabelDesign_Network_TNS() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.Network.TNS");
    }

    static String Rcm_LabelDesign_Network_TT() {
        return NbBundle.getMessage(Bundle.class, "Rcm.LabelDesign.Network.TT");
    }

    static String Rcm_Rating_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Rating.DisplayName");
    }

    static String Rcm_Rating_ToleranceUnit_Absolut() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Rating.ToleranceUnit_Absolut");
    }

    static String Rcm_Rating_ToleranceUnit_Percent() {
        return NbBundle.getMessage(Bundle.class, "Rcm.Rating.ToleranceUnit_Percent");
    }

    static String Rcm_ThresholdValues_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ThresholdValues.DisplayName");
    }

    /**
     * Unit labels are looked up like any other text, so their wording can differ per locale.
     */
    static String Rcm_ThresholdValues_Unit_A() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ThresholdValues.Unit.A");
    }

    static String Rcm_ThresholdValues_Unit_mA() {
        return NbBundle.getMessage(Bundle.class, "Rcm.ThresholdValues.Unit.mA");
    }
}
