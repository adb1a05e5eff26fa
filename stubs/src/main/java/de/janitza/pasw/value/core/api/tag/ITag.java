// Stand-in for the host's type: a tag that a value carries (type, category, device, ...).
package de.janitza.pasw.value.core.api.tag;

public interface ITag {
}
