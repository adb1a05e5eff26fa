// Stand-in for the host's type: builds a value from another one or from a common value.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.builder.IValueBuilder;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import standin.Value;

public final class ValueBuilder implements IValueBuilder {

    private final List<ITag> m_Tags;

    public ValueBuilder(Collection<? extends ITag> tags) {
        m_Tags = new ArrayList<>(tags);
    }

    /**
     * A builder holding a copy of the value's tags.
     */
    public static ValueBuilder of(IValue value) {
        return new ValueBuilder(value.getTags());
    }

    @Override
    public ValueBuilder type(Type type) {
        return tagged(TypeBuilder.of(type).build());
    }

    @Override
    public ValueBuilder tagged(ITag tag) {
        m_Tags.add(tag);
        return this;
    }

    @Override
    public IValue build() {
        return new Value(m_Tags);
    }
}
