// Stand-in for the host's type: value categories, each offered as a predicate.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

public enum CategoryType {
    I_EFFECTIVE, I_RCM20AB;

    /**
     * True for a value that holds this category.
     */
    public Predicate<ITag> getCategoryType() {
        return RelationService.hasTags(TagBuilder.category(name()));
    }
}
