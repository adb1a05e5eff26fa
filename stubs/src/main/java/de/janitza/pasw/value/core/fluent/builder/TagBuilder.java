// Stand-in for the host's type: builds plain tags.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.tag.ITag;

import standin.Tags;

public final class TagBuilder {

    private TagBuilder() {
    }

    /**
     * A category tag, equal to every other category tag of the same name.
     */
    public static ITag category(String name) {
        return new Tags.CategoryTag(name);
    }
}
