// Stand-in for the host's type: one measured interval.
package de.janitza.pasw.value.core.measure.api;

public interface IMeasurePoint {

    float getAvg();

    /**
     * The start of the interval in epoch nanoseconds.
     */
    long getStartDate();
}
