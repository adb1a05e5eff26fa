package de.com.garridex.core.api;

import de.janitza.pasw.configuration.Element;

/**
 * The threshold values of the RCM report: four fixed thresholds, each with a selection flag, a value and a unit,
 * and the dynamic threshold.
 */
public interface IThresholdValuesConfigurationItem {

    Element<Boolean> getThreshold1Selected();

    Element<Integer> getThreshold1Value();

    Element<Integer> getThreshold1Unit();

    Element<Boolean> getThreshold2Selected();

    Element<Integer> getThreshold2Value();

    Element<Integer> getThreshold2Unit();

    Element<Boolean> getThreshold3Selected();

    Element<Integer> getThreshold3Value();

    Element<Integer> getThreshold3Unit();

    Element<Boolean> getThreshold4Selected();

    Element<Integer> getThreshold4Value();

    Element<Integer> getThreshold4Unit();

    Element<Boolean> getThresholdDynSelected();

    /**
     * The unit labels, indexed by the unit values.
     */
    String[] getThresholdUnitOptions();

    /**
     * Tells the rating that the named threshold checkbox changed.
     */
    void setThresholdState(String strName);
}
