package de.com.garridex.core;

import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

/**
 * What the RCM script offers the host's report wizard: the script itself and its hint text.
 */
public class ReWiProperties implements IDataExportProperties {

    private final IGridVisScript m_Script;

    public ReWiProperties(IGridVisScript script) {
        m_Script = script;
    }

    @Override
    public IGridVisScript getScript() {
        return m_Script;
    }

    @Override
    public String getHintText() {
        return Bundle.ReWi_Rcm_Hint_Text();
    }
}
