/*
 * Tests the script end to end through Harness: how it is registered and named, which devices and
 * values it offers from the project data, how a report counts and rates violations, the dynamic
 * threshold, the channel configuration of measurement groups, and the written output formats.
 * Device rows read name;type;ioTypes;measurementGroups;rcmChannels and value rows read
 * device;value;time;avg. Values are in ampere, while report texts are in mA.
 */
package de.com.garridex.core;

import static de.com.garridex.core.Harness.row;
import static de.com.garridex.core.Harness.series;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemValueList;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

class RcmTest {

    /**
     * Device A with io type Input, outside any measurement group and with no channel
     * configuration.
     */
    private static final String RCM202AB = "A;RCM202AB;Input;no;\n";

    @TempDir
    Path m_Dir;

    @Test
    void scriptIsFoundWithItsNamesAndHint() {
        IGridVisScript script = Lookup.getDefault().lookup(IGridVisScript.class);
        assertEquals("RCM report", script.getDisplayName());
        assertEquals("rcm-Rcm", script.getUniqueName());
        assertEquals(Bundle.Rcm_Desc(), script.getDescription());
        assertEquals(Bundle.ReWi_Rcm_Hint_Text(), script.getReWiProperties().getHintText());
        assertSame(script, script.getReWiProperties().getScript());
    }

    @Test
    void offersOnlyRcmDevices() throws Exception {
        // Seven devices: one with no values, a Virtual one, two measurement groups with channel
        // configuration 1 whose values differ, one with io type L6, one whose values include
        // L5/I_EFFECTIVE, and one with only L5/OverCurrentLimit and L6/I_RCM20AB.
        Harness h = new Harness(m_Dir,
                "Listed;RCM202AB;;no;\nVirtual;Virtual;;no;\nGroupEff;UMG801 Measurement Group;;yes;1\n"
                        + "GroupRcm;UMG801 Measurement Group;;yes;1\nIoL6;UMG96;L1,L6;no;\nCachedL5;UMG96;L1;no;\n"
                        + "Other;UMG96;L1;no;\n",
                series("GroupEff", "MultiFunctionalInput1/I_EFFECTIVE", 0) + series("GroupRcm", "L1/I_EFFECTIVE", 0)
                        + series("CachedL5", "L5/I_EFFECTIVE", 0) + series("Other", "L5/OverCurrentLimit", 0)
                        + series("Other", "L6/I_RCM20AB", 0));
        List<String> offered = h.item(ConfigurationItemDeviceList.class).getDevices().stream()
                .map(DeviceInformation::getName).collect(Collectors.toList());
        // The list is kept in file order. GroupRcm, whose only value is on L1, and Other drop out,
        // while IoL6 is offered from its io type alone and CachedL5 from its data.
        assertEquals(List.of("Listed", "Virtual", "GroupEff", "IoL6", "CachedL5"), offered);
    }

    @Test
    void rcmValueFilterOffersOnlyRcmValues() throws Exception {
        // The lists sit at the edges of the filter: Input20 is offered and Input21 is not,
        // I_RCM20AB on Input2 but not on Input3, MultiFunctionalInput4 but not 5, and I_EFFECTIVE
        // on L5, L6 and Overall but not on L1.
        List<String> rcm = List.of("Input1/I_EFFECTIVE", "Input20/I_EFFECTIVE", "Input2/I_RCM20AB", "MultiFunctionalInput4/I_EFFECTIVE",
                "L5/I_EFFECTIVE", "L6/I_EFFECTIVE", "Overall/I_EFFECTIVE", "Leak/DeviceDefined");
        List<String> other = List.of("Input21/I_EFFECTIVE", "Input3/I_RCM20AB", "MultiFunctionalInput5/I_EFFECTIVE",
                "L5/OverCurrentLimit", "L5/I_RCM20AB", "L1/I_EFFECTIVE", "Overall/I_RCM20AB");
        Harness h = new Harness(m_Dir, "V;Virtual;;no;\n",
                Stream.concat(other.stream(), rcm.stream()).map(v -> series("V", v, 0)).collect(Collectors.joining()));
        h.set("DeviceList.Selected", "V").load();
        List<String> offered = h.item(ConfigurationItemValueList.class).getOfferedValues().stream()
                .map(Object::toString).collect(Collectors.toList());
        assertEquals(rcm, offered);
    }

    @Test
    void reportCountsViolationsAndRatesEachChannel() throws Exception {
        // Input1 holds 10, 45, 20, 150 and 12 mA; Input2 holds 4 mA twice.
        Harness h = new Harness(m_Dir, RCM202AB,
                series("A", "Input1/I_RCM20AB", 0.010, 0.045, 0.020, 0.150, 0.012) + series("A", "Input2/I_RCM20AB", 0.004, 0.004));
        List<String[]> rows = h.set("DeviceList.Selected", "A").set("ValueList.Selected", "Input1/I_RCM20AB,Input2/I_RCM20AB").report();

        assertArrayEquals(new String[]{"A", "", "Input1", "", "Failed", ""}, row(rows, "A", 0));
        assertArrayEquals(new String[]{"A", "", "Input2", "", "Passed", ""}, row(rows, "A", 1));
        assertEquals("150.0 mA", row(rows, "A - Input1 (I_RCM20AB)", 2)[1]);
        assertArrayEquals(new String[]{"Total values", "5", "100.0%", "", "", ""}, row(rows, "A - Input1 (I_RCM20AB)", 3));
        // 45 and 150 exceed 30 mA, so 2 of 5 points is 40.0 %. Only 150 exceeds 100 mA, giving
        // 20.0 %, and none exceeds 300 mA.
        assertArrayEquals(new String[]{"Violations above 30 mA", "2", "40.0%", "", "Failed", ""}, row(rows, "A - Input1 (I_RCM20AB)", 4));
        assertArrayEquals(new String[]{"Violations above 100 mA", "1", "20.0%", "", "Failed", ""}, row(rows, "A - Input1 (I_RCM20AB)", 5));
        assertArrayEquals(new String[]{"Violations above 300 mA", "0", "0.0%", "", "Passed", ""}, row(rows, "A - Input1 (I_RCM20AB)", 6));
        assertEquals("Passed", row(rows, "A - Input2 (I_RCM20AB)", 4)[4]);
        // With Input1 failed and Input2 passed, the cell reads 1 and the light is yellow under the
        // default ratings.
        assertEquals("1", rows.get(15)[4]);
        h.assertTrafficLight("yellow");
    }

