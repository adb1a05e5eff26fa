// Stand-in for the host's type: injects the host's data into a script's requestor interfaces.
package de.janitza.pasw.scripting.gridvis.script.api;

public interface IDataProvider {

    void provide(Object requestor);
}
