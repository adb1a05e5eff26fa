// Stand-in for the host's type: common (non-category) values, each usable as a tag.
package de.janitza.pasw.value.core.common.values;

import de.janitza.pasw.value.core.api.tag.ITag;

public enum Common implements ITag {
    OverCurrentLimit
}
