// Stand-in for the host's type: builds a type tag, with an optional index.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;

import standin.Tags;

public final class TypeBuilder {

    private final Type m_Type;
    private Integer m_Index;

    private TypeBuilder(Type type) {
        m_Type = type;
    }

    public static TypeBuilder of(Type type) {
        return new TypeBuilder(type);
    }

    public TypeBuilder index(int index) {
        m_Index = index;
        return this;
    }

    public IType build() {
        return new Tags.TypeTag(m_Type, m_Index);
    }
}
