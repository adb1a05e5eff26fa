// Stand-in plumbing for the spreadsheet library: files through Apache POI, and a plain PDF rendering through PDFBox.
package com.aspose.cells;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

final class WorkbookFiles {

    private static final int COLUMNS = 6;
    private static final float MARGIN = 40;
    private static final float ROW_HEIGHT = 16;
    private static final float COLUMN_WIDTH = (PDRectangle.A4.getHeight() - 2 * MARGIN) / COLUMNS;

    private WorkbookFiles() {
    }

    static void read(InputStream stream, Workbook workbook) throws IOException {
        // Only xlsx input is read here, whereas the library's Workbook(InputStream) also detects
        // and reads other formats such as xls.
        try (XSSFWorkbook in = new XSSFWorkbook(stream)) {
            for (Sheet sheet : in) {
                Cells cells = workbook.getWorksheets().add(sheet.getSheetName()).getCells();
                for (Row row : sheet) {
                    for (org.apache.poi.ss.usermodel.Cell source : row) {
                        Cell cell = cells.get(source.getRowIndex(), source.getColumnIndex());
                        switch (source.getCellType()) {
                            case STRING -> cell.setValue(source.getStringCellValue());
                            case NUMERIC -> cell.setValue(source.getNumericCellValue());
                            case BOOLEAN -> cell.setValue(source.getBooleanCellValue());
                            // Formula, blank and error cells get no value in this stub, whereas
                            // the library keeps formulas and their results.
                            default -> { }
                        }
                        XSSFCellStyle poiStyle = (XSSFCellStyle) source.getCellStyle();
                        Style style = new Style();
                        // Only a solid fill, the font colour and bold are carried over; the
                        // library keeps every style property, such as borders, number formats and
                        // font names.
                        if (poiStyle.getFillPattern() == FillPatternType.SOLID_FOREGROUND) {
                            style.setForegroundColor(color(poiStyle.getFillForegroundXSSFColor()));
                        }
                        style.getFont().setColor(color(poiStyle.getFont().getXSSFColor()));
                        style.getFont().setBold(poiStyle.getFont().getBold());
                        cell.setStyle(style, false);
                    }
                }
            }
        }
    }

    private static Color color(XSSFColor color) {
        byte[] rgb = color == null ? null : color.getRGB();
        return rgb == null ? null : Color.fromArgb(rgb[0] & 255, rgb[1] & 255, rgb[2] & 255);
    }

