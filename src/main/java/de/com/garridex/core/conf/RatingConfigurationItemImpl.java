/*
 * Holds one rating configuration: three integer ratings, four tolerance value/unit pairs, and a
 * dynamic and a total tolerance pair. Each is a named Element whose name is also the config key
 * that load and save map one-to-one. The constructor links itself into the threshold item passed
 * in, gives every element equal default, initial and current values, registers each with
 * putElementAndAddPCListener and then calls initWithDefaults. The threshold item is shared state:
 * the isThreshold*Selected getters read its checkbox elements live, and setCheckboxState fires a
 * bare property change when a checkbox changes. Validation always reports true, and the summary
 * and failure-status hooks do nothing.
 */
package de.com.garridex.core.conf;

import de.com.garridex.core.api.IRatingConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Besides holding the settings, the item supplies a component-factory lookup for the plugin
 * framework through getComponentFactoryLookup.
 */
public class RatingConfigurationItemImpl extends AbstractConfigurationItem implements IRatingConfigurationItem, IProvidesComponentFactory
{
	/**
	 * Constants
	 * ================================================================================================================
	 */
	/**
	 * Values
	 */
	public static final String RATING_1 = "Rcm.Rating.Rating1";
	/**
	 * Every key here names both the Element and the config entry read by load and written by save.
	 * If a key is renamed, values stored under the old key are not found, and load falls back to
	 * that element's default.
	 */
	public static final String RATING_2 = "Rcm.Rating.Rating2";
	public static final String RATING_3 = "Rcm.Rating.Rating3";
	public static final String TOLERANCE1_VALUE = "Rcm.Rating.Tolerance1Value";
	public static final String TOLERANCE2_VALUE = "Rcm.Rating.Tolerance2Value";
	public static final String TOLERANCE3_VALUE = "Rcm.Rating.Tolerance3Value";
	public static final String TOLERANCE4_VALUE = "Rcm.Rating.Tolerance4Value";
	/**
	 * Units
	 */
	public static final String TOLERANCE1_UNIT = "Rcm.Rating.Tolerance1Unit";
	/**
	 * Units are stored as integers and parsed with Integer.parseInt on load, so a stored "1.0"
	 * fails to parse where "1" succeeds.
	 */
	public static final String TOLERANCE2_UNIT = "Rcm.Rating.Tolerance2Unit";
	public static final String TOLERANCE3_UNIT = "Rcm.Rating.Tolerance3Unit";
	public static final String TOLERANCE4_UNIT = "Rcm.Rating.Tolerance4Unit";
	/**
	 * Dynamic/Total
	 */
	public static final String TOLERANCEDYN_VALUE = "Rcm.Rating.ToleranceDynValue";
	/**
	 * The dynamic and total tolerances each pair a Double value with an Integer unit, matching the
	 * layout of the numbered tolerances.
	 */
	public static final String TOLERANCEDYN_UNIT = "Rcm.Rating.ToleranceDynUnit";
	public static final String TOLERANCETOTAL_VALUE = "Rcm.Rating.ToleranceTotalValue";
	public static final String TOLERANCETOTAL_UNIT = "Rcm.Rating.ToleranceTotalUnit";

	/**
	 * Members
	 * =============================================================================================================
	 */
	/**
	 * Nominal Values for Rating1-3
	 */
	private final Element<Integer> m_Rating1;
	/**
	 * All elements are final and created once in the constructor. The getters hand out these same
	 * instances, so callers change this item's state directly through them.
	 */
	private final Element<Integer> m_Rating2;
	private final Element<Integer> m_Rating3;
	/**
	 * Tolerances 1-4
	 */
	private final Element<Double> m_Tolerance1Value;
	private final Element<Double> m_Tolerance2Value;
	private final Element<Double> m_Tolerance3Value;
	private final Element<Double> m_Tolerance4Value;
	/**
	 * Tolerance Units
	 */
	private final Element<Integer> m_Tolerance1Unit;
	private final Element<Integer> m_Tolerance2Unit;
	private final Element<Integer> m_Tolerance3Unit;
	private final Element<Integer> m_Tolerance4Unit;
	/**
	 * Tolerance Dynamic/Total
	 */
	private final Element<Double> m_ToleranceDynValue;
	private final Element<Integer> m_ToleranceDynUnit;
	private final Element<Double> m_ToleranceTotalValue;
	private final Element<Integer> m_ToleranceTotalUnit;
	/**
	 * Reference to the threshold object => all information
	 */
	private final ThresholdValuesConfigurationItemImpl m_Threshold;

