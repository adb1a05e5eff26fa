// Stand-in for the spreadsheet library's type: the pictures of a worksheet, anchored at cells.
package com.aspose.cells;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureCollection {

    /**
     * Anchored at the upper-left cell; lastRow and lastColumn are -1 for a picture of its own size.
     */
    record Picture(int row, int column, int lastRow, int lastColumn, byte[] data) {
    }

    private final List<Picture> m_Pictures = new ArrayList<>();

    public int add(int row, int column, InputStream stream) throws IOException {
        return add(row, column, -1, -1, stream);
    }

    public int add(int upperLeftRow, int upperLeftColumn, int lowerRightRow, int lowerRightColumn, InputStream stream) throws IOException {
        m_Pictures.add(new Picture(upperLeftRow, upperLeftColumn, lowerRightRow, lowerRightColumn, stream.readAllBytes()));
        return m_Pictures.size() - 1;
    }

    List<Picture> list() {
        return m_Pictures;
    }
}
