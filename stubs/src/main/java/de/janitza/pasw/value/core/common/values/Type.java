// Stand-in for the host's type: the channel types of a value.
package de.janitza.pasw.value.core.common.values;

public enum Type {
    Input, MultiFunctionalInput, L1, L2, L3, L4, L5, L6, L1L3, L2L1, L3L2, Overall
}
