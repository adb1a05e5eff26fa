// Stand-in for the host's type: the tag that ties a value to its device.
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.value.core.api.tag.ITag;

public interface IDeviceTag extends ITag {
}
