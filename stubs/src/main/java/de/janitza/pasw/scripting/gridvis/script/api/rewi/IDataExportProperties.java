// Stand-in for the host's type: what a script offers the host's report wizard.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;

public interface IDataExportProperties {

    IGridVisScript getScript();

    String getHintText();
}
