package de.com.garridex.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openide.util.Lookup;

import standin.project.Host;
import standin.project.ProjectData;

/**
 * Drives the RCM script as the host does: project data written to a folder, the script from the default Lookup,
 * its items loaded from settings, then execute.
 */
final class Harness {

    final Path m_Dir;
    final IGridVisScript m_Script = Lookup.getDefault().lookup(IGridVisScript.class);
    final List<IConfigurationItem> m_Items;
    final Properties m_Settings = new Properties();

    /**
     * devices: rows of name;type;ioTypes;measurementGroups;rcmChannels. values: rows of device;value;time;avg.
     */
    Harness(Path dir, String devices, String values) throws IOException {
        m_Dir = dir;
        Files.writeString(dir.resolve("devices.csv"), "name;type;ioTypes;measurementGroups;rcmChannels\n" + devices);
        Files.writeString(dir.resolve("values.csv"), "device;value;time;avg\n" + values);
        m_Items = m_Script.createConfigurationItems(Host.dataProvider(ProjectData.load(dir)));
        set("Timerange.Start", "2026-11-01T00:00").set("Timerange.End", "2026-11-02T00:00");
        set("OutputFile.Name", dir.resolve("report.xlsx")).set("OutputFile.Action", "Override");
    }

    /**
     * Rows of one value, an hour apart from midnight on.
     */
    static String series(String device, String value, double... avgs) {
        return IntStream.range(0, avgs.length)
                .mapToObj(h -> String.format("%s;%s;2026-11-01T%02d:00;%s%n", device, value, h, avgs[h]))
                .collect(Collectors.joining());
    }

    Harness set(String key, Object value) {
        m_Settings.setProperty(key, String.valueOf(value));
        return this;
    }

    <T> T item(Class<T> type) {
        return m_Items.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    Harness load() {
        m_Items.forEach(i -> i.load(m_Settings::getProperty));
        return this;
    }

    void execute() throws Exception {
        load();
        for (IConfigurationItem item : m_Items) {
            item.setElementFailureStatus();
            if (!item.validate()) {
                throw new IllegalStateException("Invalid: " + item.getDisplayName());
            }
        }
        m_Script.execute(Host.configuration(m_Items));
    }

    /**
     * Runs into report.xlsx and reads its sheet back: each row's cell texts, columns A to F.
     */
    List<String[]> report() throws Exception {
        execute();
        try (Workbook workbook = WorkbookFactory.create(m_Dir.resolve("report.xlsx").toFile())) {
            return rows(workbook);
        }
    }

    static List<String[]> rows(Workbook workbook) {
        Sheet sheet = workbook.getSheetAt(0);
        List<String[]> rows = new ArrayList<>();
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            rows.add(IntStream.range(0, 6).mapToObj(c -> row == null ? "" : new DataFormatter().formatCellValue(row.getCell(c)))
                    .toArray(String[]::new));
        }
        return rows;
    }

    /**
     * The traffic-light picture of the last report is the resource of that colour.
     */
    void assertTrafficLight(String colour) throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook(m_Dir.resolve("report.xlsx").toFile());
             InputStream expected = Rcm.class.getResourceAsStream("/de/com/garridex/traffic_" + colour + ".png")) {
            assertArrayEquals(expected.readAllBytes(), workbook.getAllPictures().get(0).getData(), colour);
        }
    }

    /**
     * The row at the offset below the first row whose column A holds the text.
     */
    static String[] row(List<String[]> rows, String text, int offset) {
        int index = IntStream.range(0, rows.size()).filter(i -> rows.get(i)[0].equals(text)).findFirst().orElseThrow();
        return rows.get(index + offset);
    }
}
