// Stand-in for the spreadsheet library's type: the sheets of a workbook, in order.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class WorksheetCollection {

    private final List<Worksheet> m_Sheets = new ArrayList<>();

    /**
     * The sheet of that name, or null.
     */
    public Worksheet get(String name) {
        return m_Sheets.stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
    }

    public Worksheet add(String name) {
        Worksheet sheet = new Worksheet(name);
        m_Sheets.add(sheet);
        return sheet;
    }

    List<Worksheet> list() {
        return m_Sheets;
    }
}
