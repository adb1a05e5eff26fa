// Stand-in for the host's type: offers devices; DeviceList.Selected holds the selected names, comma-separated.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.database.DeviceInformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ConfigurationItemDeviceList extends HostItem implements IDeviceListConfigSubItem {

    public static final String SELECTED = "DeviceList.Selected";

    private final List<DeviceInformation> m_Devices;
    private final Element<List<DeviceInformationListItem>> m_Selected;

    public ConfigurationItemDeviceList(List<DeviceInformation> devices) {
        this(devices, new Element<>(SELECTED));
    }

    private ConfigurationItemDeviceList(List<DeviceInformation> devices, Element<List<DeviceInformationListItem>> selected) {
        super("Devices", selected);
        m_Devices = devices;
        m_Selected = selected;
        m_Selected.setDefaultValue(Collections.emptyList());
        putElementAndAddPCListener(m_Selected);
        initWithDefaults();
    }

    /**
     * The devices offered for selection.
     */
    public List<DeviceInformation> getDevices() {
        return m_Devices;
    }

    @Override
    public Element<List<DeviceInformationListItem>> getSelectedElementsList() {
        return m_Selected;
    }

    @Override
    public void load(IConfigLoader loader) {
        List<String> names = Arrays.asList(loader.getValue(SELECTED, "").split(","));
        m_Selected.setValue(m_Devices.stream().filter(d -> names.contains(d.getName()))
                .map(DeviceInformationListItem::new).collect(Collectors.toList()));
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(SELECTED, m_Selected.getValue().stream().map(i -> i.getDeviceInformation().getName())
                .collect(Collectors.joining(",")));
    }

    @Override
    String problem() {
        return m_Selected.getValue().isEmpty() ? "No device selected" : null;
    }
}
