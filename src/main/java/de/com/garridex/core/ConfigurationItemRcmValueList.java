/*
 * Narrows the generic value selection list to RCM-relevant values by passing a tag predicate to
 * the ConfigurationItemValueList superclass. The default predicate ORs several static predicates,
 * most of which combine a type tag (Input, MultiFunctionalInput, L5, L6, Overall) with a category,
 * plus one that matches the device-defined category. A tag is offered if any one of them matches.
 * The builders are public so that Rcm can reuse the multifunctional-input and L5/L6 checks when
 * deciding which devices qualify.
 */
package de.com.garridex.core;

import de.janitza.dataexport.common.core.CategoryType;
import de.janitza.pasw.configurationitems.ConfigurationItemValueList;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ConfigurationItemRcmValueList extends ConfigurationItemValueList {

    /**
     * Input indexes 1 through 20 are matched; an input with a higher index is not offered.
     */
    private static final int INPUT_TYPE_COUNT = 20;
    private static final int MULTIFUNCTIONAL_INPUT_TYPE_COUNT = 4;

    public ConfigurationItemRcmValueList(final IDeviceListConfigSubItem ciDevs) {
        // Uses the default RCM filter; the second constructor lets a caller supply any other
        // predicate.
        this(ciDevs, getRCMValueFilter());
    }

    public ConfigurationItemRcmValueList(final IDeviceListConfigSubItem ciDevs, Predicate<ITag> filter) {
        super(ciDevs, filter);
    }

    /**
     * Erzeugt einen Filter, um nur Werte zu zeigen, die für RCM relevant sind:
     * Input, MultiFunctionalInput, RCM202AB-Ströme, L5- und L6-Ströme,
     * Overall-Ströme und gerätedefinierte Werte.
     */
    private static Predicate<ITag> getRCMValueFilter() {
        Predicate<ITag> reducedByInputs = getInputPredicate().or(getMultiFunctionalInputPredicate());
        Predicate<ITag> withRCM202AB = reducedByInputs.or(getCurrentForRCM202AB());
        Predicate<ITag> withL5L6 = withRCM202AB.or(getCurrentL5L6Predicate());
        Predicate<ITag> withOverall = withL5L6.or(getCurrentOverallPredicate());
        Predicate<ITag> withUserDefined = withOverall.or(getUserDefinedPredicate());
        return withUserDefined;
    }

    /**
     * Erzeugt ein Prädikat, um alle Eingänge zu erkennen.
     */
    public static Predicate<ITag> getInputPredicate() {
        List<Predicate<ITag>> inputPredicates = new ArrayList<>(INPUT_TYPE_COUNT);

        for (int i = 1; i <= INPUT_TYPE_COUNT; i++) {
            // Each entry requires both the Input type with index i and the I_EFFECTIVE category,
            // so an input tag of any other category is rejected.
            inputPredicates.add(RelationService.hasTags(TypeBuilder.of(Type.Input).index(i).build()).and(CategoryType.I_EFFECTIVE.getCategoryType()));
        }

        // Reducing from the identity x -> false means an empty list would give a predicate that
        // rejects every tag. With 20 entries, the result is true as soon as any one index matches.
        return inputPredicates.stream().reduce(x -> false, Predicate::or);
    }

    public static Predicate<ITag> getCurrentForRCM202AB() {
        List<Predicate<ITag>> inputPredicates = new ArrayList<>(2);

        for (int i = 1; i <= 2; i++) {
            // Only inputs 1 and 2 are matched here, and they use the I_RCM20AB category instead of
            // I_EFFECTIVE.
            inputPredicates.add(RelationService.hasTags(TypeBuilder.of(Type.Input).index(i).build()).and(CategoryType.I_RCM20AB.getCategoryType()));
        }

        return inputPredicates.stream().reduce(x -> false, Predicate::or);
    }

    /**
     * Erzeugt ein Prädikat, um alle multiFunctionalInputs zu erkennen.
     */
    public static Predicate<ITag> getMultiFunctionalInputPredicate() {
        List<Predicate<ITag>> inputPredicates = new ArrayList<>(MULTIFUNCTIONAL_INPUT_TYPE_COUNT);

        for (int i = 1; i <= MULTIFUNCTIONAL_INPUT_TYPE_COUNT; i++) {
            inputPredicates.add(RelationService.hasTags(TypeBuilder.of(Type.MultiFunctionalInput).index(i).build()).and(CategoryType.I_EFFECTIVE.getCategoryType()));
        }

        return inputPredicates.stream().reduce(x -> false, Predicate::or);
    }

    /**
     * Erzeugt ein Prädikat, um alle L5L6-RCM-Werte zu erkennen: die
     * Effektivkategorie und der Typ L5 oder L6.
     */
    public static Predicate<ITag> getCurrentL5L6Predicate() {
        // The category check is ANDed once with the OR of both types. An effective L5 or L6 tag
        // passes, while an L5 tag of another category does not.
        return CategoryType.I_EFFECTIVE.
                getCategoryType().
                and(Arrays.asList(Type.L5, Type.L6).
                        stream().
                        map(type -> RelationService.hasTags(TypeBuilder.of(type).build())).
                        reduce(x -> false, Predicate::or));
    }

    /**
     * Erzeugt ein Prädikat, um nur die Overall*-Werte der Effektivkategorie
     * zu erkennen.
     */
    public static Predicate<ITag> getCurrentOverallPredicate() {
        return CategoryType.I_EFFECTIVE.
                getCategoryType().
                and(RelationService.hasTags(TypeBuilder.of(Type.Overall).build()));
    }

    public static Predicate<ITag> getUserDefinedPredicate() {
        // Matches on the category name alone, with no type condition, so every device-defined
        // value passes whatever its type.
        return RelationService.hasTags(TagBuilder.category("DeviceDefined"));
    }
}
