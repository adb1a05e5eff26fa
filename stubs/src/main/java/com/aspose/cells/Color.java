// Stand-in for the spreadsheet library's type: an RGB colour.
package com.aspose.cells;

public final class Color {

    /**
     * Keeps no alpha part, unlike the library's Color, which has one.
     */
    private final int m_R;
    private final int m_G;
    private final int m_B;

    private Color(int r, int g, int b) {
        m_R = r;
        m_G = g;
        m_B = b;
    }

    public static Color fromArgb(int r, int g, int b) {
        return new Color(r, g, b);
    }

    public static Color getBlack() {
        return new Color(0, 0, 0);
    }

    public static Color getWhite() {
        return new Color(255, 255, 255);
    }

    int getR() {
        return m_R;
    }

    int getG() {
        return m_G;
    }

    int getB() {
        return m_B;
    }

    @Override
    public String toString() {
        return m_R + "," + m_G + "," + m_B;
    }
}
