// Stand-in for the host's type: a report script that the host finds through the default Lookup.
package de.janitza.pasw.scripting.gridvis.script.api;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.List;

public interface IGridVisScript {

    /**
     * The script first hands itself to the provider, which injects what its requestor interfaces ask for.
     */
    List<IConfigurationItem> createConfigurationItems(IDataProvider provider);

    void execute(IGridVisScriptConfiguration configuration) throws Exception;

    IDataExportProperties getReWiProperties();

    String getDisplayName();

    String getUniqueName();

    String getDescription();
}
