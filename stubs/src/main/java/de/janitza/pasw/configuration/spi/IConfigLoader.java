// Stand-in for the host's type: reads a stored setting.
package de.janitza.pasw.configuration.spi;

public interface IConfigLoader {

    String getValue(String key, String defaultValue);
}
