// Stand-in for the host's type: asks the host for the historical measurements.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;

public interface IHistoricalMeasuresRequestor {

    void setHistoricalMeasuresProvider(IHistoricalMeasuresProvider provider);
}
