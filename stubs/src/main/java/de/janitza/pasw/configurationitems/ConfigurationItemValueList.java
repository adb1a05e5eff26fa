// Stand-in for the host's type: offers the values of the selected devices that pass a filter; ValueList.Selected
// holds the selected values' text forms, comma-separated.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.database.ValueDescription;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ConfigurationItemValueList extends HostItem {

    public static final String SELECTED = "ValueList.Selected";

    private final IDeviceListConfigSubItem m_Devices;
    private final Predicate<ITag> m_Filter;
    private final Element<List<String>> m_Selected;

    public ConfigurationItemValueList(IDeviceListConfigSubItem devices, Predicate<ITag> filter) {
        this(devices, filter, new Element<>(SELECTED));
    }

    private ConfigurationItemValueList(IDeviceListConfigSubItem devices, Predicate<ITag> filter, Element<List<String>> selected) {
        super("Values", selected);
        m_Devices = devices;
        m_Filter = filter;
        m_Selected = selected;
        m_Selected.setDefaultValue(Collections.emptyList());
        putElementAndAddPCListener(m_Selected);
        initWithDefaults();
    }

    /**
     * The distinct values of the selected devices that pass the filter: common values without a device tag,
     * device-defined values with their device's tag.
     */
    public List<IValue> getOfferedValues() {
        return m_Devices.getSelectedElementsList().getValue().stream()
                .flatMap(item -> item.getDeviceInformation().getValueDescCache().getValueDescriptions().stream())
                .map(ValueDescription::getValue).filter(m_Filter).distinct().collect(Collectors.toList());
    }

    /**
     * The offered values whose text form is selected; a selected value that is not offered is dropped.
     */
    public List<IValue> getSelectedValues() {
        return getOfferedValues().stream().filter(v -> m_Selected.getValue().contains(v.toString())).collect(Collectors.toList());
    }

    @Override
    public void load(IConfigLoader loader) {
        m_Selected.setValue(Arrays.asList(loader.getValue(SELECTED, "").split(",")));
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(SELECTED, getSelectedValues().stream().map(IValue::toString).distinct().collect(Collectors.joining(",")));
    }

    @Override
    String problem() {
        return getSelectedValues().isEmpty() ? "No value selected" : null;
    }
}