	/**
	 * Constructor
	 */
	public RatingConfigurationItemImpl(final ThresholdValuesConfigurationItemImpl ciThreshold)
	    {
		// The threshold item receives this reference before any element below has been created. A
		// null argument throws NullPointerException on the next call.
		m_Threshold = ciThreshold;
		// give from here our address to the config item
		m_Threshold.setRating(this);
		/**
		 * Nominal Values for Rating1-3
		 */
		m_Rating1 = new Element<>(RATING_1);
		// Each element gets the same pattern: default, then initial and current value copied from
		// it. The three ratings default to 0, 1 and 2, so they start distinct.
		m_Rating1.setDefaultValue(0);
		m_Rating1.setInitialValue(m_Rating1.getDefaultValue());
		m_Rating1.setValue(m_Rating1.getDefaultValue());

		m_Rating2 = new Element<>(RATING_2);
		m_Rating2.setDefaultValue(1);
		m_Rating2.setInitialValue(m_Rating2.getDefaultValue());
		m_Rating2.setValue(m_Rating2.getDefaultValue());

		m_Rating3 = new Element<>(RATING_3);
		m_Rating3.setDefaultValue(2);
		m_Rating3.setInitialValue(m_Rating3.getDefaultValue());
		m_Rating3.setValue(m_Rating3.getDefaultValue());
		/**
		 * Tolerances 1-4
		 */
		m_Tolerance1Value = new Element<>(TOLERANCE1_VALUE);
		// All four tolerance values start at 0.0, and load also falls back to 0.0 when their keys
		// are absent.
		m_Tolerance1Value.setDefaultValue(0.0);
		m_Tolerance1Value.setInitialValue(m_Tolerance1Value.getDefaultValue());
		m_Tolerance1Value.setValue(m_Tolerance1Value.getDefaultValue());

		m_Tolerance2Value = new Element<>(TOLERANCE2_VALUE);
		m_Tolerance2Value.setDefaultValue(0.0);
		m_Tolerance2Value.setInitialValue(m_Tolerance2Value.getDefaultValue());
		m_Tolerance2Value.setValue(m_Tolerance2Value.getDefaultValue());

		m_Tolerance3Value = new Element<>(TOLERANCE3_VALUE);
		m_Tolerance3Value.setDefaultValue(0.0);
		m_Tolerance3Value.setInitialValue(m_Tolerance3Value.getDefaultValue());
		m_Tolerance3Value.setValue(m_Tolerance3Value.getDefaultValue());

		m_Tolerance4Value = new Element<>(TOLERANCE4_VALUE);
		m_Tolerance4Value.setDefaultValue(0.0);
		m_Tolerance4Value.setInitialValue(m_Tolerance4Value.getDefaultValue());
		m_Tolerance4Value.setValue(m_Tolerance4Value.getDefaultValue());
		/**
		 * Tolerance Units
		 */
		m_Tolerance1Unit = new Element<>(TOLERANCE1_UNIT);
		m_Tolerance1Unit.setDefaultValue(0);
		m_Tolerance1Unit.setInitialValue(m_Tolerance1Unit.getDefaultValue());
		m_Tolerance1Unit.setValue(m_Tolerance1Unit.getDefaultValue());

		m_Tolerance2Unit = new Element<>(TOLERANCE2_UNIT);
		m_Tolerance2Unit.setDefaultValue(0);
		m_Tolerance2Unit.setInitialValue(m_Tolerance2Unit.getDefaultValue());
		m_Tolerance2Unit.setValue(m_Tolerance2Unit.getDefaultValue());

		m_Tolerance3Unit = new Element<>(TOLERANCE3_UNIT);
		m_Tolerance3Unit.setDefaultValue(0);
		m_Tolerance3Unit.setInitialValue(m_Tolerance3Unit.getDefaultValue());
		m_Tolerance3Unit.setValue(m_Tolerance3Unit.getDefaultValue());

		m_Tolerance4Unit = new Element<>(TOLERANCE4_UNIT);
		m_Tolerance4Unit.setDefaultValue(0);
		m_Tolerance4Unit.setInitialValue(m_Tolerance4Unit.getDefaultValue());
		m_Tolerance4Unit.setValue(m_Tolerance4Unit.getDefaultValue());
		/**
		 * Tolerance Dynamic/Total
		 */
		m_ToleranceDynValue = new Element<>(TOLERANCEDYN_VALUE);
		m_ToleranceDynValue.setDefaultValue(0.0);
		m_ToleranceDynValue.setInitialValue(m_ToleranceDynValue.getDefaultValue());
		m_ToleranceDynValue.setValue(m_ToleranceDynValue.getDefaultValue());

		m_ToleranceDynUnit = new Element<>(TOLERANCEDYN_UNIT);
		// Unlike tolerance units 1 to 4, which default to 0, the dynamic and total units default
		// to 1.
		m_ToleranceDynUnit.setDefaultValue(1);
		m_ToleranceDynUnit.setInitialValue(m_ToleranceDynUnit.getDefaultValue());
		m_ToleranceDynUnit.setValue(m_ToleranceDynUnit.getDefaultValue());

		m_ToleranceTotalValue = new Element<>(TOLERANCETOTAL_VALUE);
		m_ToleranceTotalValue.setDefaultValue(0.0);
		m_ToleranceTotalValue.setInitialValue(m_ToleranceTotalValue.getDefaultValue());
		m_ToleranceTotalValue.setValue(m_ToleranceTotalValue.getDefaultValue());

		m_ToleranceTotalUnit = new Element<>(TOLERANCETOTAL_UNIT);
		m_ToleranceTotalUnit.setDefaultValue(1);
		m_ToleranceTotalUnit.setInitialValue(m_ToleranceTotalUnit.getDefaultValue());
		m_ToleranceTotalUnit.setValue(m_ToleranceTotalUnit.getDefaultValue());

		/*
		 * put elements with PropertyChange Listener
		 */
		putElementAndAddPCListener(m_Rating1);
		// Registration happens after every setValue above, so those initial assignments run before
		// putElementAndAddPCListener has handled the element. The order of registration follows
		// the order of the fields.
		putElementAndAddPCListener(m_Rating2);
		putElementAndAddPCListener(m_Rating3);

		putElementAndAddPCListener(m_Tolerance1Value);
		putElementAndAddPCListener(m_Tolerance2Value);
		putElementAndAddPCListener(m_Tolerance3Value);
		putElementAndAddPCListener(m_Tolerance4Value);

		putElementAndAddPCListener(m_Tolerance1Unit);
		putElementAndAddPCListener(m_Tolerance2Unit);
		putElementAndAddPCListener(m_Tolerance3Unit);
		putElementAndAddPCListener(m_Tolerance4Unit);

		putElementAndAddPCListener(m_ToleranceDynValue);
		putElementAndAddPCListener(m_ToleranceDynUnit);

		putElementAndAddPCListener(m_ToleranceTotalValue);
		putElementAndAddPCListener(m_ToleranceTotalUnit);

		// Runs only after all fifteen elements are registered, so it sees the complete element
		// set.
		initWithDefaults();
	    }

