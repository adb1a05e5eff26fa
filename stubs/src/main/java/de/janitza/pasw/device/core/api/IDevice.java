// Stand-in for the host's type: a device of the project.
package de.janitza.pasw.device.core.api;

public interface IDevice {

    IDeviceInformation getDeviceInformation();
}
