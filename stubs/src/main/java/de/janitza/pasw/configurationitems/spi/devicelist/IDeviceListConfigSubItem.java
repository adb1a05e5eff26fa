// Stand-in for the host's type: a configuration item that selects devices.
package de.janitza.pasw.configurationitems.spi.devicelist;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.util.List;

public interface IDeviceListConfigSubItem extends IConfigurationItem {

    Element<List<DeviceInformationListItem>> getSelectedElementsList();
}
