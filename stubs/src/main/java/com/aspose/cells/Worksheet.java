// Stand-in for the spreadsheet library's type: a named sheet of cells and pictures.
package com.aspose.cells;

public class Worksheet {

    private final String m_Name;
    private final Cells m_Cells = new Cells();
    private final PictureCollection m_Pictures = new PictureCollection();

    Worksheet(String name) {
        m_Name = name;
    }

    public String getName() {
        return m_Name;
    }

    public Cells getCells() {
        return m_Cells;
    }

    public PictureCollection getPictures() {
        return m_Pictures;
    }

    /**
     * Replaces this sheet's cells and pictures with those of the source.
     */
    public void copy(Worksheet source) {
        m_Cells.copyFrom(source.m_Cells);
        m_Pictures.list().clear();
        m_Pictures.list().addAll(source.m_Pictures.list());
    }
}
