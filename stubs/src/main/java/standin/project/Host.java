// Stand-in for the host's part in running a script: what it injects and how it hands over the configured items.
package standin.project;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.janitza.pasw.scripting.gridvis.script.requestor.IApplicationInfoRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.janitza.pasw.value.core.api.IValue;

import java.util.Comparator;
import java.util.List;

public final class Host {

    public static final String APPLICATION_NAME = "Report host stand-in";
    public static final String APPLICATION_VERSION = "1.0";

    private Host() {
    }

    /**
     * Injects the project, its devices, the application info, the historical measures and an order of the values'
     * text forms into whichever requestor interfaces the script implements.
     */
    public static IDataProvider dataProvider(ProjectData data) {
        return requestor -> {
            if (requestor instanceof IProjectRequestor) {
                ((IProjectRequestor) requestor).setProject(data.getProject());
            }
            if (requestor instanceof IDevicesRequestor) {
                ((IDevicesRequestor) requestor).setDevices(data.getDevices());
            }
            if (requestor instanceof IApplicationInfoRequestor) {
                IApplicationInfoRequestor info = (IApplicationInfoRequestor) requestor;
                info.setApplicationName(APPLICATION_NAME);
                info.setApplicationTitle(APPLICATION_NAME);
                info.setApplicationVersion(APPLICATION_VERSION);
                info.setApplicationBuild(APPLICATION_VERSION);
            }
            if (requestor instanceof IHistoricalMeasuresRequestor) {
                ((IHistoricalMeasuresRequestor) requestor).setHistoricalMeasuresProvider(data.getHistoricalMeasures());
            }
            if (requestor instanceof IValueComparatorRequestor) {
                ((IValueComparatorRequestor) requestor).setIValueComparator(Comparator.comparing(IValue::toString));
            }
        };
    }

    /**
     * Hands the script the first item of the class asked for.
     */
    public static IGridVisScriptConfiguration configuration(List<IConfigurationItem> items) {
        return new IGridVisScriptConfiguration() {
            @Override
            public <T> T getConfigurationItem(Class<T> type) {
                return items.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
            }
        };
    }
}
