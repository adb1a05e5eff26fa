// Stand-in for the host's type: the type and IO types of a device.
package de.janitza.pasw.device.core.api;

import de.janitza.pasw.value.core.api.tag.IType;

import java.util.Set;

public interface IDeviceInformation {

    /**
     * The device type, e.g. "RCM202AB".
     */
    String getUniqueName();

    Set<IType> getIOTypes();
}
