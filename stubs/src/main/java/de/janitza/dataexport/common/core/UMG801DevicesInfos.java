// Stand-in for the host's type: the channel configuration of UMG801 measurement groups.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.api.IDevice;

import org.netbeans.api.project.Project;

public class UMG801DevicesInfos {

    public UMG801DevicesInfos(Project project) {
    }

    /**
     * True when the device has a channel configuration.
     */
    public boolean hasConfig(DeviceInformation info) {
        return info.getRcmChannels() != null;
    }

    /**
     * True when the channel (1 to 4) is configured as an RCM channel.
     */
    public boolean isRCMChannel(IDevice device, int channel) {
        DeviceInformation info = DeviceInformation.of(device);
        return hasConfig(info) && info.getRcmChannels().contains(channel);
    }
}
