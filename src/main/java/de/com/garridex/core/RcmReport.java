/*
 * Builds a spreadsheet report from the historical averages of the given values. Each value is
 * wrapped in a ValueDataHolder whose counters record samples above up to four static thresholds
 * and above the device's over-current limit series. The results are written as an overview list,
 * one detail block per value, and an overall traffic-light picture. execute fixes the call order:
 * initWorkbook sets the template sheet, output sheet and styles used by every writer,
 * calculateValues fills the counters, writeOverview records each holder's row, and writeDevices
 * later writes that holder's result into that row.
 */
package de.com.garridex.core;

import com.aspose.cells.Cells;
import com.aspose.cells.Color;
import com.aspose.cells.Style;
import com.aspose.cells.Worksheet;

import de.com.garridex.core.conf.LabelDesignConfigurationItemImpl;
import de.com.garridex.core.conf.RatingConfigurationItemImpl;
import de.com.garridex.core.conf.ThresholdValuesConfigurationItemImpl;
import de.janitza.dataexport.common.core.AsposeCellsReport;
import de.janitza.dataexport.common.core.DeviceHelper;
import de.janitza.dataexport.common.core.UMG801DevicesInfos;
import de.janitza.dataexport.common.core.UMG801Helper;
import de.janitza.dataexport.common.core.ValueHelper;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.builder.IValueBuilderFactory;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Common;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.measure.api.IMeasureList;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class RcmReport extends AsposeCellsReport
{
    /**
     * Zero-based row indexes in the template sheet whose formatting is copied. Index 22 is sheet
     * row 23, which holds the overview title; rows 24 and 25 alternate as list rows.
     */
    final static int XLS_OVERVIEW_HEADLINES         = 22;
    final static int XLS_OVERVIEW_ROW_1             = 24;
    final static int XLS_OVERVIEW_ROW_2             = 25;
    
    /**
     * Index 28 starts a four-row detail block: title, column headings, and two alternating
     * data-row formats that are also copied for each threshold row.
     */
    final static int XLS_DEVICE_HEADLINES           = 28;
    final static int XLS_DEVICE_ROW_1               = 30;
    final static int XLS_DEVICE_ROW_2               = 31;
    
    final IHistoricalMeasuresProvider m_HistMeasuresProv;
    /**
     * Both bounds hold the constructor arguments times one million. Dividing by one million again
     * gives the milliseconds passed to Date in initWorkbook.
     */
    final long m_Start;
    final long m_End;   
    
    final SimpleDateFormat m_SDF = new SimpleDateFormat ("dd.MM.yyyy");
    
    final ThresholdValuesConfigurationItemImpl m_ThresholdValues;
    final RatingConfigurationItemImpl m_Rating;
    final LabelDesignConfigurationItemImpl m_LabelDesign;
    
    final String m_ApplicationName;    
    final String m_ApplicationVersion;
    
    /**
     * Assigned in initWorkbook; they stay null until it runs, so every writer depends on that call
     * coming first.
     */
    Worksheet m_TemplateWorksheet     = null;
    Worksheet m_Worksheet             = null;
    Cells m_Cells                     = null;
    
    /**
     * Created empty in the constructor and coloured in initWorkbook according to the chosen label
     * design.
     */
    final Style m_StyleGreen;    
    final Style m_StyleRed;
    final Style m_StyleNA;
    
    /**
     * One holder per input value, in input order; this order decides the order of rows in both the
     * overview and the detail blocks.
     */
    final List<ValueDataHolder> m_Devices;
    private final ValueHelper             m_ValueHelper;
    private final UMG801DevicesInfos      m_UMG801DeviceInfos;
    private final UMG801Helper            m_UMG801Helper;
    
    public RcmReport(IHistoricalMeasuresProvider histMeasuresProv, Project project, ThresholdValuesConfigurationItemImpl cfgThresholdValues,
                     RatingConfigurationItemImpl cfgRating, LabelDesignConfigurationItemImpl cfgLabelDesign, String appName, String appVersion,
                     long trStart, long trEnd, String outputFilename, FileAction fileAction)                    
    {
        super(project, outputFilename, fileAction);
        
        m_HistMeasuresProv = histMeasuresProv;
        m_Start            = trStart * 1000000l;
        m_End              = trEnd * 1000000l;
        
        m_ThresholdValues  = cfgThresholdValues;
        m_Rating           = cfgRating;
        m_LabelDesign      = cfgLabelDesign;      
        
        m_ApplicationName    = appName;
        m_ApplicationVersion = appVersion; 
        m_ValueHelper        = new ValueHelper(project);
        
        m_UMG801DeviceInfos = new UMG801DevicesInfos (project);
        m_UMG801Helper      = new UMG801Helper       (project);            
        m_Devices           = new ArrayList<> ();
        
        m_StyleGreen = new Style ();
        m_StyleRed   = new Style ();
        m_StyleNA    = new Style ();
        // Only the N/A style gets its colour here; green and red depend on the design and are set
        // later.
        m_StyleNA.getFont().setColor(Color.getBlack());
    }
    
    public void execute (List<IValue> values) throws Exception
    {
        // The template file name is built from the branding string, so each branding needs a
        // matching template resource.
        openWorkbook ("/de/com/garridex/template_" + getBranding() + ".xlsx");
        initWorkbook ();
        
        // Holders are filled with names and device data only; their counters stay zero until
        // calculateValues runs.
        for (IValue val : values)
        {
            ValueDataHolder vdh = new ValueDataHolder ();
            
            vdh.m_IValue           = val;
            vdh.m_DeviceName       = DeviceHelper.getDeviceName        (val);                                                   
            DeviceInformation di   = DeviceHelper.getDeviceInformation (val);
            vdh.m_DeviceInformation = di;
            vdh.setUMG801          (DeviceHelper.hasDeviceMeasurementGroups (di));
            vdh.m_InputName        = m_ValueHelper.getValueName (val);
            vdh.m_ChannelName      = m_ValueHelper.getValueType (val);
            
            m_Devices.add (vdh);
        }
        
        // Runs after the workbook is open but before any value is read, so a missing UMG801
        // configuration stops the report before calculation.
        if (!checkUMG801isPresent ())
            throw new Exception (Bundle.Rcm_ErrorMessageUMG801isNotPresent ());  
        
        calculateValues ();
        writeOverview   ();
        writeDevices    ();
        writeTotalRating ();
        closeWorkbook   ();
    }
    
    /**
     * True when every UMG801 holder has a configuration in m_UMG801DeviceInfos. With no UMG801
     * holders, allMatch on the empty stream also yields true.
     */
    private boolean checkUMG801isPresent ()
    {
        return (this.m_Devices.stream().filter(ValueDataHolder::isUMG801).allMatch(vdh -> (m_UMG801DeviceInfos.hasConfig(vdh.m_DeviceInformation) == true)));
    }
    
    private void calculateValues ()
    {
        // Phase and line types tried in this order; the first type carried by the value decides
        // which limit value is built.
        Type types[] = new Type[] {Type.L1, Type.L2, Type.L3, Type.L4, Type.L5, Type.L6, Type.L1L3, Type.L2L1, Type.L3L2};        
        
        boolean sel1   = m_ThresholdValues.getThreshold1Selected ().getValue ();
        boolean sel2   = m_ThresholdValues.getThreshold2Selected ().getValue ();
        boolean sel3   = m_ThresholdValues.getThreshold3Selected ().getValue ();
        boolean sel4   = m_ThresholdValues.getThreshold4Selected ().getValue ();
        boolean selDyn = m_ThresholdValues.getThresholdDynSelected ().getValue ();        
        
        float val1 = m_ThresholdValues.getThreshold1Value ().getValue ();
        float val2 = m_ThresholdValues.getThreshold2Value ().getValue ();
        float val3 = m_ThresholdValues.getThreshold3Value ().getValue ();
        float val4 = m_ThresholdValues.getThreshold4Value ().getValue ();
                
        // Unit option 0 scales the configured value by 0.001, so 30 with unit 0 becomes 0.03
        // before it is compared with the averages.
        if (m_ThresholdValues.getThreshold1Unit ().getValue () == 0) val1 *= 0.001f;
        if (m_ThresholdValues.getThreshold2Unit ().getValue () == 0) val2 *= 0.001f;
        if (m_ThresholdValues.getThreshold3Unit ().getValue () == 0) val3 *= 0.001f;
        if (m_ThresholdValues.getThreshold4Unit ().getValue () == 0) val4 *= 0.001f;
                
        // A holder skipped here keeps m_CountAll at 0, so both writers leave it out and it counts
        // as passed in the total rating.
        for (ValueDataHolder vdh : m_Devices)
        {            
            // UMG801: only RCM channels are evaluated
            if (vdh.isUMG801 ())
            {
                // getChannel returns 0 when the value carries none of the four input tags; the
                // device info then decides whether channel 0 counts as an RCM channel.
                if (!m_UMG801DeviceInfos.isRCMChannel(vdh.m_DeviceInformation.getDevice(), getChannel(vdh)))
                    continue;
            }                                           
            
            // Reads averaged measure points between m_Start and m_End for this value; the list
            // size becomes the denominator of all four static-threshold percentages.
            IMeasureList points = m_HistMeasuresProv.getValues (vdh.m_IValue,m_Start, m_End);
            vdh.m_CountAll  = points.size ();
            
            for (IMeasurePoint mp : points)
            {
                // Each threshold counts strictly greater averages only. Because m_Max starts at 0,
                // negative averages never change the maximum.
                float value = mp.getAvg ();
                
                // maximum
                if (value > vdh.m_Max) vdh.m_Max = value;
                
                // static 4
                if (sel4 && value > val4) vdh.m_CountThreshold4++;
                
                // static 3
                if (sel3 && value > val3) vdh.m_CountThreshold3++;
                
                // static 2
                if (sel2 && value > val2) vdh.m_CountThreshold2++;
                
                // static 1
                if (sel1 && value > val1) vdh.m_CountThreshold1++;
            }
            
            // dynamic            
            if (selDyn)
            {
                // Both maps are keyed by interval start date. A repeated start date keeps only the
                // last average, and the sorted order lets phase and limit samples be matched by
                // key.
                Map<Long, Float> mpPhase = new TreeMap<>();
                Map<Long, Float> mpLimit = new TreeMap<>();
                
                // phase currents
                for (IMeasurePoint mp : points)
                {
                    mpPhase.put (mp.getStartDate (), mp.getAvg ());
                    
                    // maximum
                    if (mp.getAvg () > vdh.m_Max) vdh.m_Max = mp.getAvg ();
                }
                
                IValue limits = null;
                
                // Build the over current limit value of the device
                IDeviceTag deviceTag = vdh.m_IValue.lookup (IDeviceTag.class).orElse (null);                    

                // Without a device tag, no limit value is built and both dynamic counters stay 0.
                if (deviceTag != null)
                {                    
                    // try for all channel types
                    for (int i = 0; i < types.length; i++)
                    {
                        Predicate<ITag> pred = RelationService.hasTags (TypeBuilder.of(types[i]).build ());                        

                        // Tests whether the value is tagged with this phase type; only the first
                        // matching type is used because of the break below.
                        if (pred.test (vdh.m_IValue))
                        {                             
                            // Builds the over-current limit value for the same type and device
                            // through the default IValueBuilderFactory, so its history can be read
                            // like a normal measurement.
                            limits = Lookup.getDefault().lookup(IValueBuilderFactory.class).of (Common.OverCurrentLimit).type (types[i]).tagged (deviceTag).build ();
                            
                            break;
                        }
                    }                                        
                }
                
                if (limits != null)
                {                
                    IMeasureList vals = m_HistMeasuresProv.getValues (limits, m_Start, m_End);
                    // The dynamic denominator is the number of limit samples, not the number of
                    // phase samples.
                    vdh.m_CountAllDyn     = vals.size ();
                    
                    for (IMeasurePoint mp : vals)
                        mpLimit.put (mp.getStartDate (), mp.getAvg ());
                    
                    // iterate over all phase currents
                    for (Map.Entry<Long, Float> entry : mpPhase.entrySet ())
                    {
                        // try to find current limit
                        Float limit = mpLimit.get (entry.getKey ());                                                
                        
                        // A phase sample counts as a violation when no limit sample shares its
                        // start date, or when its average exceeds that limit. Example: phase 0.05
                        // at start date t with limit 0.04 at t counts one.
                        if (limit == null || entry.getValue () > limit)
                            vdh.m_CountThresholdDyn++;
                    }
                }
            }
        }
    }
    
    private void initWorkbook () throws Exception
    {
        // Design 0 uses coloured cell backgrounds with white text on sheet Style1. Any other value
        // uses coloured text on sheet Style2.
        int design = m_LabelDesign.getDesign ().getValue ();
                
        if (design == 0)
        {            
            m_TemplateWorksheet = m_Template.getWorksheets ().get ("Style1");    
            
            m_StyleGreen.setForegroundColor (Color.fromArgb (35, 142, 35));
            m_StyleGreen.getFont().setColor(Color.getWhite());
            
            m_StyleRed.setForegroundColor (Color.fromArgb (180, 0, 0));    
            m_StyleRed.getFont().setColor(Color.getWhite());
        }
        else
        {
            m_TemplateWorksheet = m_Template.getWorksheets ().get ("Style2");
            
            m_StyleGreen.getFont().setColor(Color.fromArgb (35, 142, 35));            
            m_StyleRed.getFont().setColor(Color.fromArgb (180, 0, 0));
        }
       
        // Template
        Cells cells = m_TemplateWorksheet.getCells ();
     
        // Labels are written into the template sheet itself, so they reach the output sheet
        // through the copy and the later row copies.
        cells.get ("A3").setValue (Bundle.Rcm_General ());
        cells.get ("A4").setValue (Bundle.Rcm_Customer ());
        cells.get ("A5").setValue (Bundle.Rcm_Contact ());
        cells.get ("A6").setValue (Bundle.Rcm_Inspector ());
        cells.get ("A7").setValue (Bundle.Rcm_Company ());
        cells.get ("A8").setValue (Bundle.Rcm_City ());
        cells.get ("A9").setValue (Bundle.Rcm_Zip ());
        cells.get ("A10").setValue (Bundle.Rcm_Date ());
        cells.get ("A11").setValue (Bundle.Rcm_Software ());
        cells.get ("A12").setValue (Bundle.Rcm_Settings ());
        cells.get ("A13").setValue (Bundle.Rcm_StartDate ());
        cells.get ("A14").setValue (Bundle.Rcm_EndDate ());
        cells.get ("A15").setValue (Bundle.Rcm_Network ());
        cells.get ("A16").setValue (Bundle.Rcm_Threshold1 ());
        cells.get ("A17").setValue (Bundle.Rcm_Threshold2 ());
        cells.get ("A18").setValue (Bundle.Rcm_Threshold3 ());
        cells.get ("A19").setValue (Bundle.Rcm_Threshold4 ());
        cells.get ("A20").setValue (Bundle.Rcm_ThresholdDyn ());
        
        cells.get ("D3").setValue (Bundle.Rcm_Comments ());
        cells.get ("D12").setValue (Bundle.Rcm_Signatory ());
        cells.get ("D13").setValue (Bundle.Rcm_Signatory_Date ());
        cells.get ("D14").setValue (Bundle.Rcm_Signatory_Signature ());
        
        cells.get ("A23").setValue (Bundle.Rcm_Overview ());
        cells.get ("A24").setValue (Bundle.Rcm_MeasuringPoint ());
        cells.get ("C24").setValue (Bundle.Rcm_Channel ());
        cells.get ("E24").setValue (Bundle.Rcm_Test ());
        
        // These are the detail headings in template row 30 (index 29), the second row of the
        // four-row block copied for each value.
        cells.get ("B30").setValue (Bundle.Rcm_ValueTotal ());
        cells.get ("C30").setValue (Bundle.Rcm_ValuePercentage ());
        cells.get ("E30").setValue (Bundle.Rcm_Result ());
        
        cells.get ("B1").setValue (m_LabelDesign.getHeadline ().getValue ());        
        cells.get ("B4").setValue (m_LabelDesign.getCustomer ().getValue ());             
        cells.get ("B5").setValue (m_LabelDesign.getContact ().getValue ());
        cells.get ("B6").setValue (m_LabelDesign.getInspector ().getValue ());
        cells.get ("B7").setValue (m_LabelDesign.getCompany ().getValue ());
        cells.get ("B8").setValue (m_LabelDesign.getCity ().getValue ());
        cells.get ("B9").setValue (m_LabelDesign.getZip ().getValue ());
        
        // Shows the three rating limits that writeTotalRating compares with the number of failed
        // points.
        cells.get ("D16").setValue (">= " + m_Rating.getRating1 ().getValue ());
        cells.get ("D18").setValue (">= " + m_Rating.getRating2 ().getValue ());
        cells.get ("D20").setValue (">= " + m_Rating.getRating3 ().getValue ());
        
        cells.get ("B10").setValue (m_SDF.format (new Date ()));
        cells.get ("B11").setValue (m_ApplicationName + " " + m_ApplicationVersion);        
        
        // Undoes the factor of one million applied in the constructor to get epoch milliseconds
        // for Date.
        Date dateStart = new Date (m_Start / 1000000l);
        cells.get ("B13").setValue (m_SDF.format (dateStart));
        
        Date dateEnd = new Date (m_End / 1000000l);
        cells.get ("B14").setValue (m_SDF.format (dateEnd));
        
        String[] networkOptions = m_LabelDesign.getNetworkOptions ();
        // The stored network setting is used as an index into the option labels.
        cells.get ("B15").setValue (networkOptions[m_LabelDesign.getNetwork ().getValue ()]);
        
        String[] units = m_ThresholdValues.getThresholdUnitOptions ();
        
        // Shows the threshold as configured, with its unit label, not the scaled value used in
        // calculateValues.
        if (m_ThresholdValues.getThreshold1Selected ().getValue ())
            cells.get ("B16").setValue (m_ThresholdValues.getThreshold1Value ().getValue ().toString () + " " + units[m_ThresholdValues.getThreshold1Unit ().getValue ()]);
        else cells.get ("B16").setValue (Bundle.Rcm_NotConfigured ());
        
        if (m_ThresholdValues.getThreshold2Selected ().getValue ())
            cells.get ("B17").setValue (m_ThresholdValues.getThreshold2Value ().getValue ().toString () + " " + units[m_ThresholdValues.getThreshold2Unit ().getValue ()]);
        else cells.get ("B17").setValue (Bundle.Rcm_NotConfigured ());
        
        if (m_ThresholdValues.getThreshold3Selected ().getValue ())
            cells.get ("B18").setValue (m_ThresholdValues.getThreshold3Value ().getValue ().toString () + " " + units[m_ThresholdValues.getThreshold3Unit ().getValue ()]);
        else cells.get ("B18").setValue (Bundle.Rcm_NotConfigured ());
        
        if (m_ThresholdValues.getThreshold4Selected ().getValue ())
            cells.get ("B19").setValue (m_ThresholdValues.getThreshold4Value ().getValue ().toString () + " " + units[m_ThresholdValues.getThreshold4Unit ().getValue ()]);
        else cells.get ("B19").setValue (Bundle.Rcm_NotConfigured ());
        
        if (m_ThresholdValues.getThresholdDynSelected ().getValue ())
            cells.get("B20").setValue(Bundle.Rcm_DynamicSelected());
        else cells.get("B20").setValue(Bundle.Rcm_NotConfigured());
        
        cells.get ("D4").setValue(m_LabelDesign.getComments().getValue());
               
        //MainWorksheet
        m_Worksheet    = m_Workbook.getWorksheets ().add ("RCM Report");
        // The output sheet gets all template content, including rows 23 onwards that are used only
        // as formatting sources.
        m_Worksheet.copy (m_TemplateWorksheet);
        // Removes 999 rows starting at index 20, so only the header area, sheet rows 1 to 20,
        // remains. The overview and detail blocks are then appended below it.
        m_Worksheet.getCells ().deleteRows (20, 999);
        
        m_Cells = m_Worksheet.getCells ();
        
        // Logo
        if (m_LabelDesign.getLogo ().getValue ().length () != 0)
        {
            // The logo setting holds Base64 text; an empty string skips the picture, and decoding
            // converts the text back to image bytes for the stream.
            try (InputStream is = new ByteArrayInputStream (Base64.getDecoder ().decode (m_LabelDesign.getLogo ().getValue ().getBytes ())))
            {
                // Anchors the logo at the top-left cell; the stream is closed by
                // try-with-resources after the picture is added.
                m_Worksheet.getPictures ().add (0, 0, is);
            }
        }
    }     

    private void writeOverview () throws Exception
    {                     
        // getLastDataRow(0) gives the last filled row in column A, so writing starts just below
        // the header left after deleteRows.
        int rowId = m_Worksheet.getCells ().getLastDataRow (0) + 1;
        
        // block title
        rowId += 2;
        // Copies the overview title and heading rows, leaving one empty row above them.
        m_Cells.copyRows (m_TemplateWorksheet.getCells (), XLS_OVERVIEW_HEADLINES, rowId, 2);
        
        // block headlines
        rowId += 2;
                
        for (ValueDataHolder vdh : m_Devices)
        {
            // Values without any measure points, including skipped UMG801 channels, get no
            // overview row, so their m_RowId stays 0.
            if (vdh.m_CountAll == 0) continue;
            
            // Chooses the row format by the parity of the sheet row, which gives alternating row
            // colours.
            m_Cells.copyRow (m_TemplateWorksheet.getCells (), (rowId % 2 == 0) ? XLS_OVERVIEW_ROW_1 : XLS_OVERVIEW_ROW_2, rowId);
            
            m_Cells.get (rowId, 0).setValue (vdh.m_DeviceName);
            m_Cells.get (rowId, 2).setValue (vdh.m_ChannelName);
            
            // writeDevices writes the final result into column E of this row.
            vdh.m_RowId = rowId;                                    
            
            rowId++;
        }        
    }
    
    private void writeDevices () throws Exception
    {
        // Starts below the overview list, using column A as the end marker.
        int rowId = m_Worksheet.getCells ().getLastDataRow (0) + 1;
                        
        for (ValueDataHolder vdh : m_Devices)
        {
            if (vdh.m_CountAll == 0) continue;
            
            rowId += 2;
            // Copies the title, headings and two data-row formats; the two following writes fill
            // the title row and the first data row.
            m_Cells.copyRows (m_TemplateWorksheet.getCells (), XLS_DEVICE_HEADLINES, rowId, 4);
        
            // title
            m_Cells.get (rowId, 0).setValue (vdh.m_DeviceName + " - " + vdh.m_ChannelName + " (" + vdh.m_InputName + ")");
            
            rowId += 2;
            
            m_Cells.get (rowId, 0).setValue (Bundle.Rcm_MaxValue ());
            // Scales the maximum by 1000 and rounds to two decimals. Example: 0.0123456 becomes
            // rint(1234.56) = 1235, then 12.35, shown as "12.35 mA".
            m_Cells.get (rowId, 1).setValue ((Math.rint(vdh.m_Max * 100000) / 100.0) + " mA");
                        
            rowId++;
            
            m_Cells.get (rowId, 0).setValue (Bundle.Rcm_TotalValues ());
            m_Cells.get (rowId, 1).setValue (vdh.m_CountAll);
            m_Cells.get (rowId, 2).setValue ("100.0%");
                        
            rowId++;
            
            // id numbers only the threshold rows of this block, so their alternating format
            // restarts at ROW_1 for each value.
            int id = 0;
            int iTotalTests = 0;
            boolean res;
            
            if (m_ThresholdValues.getThreshold1Selected ().getValue ())
            {                                                         
                // Each selected test takes the next row; a false return means the test failed and
                // is counted towards this value's total rating.
                res = writeDeviceThreshold (rowId++, id++, vdh.m_CountAll, vdh.m_CountThreshold1, m_ThresholdValues.getThreshold1Value ().getValue (), m_ThresholdValues.getThreshold1Unit ().getValue (), m_Rating.getTolerance1Value ().getValue (), m_Rating.getTolerance1Unit ().getValue ());         
                iTotalTests++;
                
                if (res == false) 
                    vdh.m_Failed++;
            }
            
            if (m_ThresholdValues.getThreshold2Selected ().getValue ())
            {                
                res = writeDeviceThreshold (rowId++, id++, vdh.m_CountAll, vdh.m_CountThreshold2, m_ThresholdValues.getThreshold2Value ().getValue (), m_ThresholdValues.getThreshold2Unit ().getValue (), m_Rating.getTolerance2Value ().getValue (), m_Rating.getTolerance2Unit ().getValue ());         
                iTotalTests++;
                
                if (res == false)
                    vdh.m_Failed++;
            }
            
            if (m_ThresholdValues.getThreshold3Selected ().getValue ())
            {                                
                res = writeDeviceThreshold (rowId++, id++, vdh.m_CountAll, vdh.m_CountThreshold3, m_ThresholdValues.getThreshold3Value ().getValue (), m_ThresholdValues.getThreshold3Unit ().getValue (), m_Rating.getTolerance3Value ().getValue (), m_Rating.getTolerance3Unit ().getValue ());         
                iTotalTests++;
                
                if (res == false)
                    vdh.m_Failed++;
            }
            
            if (m_ThresholdValues.getThreshold4Selected ().getValue ())
            {                
                res = writeDeviceThreshold (rowId++, id++, vdh.m_CountAll, vdh.m_CountThreshold4, m_ThresholdValues.getThreshold4Value ().getValue (), m_ThresholdValues.getThreshold4Unit ().getValue (), m_Rating.getTolerance4Value ().getValue (), m_Rating.getTolerance4Unit ().getValue ());         
                iTotalTests++;
                
                if (res == false)
                    vdh.m_Failed++;
            }
            
            if (m_ThresholdValues.getThresholdDynSelected ().getValue ())
            {                
                // Passes -1 so writeDeviceThreshold writes the dynamic label. Unit 0 is used only
                // to pick an unused unit label, and the dynamic counters provide the counts.
                res = writeDeviceThreshold (rowId++, id++, vdh.m_CountAllDyn, vdh.m_CountThresholdDyn, -1, 0, m_Rating.getToleranceDynValue ().getValue () , m_Rating.getToleranceDynUnit ().getValue ());         
                iTotalTests++;   
                
                if (res == false)
                    vdh.m_Failed++;
            }
            
            // update overview
            if (vdh.m_CountAll == 0)
            {                
                m_Cells.get (vdh.m_RowId, 4).setStyle (m_StyleNA, true);
                m_Cells.get (vdh.m_RowId, 4).setValue (Bundle.Rcm_Result_NA ());
            }
            else if (vdh.m_Failed == 0)
            {
                m_Cells.get (vdh.m_RowId, 4).setStyle (m_StyleGreen, true);
                m_Cells.get (vdh.m_RowId, 4).setValue (Bundle.Rcm_Result_Passed ());
            }
            else
            {
                // Some tests failed. The failed count is compared with the total tolerance: with
                // unit 0 as a percentage of the tests run, otherwise as a number of tests.
                boolean bFailed = false;
                
                // Example: tolerance 25 with unit 0 and 4 tests gives a limit of 1.0, so 2 failed
                // tests mark the point as failed. When this condition is false, the else-if
                // compares the failed count with the tolerance value directly.
                if (m_Rating.getToleranceTotalUnit ().getValue () == 0
                        && vdh.m_Failed > (m_Rating.getToleranceTotalValue ().getValue () * iTotalTests) / 100.0)
                    bFailed = true;
                else if (vdh.m_Failed > m_Rating.getToleranceTotalValue ().getValue ())
                    bFailed = true;
                
                if (bFailed)
                {                
                    // Only this branch clears m_Passed, so writeTotalRating counts only points
                    // rejected by the total tolerance.
                    vdh.m_Passed = false;
                    
                    m_Cells.get (vdh.m_RowId, 4).setStyle (m_StyleRed, true);
                    m_Cells.get (vdh.m_RowId, 4).setValue (Bundle.Rcm_Result_Failed ());    
                }
                else
                {
                    m_Cells.get (vdh.m_RowId, 4).setStyle (m_StyleGreen, true);
                    m_Cells.get (vdh.m_RowId, 4).setValue (Bundle.Rcm_Result_Passed ());
                }
            }
        }
    }
    
    /**
     * Writes one threshold row and returns whether the test passed. A row without samples is shown
     * as N/A but returns true, so it never adds to the failed count.
     */
    private boolean writeDeviceThreshold (int rowId, int id, int countAll, int countValue, int thresholdValue, int thresholdUnit, double tolerance, int toleranceUnit) throws Exception
    {
        // Like the overview, rows alternate between the two template formats, here by the test's
        // position in the block.
        m_Cells.copyRow (m_TemplateWorksheet.getCells (), (id % 2 == 0) ? XLS_DEVICE_ROW_1 : XLS_DEVICE_ROW_2, rowId);
        double  percentage = 0;
        
        String[] units = m_ThresholdValues.getThresholdUnitOptions ();
        String unit    = units[thresholdUnit];
                                                            
        // The row label shows the configured threshold and its unit label; -1 marks the dynamic
        // test.
        if (thresholdValue != -1)
            m_Cells.get (rowId, 0).setValue (Bundle.Rcm_Violation (thresholdValue, unit));
        else
            m_Cells.get (rowId, 0).setValue (Bundle.Rcm_ViolationDyn ());        
        
        if (countAll > 0)
        {
            // Example: 3 violations out of 200 samples gives 1.5, which formatPercent shows as
            // "1.5".
            percentage = (countValue * 100.0) / countAll;  
            
            m_Cells.get (rowId, 1).setValue (countValue);
            m_Cells.get (rowId, 2).setValue (formatPercent (percentage) + "%");
            
            boolean passed = true;
            
            // Zero violations always pass, whatever the tolerance.
            if (countValue > 0)
            {
                // Unit 0 treats the tolerance as a percentage of the samples; otherwise it is a
                // sample count rounded to the nearest whole number. Example: tolerance 1 with unit
                // 0 fails the 1.5 percent above.
                if (toleranceUnit == 0)
                {
                    if (percentage > tolerance)
                        passed = false;
                }
                else
                {
                    if (countValue > Math.round(tolerance))
                        passed = false;
                }
            }
                        
            if (passed)
            {
                m_Cells.get (rowId, 4).setStyle (m_StyleGreen, true);
                m_Cells.get (rowId, 4).setValue (Bundle.Rcm_Result_Passed ());
                
                return true;
            }
            
            m_Cells.get (rowId, 4).setStyle (m_StyleRed, true);
            m_Cells.get (rowId, 4).setValue (Bundle.Rcm_Result_Failed ());
            
            return false;
        }
        
        // A zero denominator avoids the division and shows dashes instead of a count and a
        // percentage.
        m_Cells.get (rowId, 1).setValue ("-");
        m_Cells.get (rowId, 2).setValue ("-");
        
        m_Cells.get (rowId, 4).setStyle (m_StyleNA, true);
        m_Cells.get (rowId, 4).setValue (Bundle.Rcm_Result_NA ());
        
        return true;
    }      
    
    /**
     * Counts measuring points marked as failed and chooses a red, yellow or green picture from the
     * three rating limits.
     */
    private void writeTotalRating () throws IOException, Exception
    {
        int failed = 0;
        
        for (ValueDataHolder vdh : m_Devices)
            if (!vdh.m_Passed) failed++;                      
        
        String res;
        
        // The limits are checked from highest to lowest and include equality. Example: rating
        // limits 1, 3 and 5 with 3 failed points give yellow.
        if (failed >= m_Rating.getRating3 ().getValue ())
            res = "/de/com/garridex/traffic_red.png";
        else if (failed >= m_Rating.getRating2 ().getValue ())
            res = "/de/com/garridex/traffic_yellow.png";
        else
            res = "/de/com/garridex/traffic_green.png";

        // Cell E16 sits next to the rating labels written into column D in initWorkbook.
        m_Cells.get("E16").setValue(failed);
        
        try (InputStream is = getClass ().getResourceAsStream (res))
        {
            // Places the picture between row index 15 / column index 5 and row index 20 / column
            // index 6, which is column F beside the rating cells.
            m_Worksheet.getPictures ().add (15, 5, 20, 6, is);
        }
    }
    
    /**
     * Formats with at least one and at most two decimals, e.g. 1.5 as "1.5" and 33.333 as "33.33".
     * The decimal separator is always a dot, whatever the default locale.
     */
    private String formatPercent (double percent)
    {
        DecimalFormat df = new DecimalFormat ("0.0#");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols (dfs);
        return df.format (percent);
    }
    
    /**
     * Returns the index of the first multi-functional input tag from 1 to 4 found on the value, or
     * 0 if none matches.
     */
    private int getChannel (ValueDataHolder vdh)
    {
        Predicate<ITag> input1 = RelationService.hasTags (TypeBuilder.of(Type.MultiFunctionalInput).index(1).build ());
        Predicate<ITag> input2 = RelationService.hasTags (TypeBuilder.of(Type.MultiFunctionalInput).index(2).build ());
        Predicate<ITag> input3 = RelationService.hasTags (TypeBuilder.of(Type.MultiFunctionalInput).index(3).build ());
        Predicate<ITag> input4 = RelationService.hasTags (TypeBuilder.of(Type.MultiFunctionalInput).index(4).build ());
        
        if (input1.test (vdh.m_IValue)) return 1;
        if (input2.test (vdh.m_IValue)) return 2;
        if (input3.test (vdh.m_IValue)) return 3;
        if (input4.test (vdh.m_IValue)) return 4;
        
        return 0;
    }
    
    /**
     * Per-value state shared by every step: identity data from execute, counters from
     * calculateValues, the overview row from writeOverview, and the result from writeDevices.
     */
    class ValueDataHolder
    {
        public IValue m_IValue = null;
        public String m_DeviceName = null;
        public DeviceInformation m_DeviceInformation = null;
        
        private boolean m_UMG801 = false;
        public String m_ChannelName = null;
        public int m_ChannelNr = 0;
        
        public String m_InputName = null;
        
        public int m_RowId = 0;
        
        /**
         * Largest average seen, kept in the measured unit; writeDevices scales it for display.
         */
        public float m_Max = 0;
        /**
         * Number of samples in the time range; 0 removes the value from the overview and detail
         * sections.
         */
        public int m_CountAll = 0;
        /**
         * Number of limit samples, used as the denominator of the dynamic test.
         */
        public int m_CountAllDyn = 0;
        public int m_CountThreshold1 = 0;
        public int m_CountThreshold2 = 0;
        public int m_CountThreshold3 = 0;
        public int m_CountThreshold4 = 0;        
        public int m_CountThresholdDyn = 0;        
        
        /**
         * Number of failed tests for this value, counted in writeDevices.
         */
        public int m_Failed = 0;
        /**
         * Stays true unless the total tolerance is exceeded, so values with no tests or no samples
         * count as passed.
         */
        public boolean m_Passed = true;
        
        void setUMG801 (boolean umg801)
        {
            this.m_UMG801 = umg801;
        }
        
        boolean isUMG801 ()
        {
            return this.m_UMG801;
        }        
    }
    
     /**
      * Taken from the IBrandingProvider found through the default lookup; it selects the template
      * file opened in execute.
      */
     private static String getBranding() {
        return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
    }
}// end of RcmReport class
