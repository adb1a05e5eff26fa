// Stand-in for the host's device tag factory, registered for the default Lookup.
package standin;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;

public class DeviceTagFactory implements IDeviceTagFactory {

    @Override
    public IDeviceTag getInstance(IDevice device) {
        return new Tags.DeviceTag(device);
    }
}
