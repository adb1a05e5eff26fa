// Stand-in for the host's type: base of configuration items, passing on the changes of its elements.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractConfigurationItem implements IConfigurationItem {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final List<Element<?>> m_Elements = new ArrayList<>();

    protected void putElementAndAddPCListener(Element<?> element) {
        m_Elements.add(element);
        element.addPropertyChangeListener(m_PCS::firePropertyChange);
    }

    /**
     * Sets every element to its default, then builds the summary.
     */
    protected void initWithDefaults() {
        m_Elements.forEach(AbstractConfigurationItem::reset);
        buildSummary();
    }

    private static <T> void reset(Element<T> element) {
        element.setValue(element.getDefaultValue());
    }

    protected abstract void buildSummary();

    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PCS;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }
}
