// Stand-in for the host's project data: devices and their recorded values, loaded from devices.csv and values.csv.
package standin.project;

import de.janitza.dataexport.common.core.DeviceHelper;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.measure.api.IMeasureList;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import standin.Value;

/**
 * Loads a folder's values.csv and devices.csv into device descriptions and per-device, per-value
 * lists of measurement points, and offers a project whose directory is that folder and whose
 * lookup holds this object. The private constructor leaves load as the only way in. load first
 * gathers each device's distinct value texts and its points, keyed by device name and value text,
 * with start times in epoch nanoseconds. It then builds one DeviceInformation per devices.csv row.
 * The historical measures provider uses the same key and keeps points whose start lies in [start,
 * end).
 */
public final class ProjectData {

    private final List<DeviceInformation> m_Devices = new ArrayList<>();
    private final Map<String, List<IMeasurePoint>> m_Points = new HashMap<>();
    private final Project m_Project;

    private record Point(long start, float avg) implements IMeasurePoint {

        @Override
        public float getAvg() {
            return avg;
        }

        @Override
        public long getStartDate() {
            return start;
        }
    }

    private record Points(List<IMeasurePoint> points) implements IMeasureList {

        @Override
        public int size() {
            return points.size();
        }

        @Override
        public Iterator<IMeasurePoint> iterator() {
            return points.iterator();
        }
    }

    private ProjectData(Path folder) {
        m_Project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return FileUtil.toFileObject(FileUtil.normalizeFile(folder.toFile()));
            }

            @Override
            public Lookup getLookup() {
                return Lookups.singleton(ProjectData.this);
            }
        };
    }

    /**
     * devices.csv: name;type;ioTypes;measurementGroups;rcmChannels (an empty rcmChannels: no channel
     * configuration). values.csv: device;value;time;avg, the time an ISO local date-time in UTC. A device's values
     * are the distinct value entries of its rows. Both files start with a head line.
     */
    public static ProjectData load(Path folder) throws IOException {
        ProjectData data = new ProjectData(folder);
        Map<String, Set<String>> valuesOfDevice = new LinkedHashMap<>();
        for (String[] row : rows(folder.resolve("values.csv"))) {
            valuesOfDevice.computeIfAbsent(row[0], d -> new LinkedHashSet<>()).add(row[1]);
            LocalDateTime time = LocalDateTime.parse(row[2]);
            long start = time.toEpochSecond(ZoneOffset.UTC) * 1_000_000_000L + time.getNano();
            data.m_Points.computeIfAbsent(key(row[0], row[1]), k -> new ArrayList<>()).add(new Point(start, Float.parseFloat(row[3])));
        }
        for (String[] row : rows(folder.resolve("devices.csv"))) {
            Set<IType> ioTypes = list(row[2]).stream().map(t -> TypeBuilder.of(Type.valueOf(t)).build()).collect(Collectors.toSet());
            List<IValue> values = valuesOfDevice.getOrDefault(row[0], Set.of()).stream().map(Value::parse).collect(Collectors.toList());
            Set<Integer> channels = row[4].isBlank() ? null : list(row[4]).stream().map(Integer::valueOf).collect(Collectors.toSet());
            data.m_Devices.add(new DeviceInformation(row[0], row[1], ioTypes, values, row[3].trim().equalsIgnoreCase("yes"), channels));
        }
        return data;
    }

    private static List<String[]> rows(Path file) throws IOException {
        return Files.readAllLines(file).stream().skip(1).filter(l -> !l.isBlank())
                .map(l -> Arrays.stream(l.split(";", -1)).map(String::trim).toArray(String[]::new)).collect(Collectors.toList());
    }

    private static List<String> list(String text) {
        return Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static String key(String device, String value) {
        return device + "\n" + value;
    }

    public List<DeviceInformation> getDevices() {
        return m_Devices;
    }

    public Project getProject() {
        return m_Project;
    }

    /**
     * The points of the value's device whose start lies in [start, end), in epoch nanoseconds.
     */
    public IHistoricalMeasuresProvider getHistoricalMeasures() {
        return (value, start, end) -> new Points(m_Points.getOrDefault(key(DeviceHelper.getDeviceName(value), value.toString()), List.of())
                .stream().filter(p -> p.getStartDate() >= start && p.getStartDate() < end).collect(Collectors.toList()));
    }
}
