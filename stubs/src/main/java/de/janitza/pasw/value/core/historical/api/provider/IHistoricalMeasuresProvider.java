// Stand-in for the host's type: the recorded measurements of a device's value.
package de.janitza.pasw.value.core.historical.api.provider;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.measure.api.IMeasureList;

public interface IHistoricalMeasuresProvider {

    /**
     * The points of the value whose start lies in [start, end), both in epoch nanoseconds.
     */
    IMeasureList getValues(IValue value, long start, long end);
}
