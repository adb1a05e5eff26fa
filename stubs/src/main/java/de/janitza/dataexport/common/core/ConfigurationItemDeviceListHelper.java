// Stand-in for the host's type: makes the device list item of the RCM script.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.database.DeviceInformation;

import java.util.List;

public final class ConfigurationItemDeviceListHelper {

    private ConfigurationItemDeviceListHelper() {
    }

    public static ConfigurationItemDeviceList getConfigurationItemDeviceListRCM(List<DeviceInformation> devices) {
        return new ConfigurationItemDeviceList(devices);
    }
}
