// Stand-in for the host's type: the report's output file; OutputFile.Name is its path, OutputFile.Action a FileAction.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class ConfigurationItemOutputFile extends HostItem {

    public static final String NAME = "OutputFile.Name";
    public static final String ACTION = "OutputFile.Action";

    private final List<FileExtensionDescription> m_Extensions;
    private final Element<String> m_Name;
    private final Element<FileAction> m_Action;
    private EnumSet<FileAction> m_ActionStates = EnumSet.allOf(FileAction.class);

    /**
     * The two flags are the host's dialog options; the stand-in has no dialog and does not use them.
     */
    public ConfigurationItemOutputFile(List<FileExtensionDescription> extensions, boolean flag1, boolean flag2) {
        this(extensions, new Element<>(NAME), new Element<>(ACTION));
    }

    private ConfigurationItemOutputFile(List<FileExtensionDescription> extensions, Element<String> name, Element<FileAction> action) {
        super("Output file", name);
        m_Extensions = extensions;
        m_Name = name;
        m_Action = action;
        m_Name.setDefaultValue("");
        m_Action.setDefaultValue(FileAction.AppendDate);
        putElementAndAddPCListener(m_Name);
        putElementAndAddPCListener(m_Action);
        initWithDefaults();
    }

    /**
     * The actions offered.
     */
    public void setActionStates(EnumSet<FileAction> actions) {
        m_ActionStates = EnumSet.copyOf(actions);
    }

    public Element<FileAction> getFileAction() {
        return m_Action;
    }

    /**
     * The name, with the date and time put before the extension on AppendDate.
     */
    public String getComputedFilename() {
        String name = m_Name.getValue();
        if (m_Action.getValue() != FileAction.AppendDate) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String stamp = "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));
        return dot < 0 ? name + stamp : name.substring(0, dot) + stamp + name.substring(dot);
    }

    @Override
    public void load(IConfigLoader loader) {
        m_Name.setValue(loader.getValue(NAME, m_Name.getDefaultValue()));
        String action = loader.getValue(ACTION, m_Action.getDefaultValue().name());
        m_Action.setValue(EnumSet.allOf(FileAction.class).stream().filter(a -> a.name().equals(action)).findFirst().orElse(null));
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(NAME, m_Name.getValue());
        saver.putValue(ACTION, String.valueOf(m_Action.getValue()));
    }

    @Override
    String problem() {
        String name = m_Name.getValue().toLowerCase(Locale.ROOT);
        if (m_Extensions.stream().noneMatch(e -> name.endsWith(e.getExtension()))) {
            return "The file type is not offered";
        }
        return m_ActionStates.contains(m_Action.getValue()) ? null : "The file action is not offered";
    }
}
