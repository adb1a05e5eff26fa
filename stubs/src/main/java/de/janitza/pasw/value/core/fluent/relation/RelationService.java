// Stand-in for the host's type: predicates over the tags of values.
package de.janitza.pasw.value.core.fluent.relation;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class RelationService {

    private RelationService() {
    }

    /**
     * True for a value that holds all of the given tags.
     */
    public static Predicate<ITag> hasTags(ITag... tags) {
        List<ITag> wanted = Arrays.asList(tags);
        return tag -> tag instanceof IValue && ((IValue) tag).getTags().containsAll(wanted);
    }
}
