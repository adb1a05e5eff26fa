// Stand-in for the host's type: the time range of a report; Timerange.Start and Timerange.End are ISO local
// date-times in UTC.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

public class ConfigurationItemTimerange extends HostItem {

    public static final String START = "Timerange.Start";
    public static final String END = "Timerange.End";

    private final Element<LocalDateTime> m_Start;
    private final Element<LocalDateTime> m_End;

    public ConfigurationItemTimerange() {
        this(new Element<>(START), new Element<>(END));
    }

    private ConfigurationItemTimerange(Element<LocalDateTime> start, Element<LocalDateTime> end) {
        super("Time range", start);
        m_Start = start;
        m_End = end;
        putElementAndAddPCListener(m_Start);
        putElementAndAddPCListener(m_End);
        initWithDefaults();
    }

    /**
     * In epoch milliseconds.
     */
    public long getActualStartTime() {
        return m_Start.getValue().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public long getActualEndTime() {
        return m_End.getValue().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    @Override
    public void load(IConfigLoader loader) {
        m_Start.setValue(parse(loader.getValue(START, "")));
        m_End.setValue(parse(loader.getValue(END, "")));
    }

    private static LocalDateTime parse(String text) {
        try {
            return LocalDateTime.parse(text.trim());
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(START, String.valueOf(m_Start.getValue()));
        saver.putValue(END, String.valueOf(m_End.getValue()));
    }

    @Override
    String problem() {
        if (m_Start.getValue() == null || m_End.getValue() == null) {
            return "Start and end must be dates";
        }
        return m_Start.getValue().isBefore(m_End.getValue()) ? null : "The start must lie before the end";
    }
}
