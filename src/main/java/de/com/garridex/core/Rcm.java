/*
 * Implements a GridVis script that builds an RCM report. Setters store the project, devices,
 * historical-measure provider, application info and value comparator for later use.
 * createConfigurationItems passes itself to the data provider, filters the stored device list down
 * to RCM-capable devices and builds the dialog items; the value list is wired to the device list,
 * and the rating item to the threshold item. execute reads the chosen devices and values back,
 * attaches each selected device's tag to the values valid for it, and hands the ordered result to
 * RcmReport. The thresholds, rating, label design, time range and output file are passed along
 * with it.
 */
package de.com.garridex.core;

import de.com.garridex.core.conf.LabelDesignConfigurationItemImpl;
import de.com.garridex.core.conf.RatingConfigurationItemImpl;
import de.com.garridex.core.conf.ThresholdValuesConfigurationItemImpl;
import de.janitza.dataexport.common.core.ConfigurationItemDeviceListHelper;
import de.janitza.dataexport.common.core.ValueHelper;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.ConfigurationItemTimerange;
import de.janitza.pasw.configurationitems.ConfigurationItemValueList;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.database.IValueDescCache;
import de.janitza.pasw.database.devices.DeviceFilter;
import de.janitza.pasw.device.core.api.IDeviceInformation;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.janitza.pasw.scripting.gridvis.script.requestor.IApplicationInfoRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class Rcm implements
        IGridVisScript,
        IProjectRequestor,
        IDevicesRequestor,
        IApplicationInfoRequestor,
        IHistoricalMeasuresRequestor,
        IValueComparatorRequestor {

    /**
     * This state is written only through the requestor setters below and is read by
     * createConfigurationItems and execute. The constructor sets none of it, so each field stays
     * null until its setter runs.
     */
    private Project m_Project;
    private IHistoricalMeasuresProvider m_HistMeasuresProv;
    private List<DeviceInformation> m_Devices;
    private String m_ApplicationVersion;
    private String m_ApplicationName;
    private String m_ApplicationTitle;
    private String m_ApplicationBuild;
    private Comparator<IValue> m_IValueComparator;

    private final static Logger LOGGER = Logger.getLogger(Rcm.class.getName());

    /**
     * Unique name of the UMG801 measurement group. It is part of RCM_DEVICES, but getRcmDevices
     * gives it an extra value check before accepting it.
     */
    private final static String UMG801_MEASUREMENT_GROUP_IDENTIFICATOR = "UMG801 Measurement Group";

    /**
     * Built once so that checkForValidIoTypes can test a device's IO type set with contains; the
     * match depends on IType equality with these built instances.
     */
    private static final IType L5 = TypeBuilder.of(Type.L5).
            build();
    private static final IType L6 = TypeBuilder.of(Type.L6).
            build();

    /**
     * Unique names of device kinds with user-defined values. This field must stay above the static
     * block below, because static initializers run in textual order and the block adds this list
     * to RCM_DEVICES.
     */
    private final static List<String> DEVICES_WITH_USER_DEFINED = Arrays.asList(DeviceFilter.Virtual,
            DeviceFilter.GENERIC_MODBUS,
            DeviceFilter.DataInput,
            DeviceFilter.OPC_UA_Group).
            stream().
            map(DeviceFilter::getUniqueName).
            collect(Collectors.toList());

    /**
     * Unique names of devices that are accepted as RCM devices, built statically once.
     */
    private final static Set<String> RCM_DEVICES;

    static {
        Set<String> rcmDevices = new HashSet<>(Arrays.asList("UMG20CM",
                "20CM_CT6",
                UMG801_MEASUREMENT_GROUP_IDENTIFICATOR,
                "RCM201ROGO",
                "RCM202AB",
                "UMG806"
        ));
        rcmDevices.addAll(DEVICES_WITH_USER_DEFINED);

        // Wrapped unmodifiable, so any attempt to add to RCM_DEVICES at runtime throws
        // UnsupportedOperationException.
        RCM_DEVICES = Collections.unmodifiableSet(rcmDevices);
    }

    public Rcm() {
    }

    /**
     * Selects the devices that are needed for rcm: known rcm devices, devices
     * with L5/L6 IO types and devices providing effective L5/L6 currents.
     */
    private List<DeviceInformation> getRcmDevices(List<DeviceInformation> devices) {
        // Devices are added in input order and at most once each, because every device reaches
        // exactly one add call or none.
        List<DeviceInformation> rcmDevices = new ArrayList<>();

        devices.
                stream().
                forEach(info -> {
                    IDeviceInformation deviceInformation = info.getDevice().
                            getDeviceInformation();
                    String uniqueName = deviceInformation.getUniqueName();

                    if (RCM_DEVICES.contains(uniqueName) == true) {
                        if (uniqueName.equals(UMG801_MEASUREMENT_GROUP_IDENTIFICATOR) == true) {
                            /*
                             A UMG801 measurement group only counts if its cached value
                             descriptions contain effective multifunctional input currents.
                             */
                            Predicate<ITag> predicate = ConfigurationItemRcmValueList.getMultiFunctionalInputPredicate();
                            if (checkForValidValueDescCachedTypes(info, Optional.of(Values.I_Effective), predicate) == true) {
                                rcmDevices.add(info);
                            }
                        } else {
                            rcmDevices.add(info);
                        }
                    } else {
                        // For unlisted devices, the IO types are checked first. Only if neither L5
                        // nor L6 is present are the cached effective-current descriptions scanned
                        // for L5/L6 tags. Example: a device with IO type L6 is added at once; a
                        // device without L5/L6 IO types but with an effective L5 value description
                        // is added after the scan.
                        if (checkForValidIoTypes(info) == true) {
                            rcmDevices.add(info);
                        } else {
                            Predicate<ITag> predicate = ConfigurationItemRcmValueList.getCurrentL5L6Predicate();
                            if (checkForValidValueDescCachedTypes(info, Optional.of(Values.I_Effective), predicate) == true) {
                                rcmDevices.add(info);
                            }
                        }
                    }
                });

        return rcmDevices;
    }

    private boolean checkForValidIoTypes(DeviceInformation info) {
        Set<IType> ioTypes = info.getDevice().
                getDeviceInformation().
                getIOTypes();

        // True if either type is present. The result is logged at FINE level through a supplier,
        // so the message string is built only when FINE is enabled.
        boolean validIoTypes = ioTypes.contains(L5) || ioTypes.contains(L6);
        LOGGER.log(Level.FINE, () -> String.format("*** ValidIoTypes: %s", validIoTypes));
        return validIoTypes;
    }

    private boolean checkForValidValueDescCachedTypes(DeviceInformation info, Optional<Values> values, Predicate<ITag> predicate) {
        IValueDescCache vDescCache = info.getValueDescCache();
        // With a Values kind present, only the descriptions of that kind are scanned; with
        // Optional.empty, all cached descriptions are. Both callers here pass I_Effective.
        return values.
                map(v -> vDescCache.
                        getValueDescriptions(v)).
                orElse(vDescCache.getValueDescriptions()).
                stream().
                filter(vDesc -> {
                    // Each matching description is logged at FINE level. The overall result is
                    // true when at least one description matches the predicate, and false when
                    // there are no descriptions.
                    boolean valid = predicate.test(vDesc.getValue());
                    if (valid) {
                        LOGGER.log(Level.FINE, () -> String.format("*** ValueType: %s", vDesc.getValueType()));
                    }
                    return valid;
                }).
                collect(Collectors.toList()).
                isEmpty() == false;
    }

    @Override
    public List<IConfigurationItem> createConfigurationItems(final IDataProvider provider) {

        // This call comes first because getRcmDevices below reads m_Devices, which only setDevices
        // writes.
        provider.provide(this);

        ConfigurationItemDeviceList cfgDeviceList = ConfigurationItemDeviceListHelper.
                getConfigurationItemDeviceListRCM(getRcmDevices(m_Devices));
        // Built on the device list item, and uses the default RCM predicate through the
        // one-argument constructor.
        ConfigurationItemValueList cfgRcmValues = new ConfigurationItemRcmValueList(cfgDeviceList);

        ConfigurationItemTimerange cfgTimerange = new ConfigurationItemTimerange();

        FileExtensionDescription[] fileExtensions = {
            FileExtensionDescription.createExcel2007(),
            FileExtensionDescription.createExcel97_2003(),
            FileExtensionDescription.createPDF(),};

        ThresholdValuesConfigurationItemImpl cfgThresholdValues = new ThresholdValuesConfigurationItemImpl();
        // The rating item is given the same threshold item instance that is also returned in the
        // list below.
        RatingConfigurationItemImpl cfgRating = new RatingConfigurationItemImpl(cfgThresholdValues);
        LabelDesignConfigurationItemImpl cfgLabelDesign = new LabelDesignConfigurationItemImpl();
        ConfigurationItemOutputFile cfgOutputFile = new ConfigurationItemOutputFile(Arrays.asList(fileExtensions), false, true);
        // Allowed file actions are limited to AppendDate and Override; execute reads the chosen
        // one back through getFileAction.
        cfgOutputFile.setActionStates(EnumSet.
                of(FileAction.AppendDate, FileAction.Override));

        // execute retrieves these items by class, so each class appears only once in this list.
        return Arrays.asList(
                cfgDeviceList,
                cfgRcmValues,
                cfgTimerange,
                cfgThresholdValues,
                cfgRating,
                cfgLabelDesign,
                cfgOutputFile
        );
    }

    @Override
    public void execute(IGridVisScriptConfiguration conf) throws Exception {

        // Items are looked up by type. The value list is requested as
        // ConfigurationItemRcmValueList, the exact class created in createConfigurationItems.
        IDeviceListConfigSubItem cfgDevices = conf.getConfigurationItem(IDeviceListConfigSubItem.class);
        ConfigurationItemValueList cfgHist = conf.getConfigurationItem(ConfigurationItemRcmValueList.class);

        ThresholdValuesConfigurationItemImpl cfgThresholdValues =
                conf.getConfigurationItem(ThresholdValuesConfigurationItemImpl.class);

        RatingConfigurationItemImpl cfgRating = conf.getConfigurationItem(RatingConfigurationItemImpl.class);

        LabelDesignConfigurationItemImpl cfgLabelDesign = conf.getConfigurationItem(LabelDesignConfigurationItemImpl.class);
        ConfigurationItemTimerange cfgTimerange = conf.getConfigurationItem(ConfigurationItemTimerange.class);

        ConfigurationItemOutputFile cfgOutput = conf.getConfigurationItem(ConfigurationItemOutputFile.class);

        IDeviceTagFactory devTagFac = Lookup.
                getDefault().
                lookup(IDeviceTagFactory.class);

        List<IValue> values = cfgHist.
                getSelectedValues();

        // A copy is sorted with the injected comparator, so the list returned by getSelectedValues
        // stays unchanged.
        List<IValue> valuesSorted = new ArrayList<>(values);
        Collections.sort(valuesSorted, m_IValueComparator);

        // Filled device by device: for each selected device in list order, every value that
        // isValueValid accepts is appended, tagged with that device. Example: take devices A and B
        // and three values, one of them device defined and tagged with A. A contributes three
        // entries and B two, five in total, so each common value appears once per device.
        List<IValue> valuesPrepared = new ArrayList<>(valuesSorted.size());

        ((List<DeviceInformationListItem>) cfgDevices.
                getSelectedElementsList().
                getValue()).
                stream(). // Stream of DeviceListElements
                map(cfgDevice -> devTagFac.
                getInstance(cfgDevice.
                        getDeviceInformation().
                        getDevice())). // Creates the DeviceTag
                forEachOrdered(devTag -> {
                    valuesSorted.
                            stream().
                            filter(value -> isValueValid(value, devTag)). // valid deviceDefined value
                            map(value -> {
                                Optional<IDeviceTag> devTagOfThisValue = value.
                                        lookup(IDeviceTag.class);

                                /* Prüfe auf Fehler */
                                assert !devTagOfThisValue.isPresent()
                                || Objects.equals(devTagOfThisValue.get(), devTag) :
                                        ("DeviceTag mismatch - please check!! => " + value);

                                // Values without this device tag are rebuilt with it, so each
                                // common value becomes a separate value for each device.
                                if (ValueHelper.containsDeviceTag(value, devTag)) {
                                    // value already carries the device tag
                                    return value;
                                } else {
                                    // set devTag
                                    return ValueBuilder.of(value).
                                            tagged(devTag).
                                            build();
                                }
                            }).
                            forEachOrdered(valueForDevice -> {
                                valuesPrepared.add(valueForDevice);
                            });
                });

        // The project, the provider and the application name and version come from the setters, so
        // execute also depends on those setters having run.
        RcmReport report = new RcmReport(
                m_HistMeasuresProv,
                m_Project,
                cfgThresholdValues,
                cfgRating,
                cfgLabelDesign,
                m_ApplicationName,
                m_ApplicationVersion,
                cfgTimerange.
                        getActualStartTime(),
                cfgTimerange.
                        getActualEndTime(),
                cfgOutput.
                        getComputedFilename(),
                (FileAction) cfgOutput.
                        getFileAction().
                        getValue()
        );
        // Values arrive grouped by device in selection order, and within each device in comparator
        // order.
        report.execute(valuesPrepared);
    }

    public boolean isValueValid(IValue val, IDeviceTag devTag) {

        // Returns false only for a device-defined value that carries a device tag different from
        // devTag. Device-defined values without a tag and all other values return true.
        if (ValueHelper.isDeviceDefined(val)) {
            Optional<IDeviceTag> devTagOfThisValue = val.
                    lookup(IDeviceTag.class);
            if (devTagOfThisValue.isPresent()) {
                return Objects.equals(devTagOfThisValue.get(), devTag);
            }
        } else {
            //not deviceDefined => class Common-> internal or calculated -> is valid
            return true;
        }
        return true;
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        // Creates a new properties object wrapping this script on every call.
        return new ReWiProperties(this);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Rcm_Title();
    }

    @Override
    public String getUniqueName() {
        // A fixed identifier that does not depend on the locale, unlike the display name and
        // description, which come from Bundle.
        return "rcm-Rcm";
    }

    @Override
    public String getDescription() {
        return Bundle.Rcm_Desc();
    }

    @Override
    public void setDevices(final List<DeviceInformation> devices) {
        // Stored as given, without copying; getRcmDevices reads it when createConfigurationItems
        // runs.
        m_Devices = devices;
    }

    @Override
    public void setProject(final Project project) {
        m_Project = project;
    }

    @Override
    public void setHistoricalMeasuresProvider(final IHistoricalMeasuresProvider ihmp) {
        m_HistMeasuresProv = ihmp;
    }

    @Override
    public void setApplicationName(final String s) {
        m_ApplicationName = s;
    }

    @Override
    public void setApplicationTitle(final String s) {
        m_ApplicationTitle = s;
    }

    @Override
    public void setApplicationVersion(final String s) {
        m_ApplicationVersion = s;
    }

    @Override
    public void setApplicationBuild(final String s) {
        m_ApplicationBuild = s;
    }

    @Override
    public void setIValueComparator(final Comparator<IValue> cmprtr) {
        // execute uses this comparator to order the selected values before they are grouped per
        // device.
        m_IValueComparator = cmprtr;
    }
}
