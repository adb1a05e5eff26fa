// Stand-in for the host's type: builds a value tag by tag.
package de.janitza.pasw.value.core.api.builder;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Type;

public interface IValueBuilder {

    IValueBuilder type(Type type);

    IValueBuilder tagged(ITag tag);

    IValue build();
}
