// Stand-in plumbing for the host's value model: the tag kinds that values are made of.
package standin;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;

public final class Tags {

    private Tags() {
    }

    /**
     * A channel type with an optional index; equal by both.
     */
    public record TypeTag(Type type, Integer index) implements IType {

        @Override
        public String toString() {
            return type.name() + (index == null ? "" : index.toString());
        }
    }

    /**
     * A value category such as I_EFFECTIVE or DeviceDefined; equal by name.
     */
    public record CategoryTag(String name) implements ITag {

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The name of a device-defined value, which has no channel type.
     */
    public record NameTag(String name) implements ITag {

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Ties a value to one device; equal for the same device.
     */
    public record DeviceTag(IDevice device) implements IDeviceTag {
    }
}
