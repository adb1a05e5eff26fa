// Stand-in for the host's type: a configuration item of a script, loaded, saved and validated by the host.
package de.janitza.pasw.configuration.spi;

import java.beans.PropertyChangeListener;

public interface IConfigurationItem {

    String getName();

    String getDisplayName();

    void load(IConfigLoader loader);

    void save(IConfigSaver saver);

    /**
     * Sets the failure flags of the item's elements from their values.
     */
    void setElementFailureStatus();

    boolean validate();

    boolean isValid();

    void addPropertyChangeListener(PropertyChangeListener listener);
}
