// Stand-in for the host's type: makes device tags; served by the default Lookup.
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.device.core.api.IDevice;

public interface IDeviceTagFactory {

    /**
     * Tags made for the same device are equal.
     */
    IDeviceTag getInstance(IDevice device);
}
