/*
 * Holds a configuration item with four fixed thresholds plus a dynamic-threshold flag, each fixed
 * threshold kept as three Element objects: an enabled flag, an integer value and an integer unit.
 * The constructor gives every element a default and registers it. load parses the stored strings
 * back into the elements, and save writes their current values under the same keys.
 * setElementFailureStatus puts a failure on the first threshold's flag when nothing is enabled,
 * and validate and isValid only read that flag. setRating must be called before setThresholdState,
 * which forwards to the rating item it stores.
 */
package de.com.garridex.core.conf;

import de.com.garridex.core.api.IThresholdValuesConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.NbBundle.Messages;

/**
 * Serves both as a configuration item and as a component factory provider, the latter through
 * getComponentFactoryLookup.
 */
public class ThresholdValuesConfigurationItemImpl extends AbstractConfigurationItem implements IThresholdValuesConfigurationItem, IProvidesComponentFactory {

    /**
     * Each key names its Element and is also the key load reads and save writes, so changing a key
     * string changes what is persisted.
     */
    public static final String THRESHOLD_1_SELECTED = "Rcm.ThresholdValues.Threshold1Selected";
    public static final String THRESHOLD_1_VALUE = "Rcm.ThresholdValues.Threshold1Values";
    public static final String THRESHOLD_1_UNIT = "Rcm.ThresholdValues.Threshold1Unit";

    public static final String THRESHOLD_2_SELECTED = "Rcm.ThresholdValues.Threshold2Selected";
    public static final String THRESHOLD_2_VALUE = "Rcm.ThresholdValues.Threshold2Values";
    public static final String THRESHOLD_2_UNIT = "Rcm.ThresholdValues.Threshold2Unit";

    public static final String THRESHOLD_3_SELECTED = "Rcm.ThresholdValues.Threshold3Selected";
    public static final String THRESHOLD_3_VALUE = "Rcm.ThresholdValues.Threshold3Values";
    public static final String THRESHOLD_3_UNIT = "Rcm.ThresholdValues.Threshold3Unit";

    public static final String THRESHOLD_4_SELECTED = "Rcm.ThresholdValues.Threshold4Selected";
    public static final String THRESHOLD_4_VALUE = "Rcm.ThresholdValues.Threshold4Values";
    public static final String THRESHOLD_4_UNIT = "Rcm.ThresholdValues.Threshold4Unit";

    public static final String THRESHOLD_DYN_SELECTED = "Rcm.ThresholdValues.ThresholdDynSelected";

    /**
     * The fixed thresholds use the same triple of selected, value and unit; the unit elements
     * default to 0, the position of mA in getThresholdUnitOptions.
     */
    private final Element<Boolean> m_Threshold1Selected;
    private final Element<Integer> m_Threshold1Value;
    private final Element<Integer> m_Threshold1Unit;

    private final Element<Boolean> m_Threshold2Selected;
    private final Element<Integer> m_Threshold2Value;
    private final Element<Integer> m_Threshold2Unit;

    private final Element<Boolean> m_Threshold3Selected;
    private final Element<Integer> m_Threshold3Value;
    private final Element<Integer> m_Threshold3Unit;

    private final Element<Boolean> m_Threshold4Selected;
    private final Element<Integer> m_Threshold4Value;
    private final Element<Integer> m_Threshold4Unit;

    private final Element<Boolean> m_ThresholdDynSelected;

    /**
     * Stays null until setRating is called, and setThresholdState dereferences it without a check.
     */
    private RatingConfigurationItemImpl m_RatingConfiguration = null;

