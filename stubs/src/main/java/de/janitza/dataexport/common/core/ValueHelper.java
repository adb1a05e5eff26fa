// Stand-in for the host's type: names and tag checks of values.
package de.janitza.dataexport.common.core;

import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;

import org.netbeans.api.project.Project;

import standin.Value;

public class ValueHelper {

    public ValueHelper(Project project) {
    }

    public static boolean isDeviceDefined(IValue value) {
        return RelationService.hasTags(TagBuilder.category("DeviceDefined")).test(value);
    }

    public static boolean containsDeviceTag(IValue value, IDeviceTag devTag) {
        return value.getTags().contains(devTag);
    }

    /**
     * The channel part of the value, e.g. "Input1" or "L5".
     */
    public String getValueType(IValue value) {
        return ((Value) value).getTypePart();
    }

    /**
     * The category part of the value, e.g. "I_EFFECTIVE".
     */
    public String getValueName(IValue value) {
        return ((Value) value).getNamePart();
    }
}
