// Stand-in for the spreadsheet library's type: the cells of a worksheet, by 0-based row and column.
package com.aspose.cells;

import java.util.Map;
import java.util.TreeMap;

public class Cells {

    private TreeMap<Integer, TreeMap<Integer, Cell>> m_Rows = new TreeMap<>();

    public Cell get(int row, int column) {
        return m_Rows.computeIfAbsent(row, r -> new TreeMap<>()).computeIfAbsent(column, c -> new Cell());
    }

    /**
     * A cell by its name, e.g. "B16".
     */
    public Cell get(String name) {
        int i = 0;
        int column = 0;
        while (Character.isLetter(name.charAt(i))) {
            column = column * 26 + Character.toUpperCase(name.charAt(i++)) - 'A' + 1;
        }
        return get(Integer.parseInt(name.substring(i)) - 1, column - 1);
    }

    /**
     * Replaces the destination row with a copy of the source row's values and styles.
     */
    public void copyRow(Cells source, int sourceRow, int destinationRow) {
        TreeMap<Integer, Cell> copy = new TreeMap<>();
        source.m_Rows.getOrDefault(sourceRow, new TreeMap<>()).forEach((column, cell) -> copy.put(column, cell.copy()));
        m_Rows.put(destinationRow, copy);
    }

    public void copyRows(Cells source, int sourceRow, int destinationRow, int count) {
        for (int i = 0; i < count; i++) {
            copyRow(source, sourceRow + i, destinationRow + i);
        }
    }

    /**
     * Removes the rows and moves the rows below them up.
     */
    public void deleteRows(int row, int count) {
        TreeMap<Integer, TreeMap<Integer, Cell>> rows = new TreeMap<>(m_Rows.headMap(row));
        m_Rows.tailMap(row + count).forEach((r, cells) -> rows.put(r - count, cells));
        m_Rows = rows;
    }

    /**
     * The last row holding a value in the column, or -1.
     */
    public int getLastDataRow(int column) {
        return m_Rows.descendingMap().entrySet().stream()
                .filter(e -> e.getValue().containsKey(column) && e.getValue().get(column).getValue() != null)
                .map(Map.Entry::getKey).findFirst().orElse(-1);
    }

    TreeMap<Integer, TreeMap<Integer, Cell>> rows() {
        return m_Rows;
    }

    void copyFrom(Cells source) {
        m_Rows = new TreeMap<>();
        source.m_Rows.keySet().forEach(r -> copyRow(source, r, r));
    }
}
