// Stand-in for the spreadsheet library's type: an in-memory workbook, read from xlsx and saved as xlsx, xls or pdf.
package com.aspose.cells;

import java.io.IOException;
import java.io.InputStream;

public class Workbook {

    private final WorksheetCollection m_Worksheets = new WorksheetCollection();

    /**
     * A workbook without sheets.
     */
    public Workbook() {
    }

    /**
     * Reads an xlsx file: values, solid fills, font colours and bold.
     */
    public Workbook(InputStream stream) throws IOException {
        WorkbookFiles.read(stream, this);
    }

    public WorksheetCollection getWorksheets() {
        return m_Worksheets;
    }

    /**
     * Saves by the file's extension: .xlsx, .xls or .pdf.
     */
    public void save(String fileName) throws IOException {
        WorkbookFiles.save(this, fileName);
    }
}
