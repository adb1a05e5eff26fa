// Stand-in for the spreadsheet library's type: the fill and font of a cell; unset properties are null.
package com.aspose.cells;

public class Style {

    private Color m_ForegroundColor;
    private final Font m_Font = new Font();

    public void setForegroundColor(Color color) {
        m_ForegroundColor = color;
    }

    /**
     * The solid fill colour, or null for none.
     */
    Color getForegroundColor() {
        return m_ForegroundColor;
    }

    public Font getFont() {
        return m_Font;
    }

    /**
     * A new style: this one with the properties that the other one sets laid over it.
     */
    Style overlaidWith(Style other) {
        Style result = new Style();
        result.m_ForegroundColor = other.m_ForegroundColor != null ? other.m_ForegroundColor : m_ForegroundColor;
        result.m_Font.setColor(other.m_Font.getColor() != null ? other.m_Font.getColor() : m_Font.getColor());
        Boolean bold = other.m_Font.getBold() != null ? other.m_Font.getBold() : m_Font.getBold();
        if (bold != null) {
            result.m_Font.setBold(bold);
        }
        return result;
    }

    String key() {
        return m_ForegroundColor + "/" + m_Font.getColor() + "/" + m_Font.isBold();
    }
}
