// Stand-in for the host's type: stores a setting.
package de.janitza.pasw.configuration.spi;

public interface IConfigSaver {

    void putValue(String key, String value);
}