    @Test
    void dynamicThresholdComparesEachPointWithTheLimitOfItsTime() throws Exception {
        // Current runs 0.5, 1.2, 0.8 and 0.9 A hourly from 00:00. The limit runs 1.0, 1.0 and 0.7
        // A from 00:00, plus 1.0 A at 05:00 with no current point beside it.
        Harness h = new Harness(m_Dir, "F;UMG96;L5;no;\n",
                series("F", "L5/I_EFFECTIVE", 0.5, 1.2, 0.8, 0.9) + series("F", "L5/OverCurrentLimit", 1.0, 1.0, 0.7)
                        + "F;L5/OverCurrentLimit;2026-11-01T05:00;1.0\n");
        // Offset 7 is the row after the three fixed thresholds: 3 of the 4 current points counted
        // gives 75.0 %.
        List<String[]> rows = h.set("DeviceList.Selected", "F").set("ValueList.Selected", "L5/I_EFFECTIVE")
                .set("Rcm.ThresholdValues.ThresholdDynSelected", true).report();
        // above its limit at 01:00 and 02:00, no limit at 03:00; four limit points in all
        assertArrayEquals(new String[]{"Violations above the dynamic threshold", "3", "75.0%", "", "Failed", ""},
                row(rows, "F - L5 (I_EFFECTIVE)", 7));
    }

    @Test
    void umg801SkipsChannelsThatAreNotRcmAndNeedsAChannelConfiguration() throws Exception {
        String values = series("G", "MultiFunctionalInput1/I_EFFECTIVE", 0.01) + series("G", "MultiFunctionalInput2/I_EFFECTIVE", 0.01);
        // Channel configuration 1 lets only MultiFunctionalInput1 into the report;
        // MultiFunctionalInput2, though selected, gets no section.
        Harness configured = new Harness(m_Dir, "G;UMG801 Measurement Group;;yes;1\n", values);
        List<String[]> rows = configured.set("DeviceList.Selected", "G")
                .set("ValueList.Selected", "MultiFunctionalInput1/I_EFFECTIVE,MultiFunctionalInput2/I_EFFECTIVE").report();
        assertEquals("MultiFunctionalInput1", row(rows, "G", 0)[2]);
        assertFalse(rows.stream().anyMatch(r -> r[0].startsWith("G - MultiFunctionalInput2")));

        // The same group with an empty channel configuration field, plus the first harness's
        // selections copied over, fails execute with the bundle's message.
        Harness unconfigured = new Harness(m_Dir, "G;UMG801 Measurement Group;;yes;\n", values);
        unconfigured.m_Settings.putAll(configured.m_Settings);
        Exception ex = assertThrows(Exception.class, unconfigured::execute);
        assertEquals(Bundle.Rcm_ErrorMessageUMG801isNotPresent(), ex.getMessage());
    }

    @Test
    void writesEachFormatOnOverrideAndAppendDate() throws Exception {
        Harness h = new Harness(m_Dir, RCM202AB, series("A", "Input1/I_RCM20AB", 0.05));
        h.set("DeviceList.Selected", "A").set("ValueList.Selected", "Input1/I_RCM20AB");
        for (String extension : List.of("xlsx", "xls", "pdf")) {
            Path file = m_Dir.resolve("out." + extension);
            // The text "old" is neither a workbook nor a PDF, so reading the file back proves
            // Override replaced it.
            Files.writeString(file, "old");
            h.set("OutputFile.Name", file).set("OutputFile.Action", "Override").execute();
            assertTrue(text(file).contains("A - Input1 (I_RCM20AB)"), extension);

            // AppendDate writes a file named out_ followed by a yyyy-MM-dd_HH-mm-ss stamp and the
            // same extension, which the pattern below finds.
            h.set("OutputFile.Action", "AppendDate").execute();
            try (Stream<Path> files = Files.list(m_Dir)) {
                Path dated = files.filter(p -> p.getFileName().toString().matches("out_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\." + extension))
                        .findFirst().orElseThrow();
                assertTrue(text(dated).contains("Violations above 30 mA"), extension);
            }
        }
    }

    /**
     * PDFs are read as plain text with PDFBox. Anything else opens through WorkbookFactory, which
     * takes both xls and xlsx, and yields cells A to F joined by newlines.
     */
    private static String text(Path file) throws Exception {
        if (file.toString().endsWith(".pdf")) {
            try (PDDocument document = Loader.loadPDF(file.toFile())) {
                return new PDFTextStripper().getText(document);
            }
        }
        try (Workbook workbook = WorkbookFactory.create(file.toFile())) {
            return Harness.rows(workbook).stream().flatMap(Stream::of).collect(Collectors.joining("\n"));
        }
    }
}
