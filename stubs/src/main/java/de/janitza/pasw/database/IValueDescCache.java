// Stand-in for the host's type: the values a device records.
package de.janitza.pasw.database;

import de.janitza.pasw.value.core.legacy.api.Values;

import java.util.List;

public interface IValueDescCache {

    List<ValueDescription> getValueDescriptions();

    List<ValueDescription> getValueDescriptions(Values group);
}
