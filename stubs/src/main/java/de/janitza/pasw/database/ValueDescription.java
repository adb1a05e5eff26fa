// Stand-in for the host's type: one value that a device records.
package de.janitza.pasw.database;

import de.janitza.pasw.value.core.api.IValue;

import standin.Value;

public class ValueDescription {

    private final IValue m_Value;

    public ValueDescription(IValue value) {
        m_Value = value;
    }

    public IValue getValue() {
        return m_Value;
    }

    public String getValueType() {
        return ((Value) m_Value).getTypePart();
    }
}
