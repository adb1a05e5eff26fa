// Stand-in for the host's type: asks the host for the order of values.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.value.core.api.IValue;

import java.util.Comparator;

public interface IValueComparatorRequestor {

    void setIValueComparator(Comparator<IValue> comparator);
}
