// Stand-in for the Bukkit API (not Bukkit's code). It reads its plugin.yml while it is constructed, before the subclass's fields.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private static JavaPlugin plugin;

    private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
    private final Path configFile = Paths.get("plugins", description.getName(), "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        description.getCommands().keySet().forEach(name -> commands.put(name, new Command()));
        plugin = this;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        // Returns the last plug-in constructed, whatever the class; Bukkit finds it through the
        // class's own plug-in loader.
        return type.cast(plugin);
    }

    private InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml in the data folder again, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = new FileConfiguration(configFile, getResource("config.yml"));
    }

    public void saveDefaultConfig() {
        try (InputStream in = getResource("config.yml")) {
            if (Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                Files.copy(in, configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Logger getLogger() {
        // A plain logger; Bukkit's PluginLogger puts the plug-in's name before each message.
        return Logger.getLogger(description.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
