// Stand-in for the host's value builder factory, registered for the default Lookup.
package standin;

import de.janitza.pasw.value.core.api.builder.IValueBuilder;
import de.janitza.pasw.value.core.api.builder.IValueBuilderFactory;
import de.janitza.pasw.value.core.common.values.Common;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.List;

public class ValueBuilderFactory implements IValueBuilderFactory {

    @Override
    public IValueBuilder of(Common common) {
        return new ValueBuilder(List.of(common));
    }
}