    static void save(Workbook workbook, String fileName) throws IOException {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".pdf")) {
            writePdf(workbook, fileName);
        } else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
            try (org.apache.poi.ss.usermodel.Workbook out = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
                 OutputStream os = new FileOutputStream(fileName)) {
                fill(workbook, out);
                out.write(os);
            }
        } else {
            // Any other extension fails here, while the library's save also writes further formats
            // such as csv and html.
            throw new IOException("Unsupported file type: " + fileName);
        }
    }

    private static void fill(Workbook workbook, org.apache.poi.ss.usermodel.Workbook out) {
        Map<String, CellStyle> styles = new HashMap<>();
        for (Worksheet worksheet : workbook.getWorksheets().list()) {
            Sheet sheet = out.createSheet(worksheet.getName());
            for (int column = 0; column < COLUMNS; column++) {
                sheet.setColumnWidth(column, 24 * 256);
            }
            worksheet.getCells().rows().forEach((r, cells) -> {
                Row row = sheet.createRow(r);
                cells.forEach((c, cell) -> {
                    org.apache.poi.ss.usermodel.Cell target = row.createCell(c);
                    Object value = cell.getValue();
                    if (value instanceof Number) {
                        target.setCellValue(((Number) value).doubleValue());
                    } else if (value instanceof Boolean) {
                        target.setCellValue((Boolean) value);
                    } else if (value != null) {
                        target.setCellValue(value.toString());
                    }
                    if (cell.getStyle() != null) {
                        target.setCellStyle(styles.computeIfAbsent(cell.getStyle().key(), k -> poiStyle(out, cell.getStyle())));
                    }
                });
            });
            Drawing<?> drawing = worksheet.getPictures().list().isEmpty() ? null : sheet.createDrawingPatriarch();
            for (PictureCollection.Picture picture : worksheet.getPictures().list()) {
                ClientAnchor anchor = out.getCreationHelper().createClientAnchor();
                anchor.setRow1(picture.row());
                anchor.setCol1(picture.column());
                // Data that does not start with the JPEG marker is stored as PNG, whereas the
                // library also takes other image formats.
                boolean jpeg = picture.data().length > 1 && (picture.data()[0] & 255) == 0xFF && (picture.data()[1] & 255) == 0xD8;
                int index = out.addPicture(picture.data(), jpeg ? org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_JPEG
                        : org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_PNG);
                if (picture.lastRow() >= 0) {
                    anchor.setRow2(picture.lastRow());
                    anchor.setCol2(picture.lastColumn());
                    drawing.createPicture(anchor, index);
                } else {
                    drawing.createPicture(anchor, index).resize();
                }
            }
        }
    }

    private static CellStyle poiStyle(org.apache.poi.ss.usermodel.Workbook out, Style style) {
        CellStyle cellStyle = out.createCellStyle();
        org.apache.poi.ss.usermodel.Font font = out.createFont();
        font.setBold(style.getFont().isBold());
        Color fill = style.getForegroundColor();
        Color text = style.getFont().getColor();
        if (out instanceof XSSFWorkbook) {
            if (fill != null) {
                ((XSSFCellStyle) cellStyle).setFillForegroundColor(new XSSFColor(rgb(fill), null));
            }
            if (text != null) {
                ((XSSFFont) font).setColor(new XSSFColor(rgb(text), null));
            }
        } else {
            HSSFPalette palette = ((HSSFWorkbook) out).getCustomPalette();
            if (fill != null) {
                cellStyle.setFillForegroundColor(palette.findSimilarColor(fill.getR(), fill.getG(), fill.getB()).getIndex());
            }
            if (text != null) {
                font.setColor(palette.findSimilarColor(text.getR(), text.getG(), text.getB()).getIndex());
            }
        }
        if (fill != null) {
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        }
        cellStyle.setFont(font);
        return cellStyle;
    }

    private static byte[] rgb(Color color) {
        return new byte[]{(byte) color.getR(), (byte) color.getG(), (byte) color.getB()};
    }

    /**
     * One page a sheet, as tall as its rows: each cell's text at its row and column, and the pictures.
     */
    private static void writePdf(Workbook workbook, String fileName) throws IOException {
        // The PDF holds only the cells' text in 9-point Helvetica at fixed column positions, with
        // characters outside Latin-1 shown as "?", plus the pictures; the fills, font colours,
        // bold and borders that the library renders are left out.
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (Worksheet worksheet : workbook.getWorksheets().list()) {
                TreeMap<Integer, TreeMap<Integer, Cell>> rows = worksheet.getCells().rows();
                int lastRow = rows.isEmpty() ? 0 : rows.lastKey();
                for (PictureCollection.Picture picture : worksheet.getPictures().list()) {
                    lastRow = Math.max(lastRow, Math.max(picture.row() + 4, picture.lastRow()));
                }
                // Each sheet becomes one landscape page stretched to the height of its rows, where
                // the library splits a sheet over pages.
                float height = Math.max(PDRectangle.A4.getWidth(), 2 * MARGIN + (lastRow + 1) * ROW_HEIGHT);
                PDPage page = new PDPage(new PDRectangle(PDRectangle.A4.getHeight(), height));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setFont(font, 9);
                    for (Map.Entry<Integer, TreeMap<Integer, Cell>> row : rows.entrySet()) {
                        for (Map.Entry<Integer, Cell> cell : row.getValue().entrySet()) {
                            Object value = cell.getValue().getValue();
                            if (value != null) {
                                content.beginText();
                                content.newLineAtOffset(MARGIN + cell.getKey() * COLUMN_WIDTH, height - MARGIN - (row.getKey() + 1) * ROW_HEIGHT);
                                content.showText(value.toString().replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"));
                                content.endText();
                            }
                        }
                    }
                    for (PictureCollection.Picture picture : worksheet.getPictures().list()) {
                        PDImageXObject image = PDImageXObject.createFromByteArray(document, picture.data(), "picture");
                        float h = picture.lastRow() >= 0 ? (picture.lastRow() - picture.row()) * ROW_HEIGHT : 4 * ROW_HEIGHT;
                        float w = picture.lastRow() >= 0 ? (picture.lastColumn() - picture.column()) * COLUMN_WIDTH : h * image.getWidth() / image.getHeight();
                        content.drawImage(image, MARGIN + picture.column() * COLUMN_WIDTH, height - MARGIN - picture.row() * ROW_HEIGHT - h, w, h);
                    }
                }
            }
            document.save(fileName);
        }
    }
}
