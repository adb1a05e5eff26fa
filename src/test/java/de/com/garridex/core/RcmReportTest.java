/*
 * Runs whole reports for one channel and reads single cells of the sheet back, using one harness
 * per test and changing settings between report() calls. The cases pin how tolerances count, how
 * threshold units read, how the design colours a result and which traffic light is chosen.
 */
package de.com.garridex.core;

import static de.com.garridex.core.Harness.row;
import static de.com.garridex.core.Harness.series;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rating rules that the report rests on.
 */
class RcmReportTest {

    @TempDir
    Path m_Dir;

    /**
     * Device A with one series of hourly points on Input1/I_RCM20AB, already selected; thresholds
     * and ratings stay at their defaults unless a test sets them.
     */
    private Harness channel(double... avgs) throws Exception {
        return new Harness(m_Dir, "A;RCM202AB;Input;no;\n", series("A", "Input1/I_RCM20AB", avgs))
                .set("DeviceList.Selected", "A").set("ValueList.Selected", "Input1/I_RCM20AB");
    }

    @Test
    void toleranceIsAShareInPercentOrARoundedCount() throws Exception {
        // Points are in ampere: 0.05 is 50 mA, above 30 mA twice. Thresholds 2 and 3 are switched
        // off, so only the 30 mA row is rated.
        Harness h = channel(0.05, 0.05, 0.01, 0.01, 0.01, 0.01, 0.01, 0.01, 0.01, 0.01)
                .set("Rcm.ThresholdValues.Threshold2Selected", false).set("Rcm.ThresholdValues.Threshold3Selected", false);
        // two violations of ten points: 20 %
        Object[][] cases = {{"20.0", 0, "Passed"}, {"19.9", 0, "Failed"}, {"1.5", 1, "Passed"}, {"1.4", 1, "Failed"}};
        // The percent cases show the share may equal the tolerance: 20 % passes against 20.0 and
        // fails against 19.9. The count cases fit a rounded count against 2 violations: 1.5 rounds
        // to 2 and passes, while 1.4 rounds to 1 and fails.
        for (Object[] c : cases) {
            List<String[]> rows = h.set("Rcm.Rating.Tolerance1Value", c[0]).set("Rcm.Rating.Tolerance1Unit", c[1]).report();
            assertEquals(c[2], row(rows, "Violations above 30 mA", 0)[4], c[0] + " unit " + c[1]);
        }
    }

    @Test
    void totalToleranceInPercentIsAShareOfTheTests() throws Exception {
        // fails 30 mA and 100 mA, passes 300 mA: two of three tests failed
        Harness h = channel(0.2);
        // Two of three failed is 66.7 %, which is above 50 and below 70. As a count, allowing 2
        // passes and allowing 1 fails.
        Object[][] cases = {{"50.0", 0, "Failed"}, {"70.0", 0, "Passed"}, {"1.0", 1, "Failed"}, {"2.0", 1, "Passed"}};
        for (Object[] c : cases) {
            List<String[]> rows = h.set("Rcm.Rating.ToleranceTotalValue", c[0]).set("Rcm.Rating.ToleranceTotalUnit", c[1]).report();
            assertEquals(c[2], row(rows, "A", 0)[4], c[0] + " unit " + c[1]);
        }
    }

    @Test
    void thresholdUnitIsMilliampereOrAmpere() throws Exception {
        Harness h = channel(1.0).set("Rcm.ThresholdValues.Threshold2Selected", false).set("Rcm.ThresholdValues.Threshold3Selected", false);
        List<String[]> milli = h.set("Rcm.ThresholdValues.Threshold1Values", 30).set("Rcm.ThresholdValues.Threshold1Unit", 0).report();
        // The sheet row at index 15 shows the first threshold with its unit in column B.
        assertEquals("30 mA", milli.get(15)[1]);
        assertArrayEquals(new String[]{"Violations above 30 mA", "1", "100.0%", "", "Failed", ""}, row(milli, "Violations above 30 mA", 0));
        List<String[]> ampere = h.set("Rcm.ThresholdValues.Threshold1Values", 1).set("Rcm.ThresholdValues.Threshold1Unit", 1).report();
        assertEquals("1 A", ampere.get(15)[1]);
        // a value equal to the threshold is no violation
        assertEquals("0", row(ampere, "Violations above 1 A", 0)[1]);
    }

    @Test
    void designOneFillsTheResultAndDesignTwoColoursItsText() throws Exception {
        // 10 mA stays under every threshold, so the result is Passed and drawn in green.
        Harness h = channel(0.01);
        byte[] green = {35, (byte) 142, 35};
        for (int design = 0; design < 2; design++) {
            h.set("Rcm.LabelDesign.Design", design).report();
            try (XSSFWorkbook workbook = new XSSFWorkbook(m_Dir.resolve("report.xlsx").toFile())) {
                // the first overview row's result
                XSSFCellStyle style = workbook.getSheetAt(0).getRow(24).getCell(4).getCellStyle();
                // getRGB gives signed bytes, where -1 is 255. Design 0 puts white text on a green
                // fill, and design 1 puts green text on a grey of 242.
                byte[] fill = style.getFillForegroundXSSFColor().getRGB();
                byte[] text = style.getFont().getXSSFColor().getRGB();
                assertArrayEquals(design == 0 ? green : new byte[]{(byte) 242, (byte) 242, (byte) 242}, fill);
                assertArrayEquals(design == 0 ? new byte[]{-1, -1, -1} : green, text);
            }
        }
    }

    @Test
    void trafficLightTurnsRedFirstThenYellow() throws Exception {
        // 500 mA exceeds all three default thresholds, so the channel fails.
        Harness h = channel(0.5);
        // Each case is Rating2, Rating3 and the expected light, while the count checked below
        // stays 1. Limits 1 and 1 give red rather than yellow, 1 and 2 give yellow, and 2 and 3
        // give green.
        Object[][] cases = {{1, 1, "red"}, {1, 2, "yellow"}, {2, 3, "green"}};
        for (Object[] c : cases) {
            List<String[]> rows = h.set("Rcm.Rating.Rating2", c[0]).set("Rcm.Rating.Rating3", c[1]).report();
            assertEquals("1", rows.get(15)[4]);
            h.assertTrafficLight(c[2].toString());
        }
    }
}
