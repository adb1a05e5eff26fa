// Stand-in for the host's type: a value, identified by the set of tags it holds.
package de.janitza.pasw.value.core.api;

import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Optional;
import java.util.Set;

public interface IValue extends ITag {

    Set<ITag> getTags();

    /**
     * The first tag of the given class.
     */
    default <T> Optional<T> lookup(Class<T> type) {
        return getTags().stream().filter(type::isInstance).map(type::cast).findFirst();
    }
}
