// Stand-in for the spreadsheet library's type: one cell's value and style.
package com.aspose.cells;

public class Cell {

    private Object m_Value;
    private Style m_Style;

    public void setValue(Object value) {
        m_Value = value;
    }

    Object getValue() {
        return m_Value;
    }

    /**
     * With explicitFlag the properties that the style sets are laid over the cell's own; without, it replaces them.
     */
    public void setStyle(Style style, boolean explicitFlag) {
        m_Style = explicitFlag && m_Style != null ? m_Style.overlaidWith(style) : style;
    }

    Style getStyle() {
        return m_Style;
    }

    Cell copy() {
        Cell cell = new Cell();
        cell.m_Value = m_Value;
        cell.m_Style = m_Style;
        return cell;
    }
}
