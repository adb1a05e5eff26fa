// Stand-in plumbing for the host's values: a set of tags with the text form <Type><index>/<category>.
package standin;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Common;
import de.janitza.pasw.value.core.common.values.Type;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Value implements IValue {

    private final Set<ITag> m_Tags;

    public Value(Collection<? extends ITag> tags) {
        m_Tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /**
     * Reads the text form: "Input1/I_EFFECTIVE", "L5/OverCurrentLimit" (a common value), "Leak/DeviceDefined"
     * (a value named Leak, not a channel type).
     */
    public static Value parse(String text) {
        String[] parts = text.trim().split("/", 2);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Not a value: " + text);
        }
        ITag first = new Tags.NameTag(parts[0]);
        for (Type type : Type.values()) {
            String index = parts[0].startsWith(type.name()) ? parts[0].substring(type.name().length()) : "x";
            if (index.matches("\\d*")) {
                first = new Tags.TypeTag(type, index.isEmpty() ? null : Integer.valueOf(index));
            }
        }
        ITag second = Arrays.stream(Common.values()).anyMatch(c -> c.name().equals(parts[1]))
                ? Common.valueOf(parts[1]) : new Tags.CategoryTag(parts[1]);
        return new Value(Arrays.asList(first, second));
    }

    @Override
    public Set<ITag> getTags() {
        return m_Tags;
    }

    /**
     * The channel part of the text form: the type with its index, or the value's name.
     */
    public String getTypePart() {
        return part(IType.class, Tags.NameTag.class);
    }

    /**
     * The category part of the text form: the category or the common value.
     */
    public String getNamePart() {
        return part(Tags.CategoryTag.class, Common.class);
    }

    private String part(Class<?> first, Class<?> second) {
        return m_Tags.stream().filter(t -> first.isInstance(t) || second.isInstance(t)).findFirst().map(Object::toString).orElse("");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Value && ((Value) o).m_Tags.equals(m_Tags);
    }

    @Override
    public int hashCode() {
        return m_Tags.hashCode();
    }

    @Override
    public String toString() {
        return getTypePart() + "/" + getNamePart();
    }
}
