// Stand-in for the host's type: the services registered beside a class.
package de.janitza.pasw.sharedplugins.access;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class SharedPluginLookup {

    private SharedPluginLookup() {
    }

    /**
     * The META-INF/services entries of the class's class loader.
     */
    public static Lookup getContext(Class<?> type) {
        return Lookups.metaInfServices(type.getClassLoader());
    }
}
