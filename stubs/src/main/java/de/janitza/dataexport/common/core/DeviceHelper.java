// Stand-in for the host's type: finds the device of a value through its device tag.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.value.core.api.IValue;

import standin.Tags;

public final class DeviceHelper {

    private DeviceHelper() {
    }

    /**
     * The device of the value's device tag, or null for a value without one.
     */
    public static DeviceInformation getDeviceInformation(IValue value) {
        return value.lookup(IDeviceTag.class).map(tag -> DeviceInformation.of(((Tags.DeviceTag) tag).device())).orElse(null);
    }

    public static String getDeviceName(IValue value) {
        DeviceInformation info = getDeviceInformation(value);
        return info == null ? null : info.getName();
    }

    public static boolean hasDeviceMeasurementGroups(DeviceInformation info) {
        return info.hasMeasurementGroups();
    }
}
