/*
 * Binds one YAML file under a given folder. On first load it copies the plugin's bundled file of
 * the same name into place, then parses the file. getConfig returns null until load has run.
 */
package pl.cytaro.serversmanagement.api.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class YmlFileHandler {

    private final JavaPlugin plugin;
    private final File file;
    private YamlConfiguration config;

    public YmlFileHandler(JavaPlugin plugin, String path, String fileName) {
        this.plugin = plugin;
        // The bundled default is looked up by fileName alone, so the resource must sit at the jar
        // root under that same name.
        this.file = new File(path, fileName);
    }

    /**
     * Writes the plugin's bundled default when the file is missing, then reads the file.
     */
    public void load() {
        if (!file.exists()) {
            // A failed mkdirs is not checked here; it surfaces as an IOException from the copy
            // below.
            file.getParentFile().mkdirs();
            try (InputStream in = plugin.getResource(file.getName())) {
                Files.copy(in, file.toPath());
            } catch (IOException ex) {
                // A failed copy is only printed, and loading still goes ahead on whatever is on
                // disk.
                ex.printStackTrace();
            }
        }
        // Replaces any earlier config, so calling load again rereads the file.
        config = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return config;
    }
}
