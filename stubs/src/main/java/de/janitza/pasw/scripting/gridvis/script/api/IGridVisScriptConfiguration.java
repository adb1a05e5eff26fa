// Stand-in for the host's type: the configured items handed to a script's execute.
package de.janitza.pasw.scripting.gridvis.script.api;

public interface IGridVisScriptConfiguration {

    <T> T getConfigurationItem(Class<T> type);
}