    public ThresholdValuesConfigurationItemImpl() {

        // Default, initial and current value are all set to the same value, so a new item starts
        // in its default state; load also falls back to these defaults for absent keys.
        m_Threshold1Selected = new Element<>(THRESHOLD_1_SELECTED);
        m_Threshold1Selected.setDefaultValue(Boolean.TRUE);
        m_Threshold1Selected.setInitialValue(m_Threshold1Selected.getDefaultValue());
        m_Threshold1Selected.setValue(m_Threshold1Selected.getDefaultValue());

        m_Threshold1Value = new Element<>(THRESHOLD_1_VALUE);
        // Thresholds 1 to 3 start enabled with 30, 100 and 300 in unit 0, while threshold 4 and
        // the dynamic flag start disabled.
        m_Threshold1Value.setDefaultValue(30);
        m_Threshold1Value.setInitialValue(m_Threshold1Value.getDefaultValue());
        m_Threshold1Value.setValue(m_Threshold1Value.getDefaultValue());

        m_Threshold1Unit = new Element<>(THRESHOLD_1_UNIT);
        m_Threshold1Unit.setDefaultValue(0);
        m_Threshold1Unit.setInitialValue(m_Threshold1Unit.getDefaultValue());
        m_Threshold1Unit.setValue(m_Threshold1Unit.getDefaultValue());

        m_Threshold2Selected = new Element<>(THRESHOLD_2_SELECTED);
        m_Threshold2Selected.setDefaultValue(Boolean.TRUE);
        m_Threshold2Selected.setInitialValue(m_Threshold2Selected.getDefaultValue());
        m_Threshold2Selected.setValue(m_Threshold2Selected.getDefaultValue());

        m_Threshold2Value = new Element<>(THRESHOLD_2_VALUE);
        m_Threshold2Value.setDefaultValue(100);
        m_Threshold2Value.setInitialValue(m_Threshold2Value.getDefaultValue());
        m_Threshold2Value.setValue(m_Threshold2Value.getDefaultValue());

        m_Threshold2Unit = new Element<>(THRESHOLD_2_UNIT);
        m_Threshold2Unit.setDefaultValue(0);
        m_Threshold2Unit.setInitialValue(m_Threshold2Unit.getDefaultValue());
        m_Threshold2Unit.setValue(m_Threshold2Unit.getDefaultValue());

        m_Threshold3Selected = new Element<>(THRESHOLD_3_SELECTED);
        m_Threshold3Selected.setDefaultValue(Boolean.TRUE);
        m_Threshold3Selected.setInitialValue(m_Threshold3Selected.getDefaultValue());
        m_Threshold3Selected.setValue(m_Threshold3Selected.getDefaultValue());

        m_Threshold3Value = new Element<>(THRESHOLD_3_VALUE);
        m_Threshold3Value.setDefaultValue(300);
        m_Threshold3Value.setInitialValue(m_Threshold3Value.getDefaultValue());
        m_Threshold3Value.setValue(m_Threshold3Value.getDefaultValue());

        m_Threshold3Unit = new Element<>(THRESHOLD_3_UNIT);
        m_Threshold3Unit.setDefaultValue(0);
        m_Threshold3Unit.setInitialValue(m_Threshold3Unit.getDefaultValue());
        m_Threshold3Unit.setValue(m_Threshold3Unit.getDefaultValue());

        m_Threshold4Selected = new Element<>(THRESHOLD_4_SELECTED);
        // With threshold 4 and the dynamic flag off by default, a fresh item has three thresholds
        // enabled and so has no failure in setElementFailureStatus.
        m_Threshold4Selected.setDefaultValue(Boolean.FALSE);
        m_Threshold4Selected.setInitialValue(m_Threshold4Selected.getDefaultValue());
        m_Threshold4Selected.setValue(m_Threshold4Selected.getDefaultValue());

        m_Threshold4Value = new Element<>(THRESHOLD_4_VALUE);
        m_Threshold4Value.setDefaultValue(0);
        m_Threshold4Value.setInitialValue(m_Threshold4Value.getDefaultValue());
        m_Threshold4Value.setValue(m_Threshold4Value.getDefaultValue());

        m_Threshold4Unit = new Element<>(THRESHOLD_4_UNIT);
        m_Threshold4Unit.setDefaultValue(0);
        m_Threshold4Unit.setInitialValue(m_Threshold4Unit.getDefaultValue());
        m_Threshold4Unit.setValue(m_Threshold4Unit.getDefaultValue());

        m_ThresholdDynSelected = new Element<>(THRESHOLD_DYN_SELECTED);
        m_ThresholdDynSelected.setDefaultValue(Boolean.FALSE);
        m_ThresholdDynSelected.setInitialValue(m_ThresholdDynSelected.getDefaultValue());
        m_ThresholdDynSelected.setValue(m_ThresholdDynSelected.getDefaultValue());

        // register all elements together with a property change listener
        putElementAndAddPCListener(m_Threshold1Selected);
        putElementAndAddPCListener(m_Threshold1Value);
        putElementAndAddPCListener(m_Threshold1Unit);
        putElementAndAddPCListener(m_Threshold2Selected);
        putElementAndAddPCListener(m_Threshold2Value);
        putElementAndAddPCListener(m_Threshold2Unit);
        putElementAndAddPCListener(m_Threshold3Selected);
        putElementAndAddPCListener(m_Threshold3Value);
        putElementAndAddPCListener(m_Threshold3Unit);
        putElementAndAddPCListener(m_Threshold4Selected);
        putElementAndAddPCListener(m_Threshold4Value);
        putElementAndAddPCListener(m_Threshold4Unit);
        putElementAndAddPCListener(m_ThresholdDynSelected);

        // Runs only after the calls above have registered all thirteen elements.
        initWithDefaults();
    }

