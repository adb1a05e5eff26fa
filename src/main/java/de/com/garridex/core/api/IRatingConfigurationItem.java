package de.com.garridex.core.api;

import de.janitza.pasw.configuration.Element;

/**
 * The rating of the RCM report: the traffic-light limits, the tolerance of each threshold and of the total, and the
 * threshold selection they apply to.
 */
public interface IRatingConfigurationItem {

    Element<Integer> getRating1();

    Element<Integer> getRating2();

    Element<Integer> getRating3();

    Element<Double> getTolerance1Value();

    Element<Double> getTolerance2Value();

    Element<Double> getTolerance3Value();

    Element<Double> getTolerance4Value();

    Element<Integer> getTolerance1Unit();

    Element<Integer> getTolerance2Unit();

    Element<Integer> getTolerance3Unit();

    Element<Integer> getTolerance4Unit();

    Element<Double> getToleranceDynValue();

    Element<Integer> getToleranceDynUnit();

    Element<Double> getToleranceTotalValue();

    Element<Integer> getToleranceTotalUnit();

    /**
     * The unit labels, indexed by the unit values.
     */
    String[] getToleranceUnitOptions();

    boolean isThreshold1Selected();

    boolean isThreshold2Selected();

    boolean isThreshold3Selected();

    boolean isThreshold4Selected();

    boolean isThresholdDynSelected();
}
