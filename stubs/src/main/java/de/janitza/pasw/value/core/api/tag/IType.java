// Stand-in for the host's type: a channel type tag, a Type with an optional index.
package de.janitza.pasw.value.core.api.tag;

public interface IType extends ITag {
}