	/**
	 * Display Name for the rating - from BUNDLE
	 */
	@Override
	public String getDisplayName()
	    {
		return Bundle.Rcm_Rating_DisplayName();
	    }

	/**
	 * load from config
	 */
	@Override
	public void load(final IConfigLoader icl)
	    {
		// Each key is read as a string, with the element's default in string form as the fallback.
		// For example, a missing RATING_2 yields "1", which parses back to 1, so absent keys leave
		// the defaults in place.
		final String rating1 = icl.getValue(RATING_1, String.valueOf(m_Rating1.getDefaultValue()));
		final String rating2 = icl.getValue(RATING_2, String.valueOf(m_Rating2.getDefaultValue()));
		final String rating3 = icl.getValue(RATING_3, String.valueOf(m_Rating3.getDefaultValue()));

		final String tolerance1Value = icl.getValue(TOLERANCE1_VALUE, String.valueOf(m_Tolerance1Value.getDefaultValue()));
		final String tolerance2Value = icl.getValue(TOLERANCE2_VALUE, String.valueOf(m_Tolerance2Value.getDefaultValue()));
		final String tolerance3Value = icl.getValue(TOLERANCE3_VALUE, String.valueOf(m_Tolerance3Value.getDefaultValue()));
		final String tolerance4Value = icl.getValue(TOLERANCE4_VALUE, String.valueOf(m_Tolerance4Value.getDefaultValue()));

		final String tolerance1Unit = icl.getValue(TOLERANCE1_UNIT, String.valueOf(m_Tolerance1Unit.getDefaultValue()));
		final String tolerance2Unit = icl.getValue(TOLERANCE2_UNIT, String.valueOf(m_Tolerance2Unit.getDefaultValue()));
		final String tolerance3Unit = icl.getValue(TOLERANCE3_UNIT, String.valueOf(m_Tolerance3Unit.getDefaultValue()));
		final String tolerance4Unit = icl.getValue(TOLERANCE4_UNIT, String.valueOf(m_Tolerance4Unit.getDefaultValue()));

		final String toleranceDynValue = icl.getValue(TOLERANCEDYN_VALUE, String.valueOf(m_ToleranceDynValue.getDefaultValue()));
		final String toleranceDynUnit = icl.getValue(TOLERANCEDYN_UNIT, String.valueOf(m_ToleranceDynUnit.getDefaultValue()));

		final String toleranceTotalValue = icl.getValue(TOLERANCETOTAL_VALUE, String.valueOf(m_ToleranceTotalValue.getDefaultValue()));
		final String toleranceTotalUnit = icl.getValue(TOLERANCETOTAL_UNIT, String.valueOf(m_ToleranceTotalUnit.getDefaultValue()));

		try
		    {
			// All parsing shares one try block, so the first bad value stops the rest. For
			// example, if TOLERANCE2_VALUE is "abc", the ratings and tolerance 1 take the loaded
			// values, while tolerance 2 onward keep whatever they held before. Double.parseDouble
			// ignores surrounding whitespace, but Integer.parseInt rejects " 1".
			m_Rating1.setValue(Integer.parseInt(rating1));
			m_Rating2.setValue(Integer.parseInt(rating2));
			m_Rating3.setValue(Integer.parseInt(rating3));

			m_Tolerance1Value.setValue(Double.parseDouble(tolerance1Value));
			m_Tolerance2Value.setValue(Double.parseDouble(tolerance2Value));
			m_Tolerance3Value.setValue(Double.parseDouble(tolerance3Value));
			m_Tolerance4Value.setValue(Double.parseDouble(tolerance4Value));

			m_Tolerance1Unit.setValue(Integer.parseInt(tolerance1Unit));
			m_Tolerance2Unit.setValue(Integer.parseInt(tolerance2Unit));
			m_Tolerance3Unit.setValue(Integer.parseInt(tolerance3Unit));
			m_Tolerance4Unit.setValue(Integer.parseInt(tolerance4Unit));

			m_ToleranceDynValue.setValue(Double.parseDouble(toleranceDynValue));
			m_ToleranceDynUnit.setValue(Integer.parseInt(toleranceDynUnit));

			m_ToleranceTotalValue.setValue(Double.parseDouble(toleranceTotalValue));
			m_ToleranceTotalUnit.setValue(Integer.parseInt(toleranceTotalUnit));

		    }
		catch (final NumberFormatException e)
		    {
			// The failure is only logged at WARNING with the exception. load then returns normally
			// and the caller is not told.
			Logger.getLogger(RatingConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", e);
		    }
	    }

	/**
	 * save to config
	 */
	@Override
	public void save(final IConfigSaver ics)
	    {
		// Values are written with Integer.toString and Double.toString, in forms that load parses
		// back, for example 0.05 as "0.05" and 1e-4 as "1.0E-4". A null value throws
		// here and is not saved.
		ics.putValue(RATING_1, m_Rating1.getValue().toString());
		ics.putValue(RATING_2, m_Rating2.getValue().toString());
		ics.putValue(RATING_3, m_Rating3.getValue().toString());

		ics.putValue(TOLERANCE1_VALUE, m_Tolerance1Value.getValue().toString());
		ics.putValue(TOLERANCE2_VALUE, m_Tolerance2Value.getValue().toString());
		ics.putValue(TOLERANCE3_VALUE, m_Tolerance3Value.getValue().toString());
		ics.putValue(TOLERANCE4_VALUE, m_Tolerance4Value.getValue().toString());

		// Units are written as plain integers, for example "0" or "1", which Integer.parseInt
		// accepts on the next load.
		ics.putValue(TOLERANCE1_UNIT, m_Tolerance1Unit.getValue().toString());
		ics.putValue(TOLERANCE2_UNIT, m_Tolerance2Unit.getValue().toString());
		ics.putValue(TOLERANCE3_UNIT, m_Tolerance3Unit.getValue().toString());
		ics.putValue(TOLERANCE4_UNIT, m_Tolerance4Unit.getValue().toString());

		ics.putValue(TOLERANCEDYN_VALUE, m_ToleranceDynValue.getValue().toString());
		ics.putValue(TOLERANCEDYN_UNIT, m_ToleranceDynUnit.getValue().toString());

		ics.putValue(TOLERANCETOTAL_VALUE, m_ToleranceTotalValue.getValue().toString());
		ics.putValue(TOLERANCETOTAL_UNIT, m_ToleranceTotalUnit.getValue().toString());
	    }

	/**
	 * Name of the CI
	 */
	@Override
	public String getName()
	    {
		// This is a fixed identifier, separate from the localized display name, so changing the
		// bundle text does not change it.
		return "rcm-RatingConfigurationItem";
	    }

	/**
	 * Lookup for the Factory for the rating
	 */
	@Override
	public Lookup getComponentFactoryLookup()
	    {
		// The context is fetched on every call using the runtime class, so a subclass would look
		// up its own context rather than this class's.
		return SharedPluginLookup.getContext(getClass());
	    }

	/**
	 * Validate
	 */
	@Override
	public boolean validate()
	    {
		// No range or consistency checks are made. Negative tolerances or equal ratings pass, and
		// load accepts any value that parses.
		return true;
	    }

	@Override
	public boolean isValid()
	    {
		return true;
	    }

	/**
	 * Left empty, so no element is ever marked as failed. This matches validate and isValid, which
	 * always return true.
	 */
	@Override
	public void setElementFailureStatus()
	    {

	    }

	/**
	 * Getter and Setter
	 * =========================================================================================================
	 */
	/**
	 * Builds the summary; nothing to add for the rating
	 */
	@Override
	protected void buildSummary()
	    {
	    }

	/**
	 * Getter
	 */
	@Override
	public Element<Integer> getRating1()
	    {
		// Returns the live element rather than a copy, so setting its value changes this item and
		// what save later writes.
		return m_Rating1;
	    }

	@Override
	public Element<Integer> getRating2()
	    {
		return m_Rating2;
	    }

	@Override
	public Element<Integer> getRating3()
	    {
		return m_Rating3;
	    }

	@Override
	public Element<Double> getTolerance1Value()
	    {
		return m_Tolerance1Value;
	    }

	@Override
	public Element<Double> getTolerance2Value()
	    {
		return m_Tolerance2Value;
	    }

	@Override
	public Element<Double> getTolerance3Value()
	    {
		return m_Tolerance3Value;
	    }

	@Override
	public Element<Double> getTolerance4Value()
	    {
		return m_Tolerance4Value;
	    }

	@Override
	public Element<Integer> getTolerance1Unit()
	    {
		return m_Tolerance1Unit;
	    }

	@Override
	public Element<Integer> getTolerance2Unit()
	    {
		return m_Tolerance2Unit;
	    }

	@Override
	public Element<Integer> getTolerance3Unit()
	    {
		return m_Tolerance3Unit;
	    }

	@Override
	public Element<Integer> getTolerance4Unit()
	    {
		return m_Tolerance4Unit;
	    }

	@Override
	public Element<Double> getToleranceDynValue()
	    {
		return m_ToleranceDynValue;
	    }

	@Override
	public Element<Integer> getToleranceDynUnit()
	    {
		return m_ToleranceDynUnit;
	    }

	@Override
	public Element<Double> getToleranceTotalValue()
	    {
		return m_ToleranceTotalValue;
	    }

	@Override
	public Element<Integer> getToleranceTotalUnit()
	    {
		return m_ToleranceTotalUnit;
	    }

	/**
	 * A new array is built on every call from bundle text, with percent at position 0 and absolute
	 * at position 1.
	 */
	@Override
	public String[] getToleranceUnitOptions()
	    {
		// Array for Drop Down: percent or absolute
		return new String[] { Bundle.Rcm_Rating_ToleranceUnit_Percent(), Bundle.Rcm_Rating_ToleranceUnit_Absolut() };
	    }

	/**
	 * When the state of a threshold checkbox changes, the table has to change, too. As the checkbox is not a property that is passed to
	 * the rating by default, a property change is fired here.
	 * 
	 * @param sEventName name of the fired property change event
	 * @see ThresholdValuesConfigurationItemImpl
	 */
	public void setCheckboxState(final String sEventName)
	    {
		// No value is carried, since old and new are both null. Listeners get only the event name
		// and have to re-read the state, for example through isThreshold1Selected.
		getPropertyChangeSupport().firePropertyChange(sEventName, null, null);
	    }

	/**
	 * Getter for the threshold checkboxes
	 */
	@Override
	public boolean isThreshold1Selected()
	    {
		// The return unboxes the threshold element's current value, so a null value throws
		// NullPointerException. The checkbox states are read live from the threshold item each
		// time and are not cached here.
		return m_Threshold.getThreshold1Selected().getValue();
	    }

	@Override
	public boolean isThreshold2Selected()
	    {
		// Like threshold 1, this unboxes the threshold element's current value on every call.
		return m_Threshold.getThreshold2Selected().getValue();
	    }

	@Override
	public boolean isThreshold3Selected()
	    {
		return m_Threshold.getThreshold3Selected().getValue();
	    }

	@Override
	public boolean isThreshold4Selected()
	    {
		// Like threshold 1, this unboxes the threshold element's current value on every call.
		return m_Threshold.getThreshold4Selected().getValue();
	    }

	@Override
	public boolean isThresholdDynSelected()
	    {
		// The dynamic checkbox is read the same live way, so a null value in the threshold item
		// throws here as well.
		return m_Threshold.getThresholdDynSelected().getValue();
	    }
    }
