/*
 * Checks the threshold, rating and label-design items that the script's createConfigurationItems
 * returns, over a harness with empty device and value data. Each test gets a fresh harness and
 * fresh items, so loaded settings never carry over. Round trips load a map and expect every given
 * key saved back as the same text. Other tests load partial or bad settings and check where
 * loading stops, the validity rule for thresholds, and that the rating reads the thresholds item
 * live.
 */
package de.com.garridex.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.garridex.core.conf.LabelDesignConfigurationItemImpl;
import de.com.garridex.core.conf.RatingConfigurationItemImpl;
import de.com.garridex.core.conf.ThresholdValuesConfigurationItemImpl;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The threshold, rating and label-design items as createConfigurationItems makes them.
 */
class ConfigurationItemsTest {

    @TempDir
    Path m_Dir;

    private Harness m_Harness;
    private ThresholdValuesConfigurationItemImpl m_Thresholds;
    private RatingConfigurationItemImpl m_Rating;
    private LabelDesignConfigurationItemImpl m_Label;

    @BeforeEach
    void create() throws Exception {
        // Empty strings leave both CSV files with header rows only.
        m_Harness = new Harness(m_Dir, "", "");
        m_Thresholds = m_Harness.item(ThresholdValuesConfigurationItemImpl.class);
        m_Rating = m_Harness.item(RatingConfigurationItemImpl.class);
        m_Label = m_Harness.item(LabelDesignConfigurationItemImpl.class);
    }

    /**
     * Only the keys in the map are compared, each using its key as the failure message; other keys
     * the item saves are ignored.
     */
    private static void assertRoundTrip(IConfigurationItem item, Map<String, String> settings) {
        Properties in = new Properties();
        in.putAll(settings);
        item.load(in::getProperty);
        Properties out = new Properties();
        item.save(out::setProperty);
        settings.forEach((key, value) -> assertEquals(value, out.getProperty(key), key));
    }

    @Test
    void thresholdsLoadAndSave() {
        assertRoundTrip(m_Thresholds, Map.of("Rcm.ThresholdValues.Threshold1Selected", "false", "Rcm.ThresholdValues.Threshold2Values", "250",
                "Rcm.ThresholdValues.Threshold3Unit", "1", "Rcm.ThresholdValues.Threshold4Selected", "true",
                "Rcm.ThresholdValues.ThresholdDynSelected", "true"));
        // The loaded text also reaches the element as the Integer 250.
        assertEquals(250, m_Thresholds.getThreshold2Value().getValue());
    }

    @Test
    void aBadThresholdNumberStopsLoadingThere() {
        // 40 loads, "abc" fails and 500 never applies: threshold 2 keeps 100 and threshold 3 keeps
        // 300, the values the fresh item started with.
        m_Harness.set("Rcm.ThresholdValues.Threshold1Values", 40).set("Rcm.ThresholdValues.Threshold2Values", "abc")
                .set("Rcm.ThresholdValues.Threshold3Values", 500).load();
        assertEquals(40, m_Thresholds.getThreshold1Value().getValue());
        assertEquals(100, m_Thresholds.getThreshold2Value().getValue());
        assertEquals(300, m_Thresholds.getThreshold3Value().getValue());
    }

    @Test
    void thresholdsAreInvalidWhenNoneIsSelected() {
        for (String n : List.of("1", "2", "3", "4", "Dyn")) {
            m_Harness.set("Rcm.ThresholdValues.Threshold" + n + "Selected", false);
        }
        m_Harness.load();
        // Set before each validate, as Harness.execute does.
        m_Thresholds.setElementFailureStatus();
        assertFalse(m_Thresholds.validate());
        // Selecting only the dynamic threshold is enough to make the item valid.
        m_Thresholds.getThresholdDynSelected().setValue(true);
        m_Thresholds.setElementFailureStatus();
        assertTrue(m_Thresholds.validate());
    }

    @Test
    void thresholdStateReachesTheRatingsListeners() {
        List<PropertyChangeEvent> events = new ArrayList<>();
        m_Rating.addPropertyChangeListener(events::add);
        m_Thresholds.setThresholdState("Threshold3");
        // Exactly one event, named by the string passed to setThresholdState.
        assertEquals(1, events.size());
        assertEquals("Threshold3", events.get(0).getPropertyName());
    }

    @Test
    void ratingLoadsSavesAndReadsTheThresholdsLive() {
        assertRoundTrip(m_Rating, Map.of("Rcm.Rating.Rating3", "5", "Rcm.Rating.Tolerance2Value", "2.5", "Rcm.Rating.Tolerance4Unit", "1",
                "Rcm.Rating.ToleranceDynValue", "1.0E-4", "Rcm.Rating.ToleranceTotalUnit", "0"));
        // No setting selects threshold 4, so the rating starts at false. Setting the thresholds
        // element flips it with no reload, so the rating reads the thresholds item rather than a
        // copy.
        assertFalse(m_Rating.isThreshold4Selected());
        m_Thresholds.getThreshold4Selected().setValue(true);
        assertTrue(m_Rating.isThreshold4Selected());
        assertArrayEquals(new String[]{"%", "Absolute"}, m_Rating.getToleranceUnitOptions());
    }

    @Test
    void labelDesignLoadsSavesAndOffersItsOptions() {
        // The logo travels as its Base64 text, and Network and Design travel as indexes into their
        // option arrays.
        assertRoundTrip(m_Label, Map.of("Rcm.LabelDesign.Customer", "Works", "Rcm.LabelDesign.Logo", "iVBORw0KGgo=",
                "Rcm.LabelDesign.Network", "2", "Rcm.LabelDesign.Design", "1", "Rcm.LabelDesign.Comments", "checked"));
        // Network 2 from the round trip points at TN-C-S.
        assertArrayEquals(new String[]{"TN-S", "TT", "TN-C-S", "Others"}, m_Label.getNetworkOptions());
        assertEquals(2, m_Label.getDesignOptions().length);
        // a bad network number keeps network and design as they were
        m_Harness.set("Rcm.LabelDesign.Network", "x").set("Rcm.LabelDesign.Design", "0").load();
        // 1 is the design from the round trip above; the "0" set together with the bad network is
        // never applied.
        assertEquals(1, m_Label.getDesign().getValue());
    }
}
