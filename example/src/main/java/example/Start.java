/*
 * Runs the script once as a host would, in a fixed order: load project data from the folder
 * argument, find the script through the default Lookup, build its configuration items over that
 * data, load them from the settings file, check each one, execute, then save the items back into
 * the same settings file. One Properties object carries the settings both ways, so keys that no
 * item writes survive the rewrite. Finally it lists each shared-plug-in provider with the size of
 * its nbm.
 */
package example;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.ConfigurationItemValueList;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.sharedplugins.api.exceptions.PluginException;
import de.janitza.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.janitza.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

import standin.project.Host;
import standin.project.ProjectData;

/**
 * Plays the host's part: finds the script, feeds it the project data, configures it from a settings file, runs it,
 * saves the settings back and lists the shared-plug-in providers.
 */
public final class Start {

    private Start() {
    }

    /**
     * Expects exactly two arguments; exit code 2 marks wrong usage, and 1 marks an invalid item or
     * a failed run.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: Start <project folder> <settings file>");
            System.exit(2);
        }
        ProjectData data = ProjectData.load(Paths.get(args[0]));
        Path settingsFile = Paths.get(args[1]);

        IGridVisScript script = Lookup.getDefault().lookup(IGridVisScript.class);
        System.out.println("Script: " + script.getDisplayName());
        System.out.println("Description: " + script.getDescription());
        System.out.println("Hint: " + script.getReWiProperties().getHintText());

        List<IConfigurationItem> items = script.createConfigurationItems(Host.dataProvider(data));
        // The devices are printed before any settings load, so they show what the project data
        // offers, not a selection.
        System.out.println("Devices offered: " + find(items, ConfigurationItemDeviceList.class).getDevices());

        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(settingsFile)) {
            settings.load(reader);
        }
        // Each item pulls its own keys through getProperty; keys missing from the file reach it as
        // null.
        items.forEach(item -> item.load(settings::getProperty));
        System.out.println("Values offered: " + find(items, ConfigurationItemValueList.class).getOfferedValues());
        for (IConfigurationItem item : items) {
            item.setElementFailureStatus();
            if (!item.validate()) {
                System.err.println("Invalid configuration: " + item.getDisplayName());
                System.exit(1);
            }
        }

        // Read before execute so the printed path is the one computed for this run.
        String report = find(items, ConfigurationItemOutputFile.class).getComputedFilename();
        try {
            script.execute(Host.configuration(items));
        } catch (Exception ex) {
            System.err.println("Report failed: " + ex.getMessage());
            System.exit(1);
        }
        System.out.println("Report written: " + report);

        items.forEach(item -> item.save(settings::setProperty));
        StringWriter text = new StringWriter();
        // Properties.store always writes a timestamp comment line. Dropping lines that start with
        // # removes it, and sorting fixes the key order, so an unchanged configuration rewrites
        // the file with the same text.
        settings.store(text, null);
        Files.write(settingsFile, text.toString().lines().filter(l -> !l.startsWith("#")).sorted().collect(Collectors.toList()));

        for (ISharedPluginSourceProvider provider : Lookup.getDefault().lookupAll(ISharedPluginSourceProvider.class)) {
            INbmFileDescription nbm = provider.getPlugin();
            String line = "Shared plug-in: " + nbm.getUniqueName() + " " + nbm.getVersion();
            try (InputStream is = nbm.getPlugin()) {
                // The stream is read fully only to count its bytes; a PluginException prints its
                // own message and its cause's.
                System.out.println(line + ", " + is.readAllBytes().length + " bytes");
            } catch (PluginException ex) {
                System.out.println(line + ", " + ex.getMessage() + ": " + ex.getCause().getMessage());
            }
        }
    }

    /**
     * Returns the first item of the type; orElseThrow fails with NoSuchElementException when the
     * list holds none.
     */
    private static <T> T find(List<IConfigurationItem> items, Class<T> type) {
        return items.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }
}
