// Stand-in for the host's type: starts value builders; served by the default Lookup.
package de.janitza.pasw.value.core.api.builder;

import de.janitza.pasw.value.core.common.values.Common;

public interface IValueBuilderFactory {

    IValueBuilder of(Common common);
}