    /**
     * Must be called before setThresholdState, which forwards to this reference.
     */
    public void setRating(RatingConfigurationItemImpl ciRating) {
        m_RatingConfiguration = ciRating;
    }

    @Override
    @Messages("Rcm.ThresholdValues.DisplayName=Threshold values as differential current")
    public String getDisplayName() {
        // Bundle.Rcm_ThresholdValues_DisplayName is the accessor NetBeans generates from the
        // @Messages key above, with dots turned into underscores.
        return Bundle.Rcm_ThresholdValues_DisplayName();
    }

    /**
     * Intentionally left empty.
     */
    @Override
    protected void buildSummary() {
        // this configuration item has no summary
    }

    /**
     * Reads every string first and only then parses them, so a missing key takes the element's
     * default in string form. For example, an absent THRESHOLD_2_VALUE yields "100", which parses
     * back to 100.
     */
    @Override
    public void load(IConfigLoader configLoader) {
        final String threshold1Selected = configLoader.getValue(THRESHOLD_1_SELECTED, String.valueOf(m_Threshold1Selected.getDefaultValue()));
        final String threshold1Value = configLoader.getValue(THRESHOLD_1_VALUE, String.valueOf(m_Threshold1Value.getDefaultValue()));
        final String threshold1Unit = configLoader.getValue(THRESHOLD_1_UNIT, String.valueOf(m_Threshold1Unit.getDefaultValue()));

        final String threshold2Selected = configLoader.getValue(THRESHOLD_2_SELECTED, String.valueOf(m_Threshold2Selected.getDefaultValue()));
        final String threshold2Value = configLoader.getValue(THRESHOLD_2_VALUE, String.valueOf(m_Threshold2Value.getDefaultValue()));
        final String threshold2Unit = configLoader.getValue(THRESHOLD_2_UNIT, String.valueOf(m_Threshold2Unit.getDefaultValue()));

        final String threshold3Selected = configLoader.getValue(THRESHOLD_3_SELECTED, String.valueOf(m_Threshold3Selected.getDefaultValue()));
        final String threshold3Value = configLoader.getValue(THRESHOLD_3_VALUE, String.valueOf(m_Threshold3Value.getDefaultValue()));
        final String threshold3Unit = configLoader.getValue(THRESHOLD_3_UNIT, String.valueOf(m_Threshold3Unit.getDefaultValue()));

        final String threshold4Selected = configLoader.getValue(THRESHOLD_4_SELECTED, String.valueOf(m_Threshold4Selected.getDefaultValue()));
        final String threshold4Value = configLoader.getValue(THRESHOLD_4_VALUE, String.valueOf(m_Threshold4Value.getDefaultValue()));
        final String threshold4Unit = configLoader.getValue(THRESHOLD_4_UNIT, String.valueOf(m_Threshold4Unit.getDefaultValue()));

        final String thresholdDynSelected = configLoader.getValue(THRESHOLD_DYN_SELECTED, String.valueOf(m_ThresholdDynSelected.getDefaultValue()));

        // Elements are set in order, and a NumberFormatException stops at the failing one. If
        // threshold2Value is "abc", threshold 1 and threshold2Selected take their stored values
        // while threshold2Value and every later element keep their previous values.
        // Boolean.parseBoolean never throws: any text other than "true", in any case, gives false.
        try {
            m_Threshold1Selected.setValue(Boolean.parseBoolean(threshold1Selected));
            m_Threshold1Value.setValue(Integer.parseInt(threshold1Value));
            m_Threshold1Unit.setValue(Integer.parseInt(threshold1Unit));

            m_Threshold2Selected.setValue(Boolean.parseBoolean(threshold2Selected));
            m_Threshold2Value.setValue(Integer.parseInt(threshold2Value));
            m_Threshold2Unit.setValue(Integer.parseInt(threshold2Unit));

            m_Threshold3Selected.setValue(Boolean.parseBoolean(threshold3Selected));
            m_Threshold3Value.setValue(Integer.parseInt(threshold3Value));
            m_Threshold3Unit.setValue(Integer.parseInt(threshold3Unit));

            m_Threshold4Selected.setValue(Boolean.parseBoolean(threshold4Selected));
            m_Threshold4Value.setValue(Integer.parseInt(threshold4Value));
            m_Threshold4Unit.setValue(Integer.parseInt(threshold4Unit));

            m_ThresholdDynSelected.setValue(Boolean.parseBoolean(thresholdDynSelected));
        } catch (NumberFormatException e) {
            // The failure is only logged and not rethrown, so load returns normally with the
            // partial result described above.
            Logger.getLogger(ThresholdValuesConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", e);
        }
    }

    /**
     * Writes each current value with toString, giving "true"/"false" and decimal integers in the
     * form load parses back. Each getValue must be non-null here.
     */
    @Override
    public void save(IConfigSaver configSaver) {
        configSaver.putValue(THRESHOLD_1_SELECTED, m_Threshold1Selected.getValue().toString());
        configSaver.putValue(THRESHOLD_1_VALUE, m_Threshold1Value.getValue().toString());
        configSaver.putValue(THRESHOLD_1_UNIT, m_Threshold1Unit.getValue().toString());

        configSaver.putValue(THRESHOLD_2_SELECTED, m_Threshold2Selected.getValue().toString());
        configSaver.putValue(THRESHOLD_2_VALUE, m_Threshold2Value.getValue().toString());
        configSaver.putValue(THRESHOLD_2_UNIT, m_Threshold2Unit.getValue().toString());

        configSaver.putValue(THRESHOLD_3_SELECTED, m_Threshold3Selected.getValue().toString());
        configSaver.putValue(THRESHOLD_3_VALUE, m_Threshold3Value.getValue().toString());
        configSaver.putValue(THRESHOLD_3_UNIT, m_Threshold3Unit.getValue().toString());

        configSaver.putValue(THRESHOLD_4_SELECTED, m_Threshold4Selected.getValue().toString());
        configSaver.putValue(THRESHOLD_4_VALUE, m_Threshold4Value.getValue().toString());
        configSaver.putValue(THRESHOLD_4_UNIT, m_Threshold4Unit.getValue().toString());

        configSaver.putValue(THRESHOLD_DYN_SELECTED, m_ThresholdDynSelected.getValue().toString());
    }

    // plugin id
    @Override
    public String getName() {
        // This constant string is the identifier returned by getName.
        return "rcm-ThresholdValuesConfigurationItem";
    }

    // component factories are looked up in the shared plugin context of this class
    @Override
    public Lookup getComponentFactoryLookup() {
        // The context is keyed by the runtime class, so a subclass would receive its own context
        // rather than this class's.
        return SharedPluginLookup.getContext(this.getClass());
    }

    @Override
    public boolean validate() {
        // Does not recompute anything: it reports only the failure flag last set by
        // setElementFailureStatus. Call that method first to reflect the current selections.
        return !m_Threshold1Selected.hasFailure();
    }

    @Override
    public boolean isValid() {
        // Gives the same answer as validate, because both read only the failure on
        // m_Threshold1Selected.
        return !m_Threshold1Selected.hasFailure();
    }
    @Override
    public void setElementFailureStatus() {
        // Resetting first lets a failure clear again once any threshold is enabled. If all five
        // flags are false, the failure is set. If threshold 3 is then enabled and this method runs
        // again, the failure is removed.
        m_Threshold1Selected.resetFailure();
        // Each getValue is unboxed from Boolean, so the check needs all five flags to hold a
        // value. The failure is only reported when every fixed threshold and the dynamic flag are
        // off.
        if ((!m_Threshold1Selected.getValue()) && (!m_Threshold2Selected.getValue()) && (!m_Threshold3Selected.getValue())
                && (!m_Threshold4Selected.getValue()) && (!m_ThresholdDynSelected.getValue())) {
            // The first threshold's flag carries the failure for the whole group, with an empty
            // message, and validate and isValid read it there.
            m_Threshold1Selected.setFailure(true, "");
        }

    }

    @Override
    public Element<Boolean> getThreshold1Selected() {
        // Returns the live Element rather than a copy, so a caller's setValue changes what save
        // writes and what setElementFailureStatus checks.
        return m_Threshold1Selected;
    }

    /**
     * Returns the live element, so its value is the integer that load parses and save writes for
     * threshold 1.
     */
    @Override
    public Element<Integer> getThreshold1Value() {
        return m_Threshold1Value;
    }

    /**
     * The unit is held as an integer; 0, its default, is the position of mA in
     * getThresholdUnitOptions.
     */
    @Override
    public Element<Integer> getThreshold1Unit() {
        return m_Threshold1Unit;
    }

    @Override
    public Element<Boolean> getThreshold2Selected() {
        return m_Threshold2Selected;
    }

    @Override
    public Element<Integer> getThreshold2Value() {
        return m_Threshold2Value;
    }

    @Override
    public Element<Integer> getThreshold2Unit() {
        return m_Threshold2Unit;
    }

    @Override
    public Element<Boolean> getThreshold3Selected() {
        return m_Threshold3Selected;
    }

    @Override
    public Element<Integer> getThreshold3Value() {
        return m_Threshold3Value;
    }

    @Override
    public Element<Integer> getThreshold3Unit() {
        return m_Threshold3Unit;
    }

    @Override
    public Element<Boolean> getThreshold4Selected() {
        return m_Threshold4Selected;
    }

    @Override
    public Element<Integer> getThreshold4Value() {
        return m_Threshold4Value;
    }

    @Override
    public Element<Integer> getThreshold4Unit() {
        return m_Threshold4Unit;
    }

    /**
     * Counts as an enabled choice in setElementFailureStatus, so turning on only this flag is
     * enough to avoid the failure.
     */
    @Override
    public Element<Boolean> getThresholdDynSelected() {
        return m_ThresholdDynSelected;
    }

    @Override
    @Messages({
            "Rcm.ThresholdValues.Unit.mA=mA"
            , "Rcm.ThresholdValues.Unit.A=A"
    })
    public String[] getThresholdUnitOptions() {
        // Builds a new array on each call, with mA at index 0 and A at index 1, from the @Messages
        // keys above.
        return new String[]{Bundle.Rcm_ThresholdValues_Unit_mA(), Bundle.Rcm_ThresholdValues_Unit_A()};
    }
    @Override
    public void setThresholdState(String strName) {
        // Passes the name straight to the rating item set by setRating, so that call must come
        // first.
        m_RatingConfiguration.setCheckboxState(strName);
    }
}
