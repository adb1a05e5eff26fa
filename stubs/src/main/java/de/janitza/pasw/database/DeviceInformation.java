// Stand-in for the host's type: a device of the project with its recorded values and UMG801 channel configuration.
package de.janitza.pasw.database;

import de.janitza.dataexport.common.core.ValueHelper;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.api.IDeviceInformation;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;
import de.janitza.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class DeviceInformation {

    private final String m_Name;
    private final Device m_Device;
    private final List<ValueDescription> m_Values = new ArrayList<>();
    private final boolean m_MeasurementGroups;
    private final Set<Integer> m_RcmChannels;

    /**
     * Device-defined values get this device's tag; all other values are common ones. rcmChannels is null for a device
     * without a channel configuration.
     */
    public DeviceInformation(String name, String type, Set<IType> ioTypes, List<IValue> values,
            boolean measurementGroups, Set<Integer> rcmChannels) {
        m_Name = name;
        m_Device = new Device(type, ioTypes);
        m_MeasurementGroups = measurementGroups;
        m_RcmChannels = rcmChannels;
        IDeviceTagFactory tags = Lookup.getDefault().lookup(IDeviceTagFactory.class);
        for (IValue value : values) {
            m_Values.add(new ValueDescription(ValueHelper.isDeviceDefined(value)
                    ? ValueBuilder.of(value).tagged(tags.getInstance(m_Device)).build() : value));
        }
    }

    /**
     * The information of a device that this class made.
     */
    public static DeviceInformation of(IDevice device) {
        return ((Device) device).owner();
    }

    public String getName() {
        return m_Name;
    }

    public IDevice getDevice() {
        return m_Device;
    }

    public boolean hasMeasurementGroups() {
        return m_MeasurementGroups;
    }

    public Set<Integer> getRcmChannels() {
        return m_RcmChannels;
    }

    public IValueDescCache getValueDescCache() {
        return new IValueDescCache() {
            @Override
            public List<ValueDescription> getValueDescriptions() {
                return m_Values;
            }

            @Override
            public List<ValueDescription> getValueDescriptions(Values group) {
                return m_Values.stream().filter(d -> group.getCategory().getCategoryType().test(d.getValue())).collect(Collectors.toList());
            }
        };
    }

    @Override
    public String toString() {
        return m_Name;
    }

    private final class Device implements IDevice, IDeviceInformation {

        private final String m_Type;
        private final Set<IType> m_IOTypes;

        Device(String type, Set<IType> ioTypes) {
            m_Type = type;
            m_IOTypes = ioTypes;
        }

        DeviceInformation owner() {
            return DeviceInformation.this;
        }

        @Override
        public IDeviceInformation getDeviceInformation() {
            return this;
        }

        @Override
        public String getUniqueName() {
            return m_Type;
        }

        @Override
        public Set<IType> getIOTypes() {
            return m_IOTypes;
        }
    }
}
