// Stand-in for the host's type: a list of measured points.
package de.janitza.pasw.value.core.measure.api;

public interface IMeasureList extends Iterable<IMeasurePoint> {

    int size();
}
