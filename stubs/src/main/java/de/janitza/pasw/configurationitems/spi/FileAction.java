// Stand-in for the host's type: what to do about an output file of the same name.
package de.janitza.pasw.configurationitems.spi;

public enum FileAction {
    AppendDate, Override
}
