// Stand-in for the host's type: an item whose editors the host finds in a Lookup.
package de.janitza.pasw.configuration.spi;

import org.openide.util.Lookup;

public interface IProvidesComponentFactory {

    Lookup getComponentFactoryLookup();
}
