// Stand-in for the host's type: one named setting of a configuration item, with a failure flag.
package de.janitza.pasw.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Element<T> {

    private final String m_Name;
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private T m_DefaultValue;
    private T m_InitialValue;
    private T m_Value;
    private boolean m_Failure;

    public Element(String name) {
        m_Name = name;
    }

    public T getDefaultValue() {
        return m_DefaultValue;
    }

    public void setDefaultValue(T value) {
        m_DefaultValue = value;
    }

    public void setInitialValue(T value) {
        m_InitialValue = value;
    }

    public T getValue() {
        return m_Value;
    }

    /**
     * Fires a property change named after this element.
     */
    public void setValue(T value) {
        T old = m_Value;
        m_Value = value;
        m_PCS.firePropertyChange(m_Name, old, value);
    }

    /**
     * The stand-in has no editor to show the message in.
     */
    public void setFailure(boolean failure, String message) {
        m_Failure = failure;
    }

    public boolean hasFailure() {
        return m_Failure;
    }

    public void resetFailure() {
        setFailure(false, null);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }
}
