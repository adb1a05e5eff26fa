// Stand-in for the spreadsheet library's type: the font of a style; unset properties are null.
package com.aspose.cells;

public class Font {

    private Color m_Color;
    private Boolean m_Bold;

    public void setColor(Color color) {
        m_Color = color;
    }

    Color getColor() {
        return m_Color;
    }

    void setBold(boolean bold) {
        m_Bold = bold;
    }

    boolean isBold() {
        return Boolean.TRUE.equals(m_Bold);
    }

    Boolean getBold() {
        return m_Bold;
    }
}
