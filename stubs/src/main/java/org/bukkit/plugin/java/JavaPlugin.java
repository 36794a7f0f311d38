// Stand-in for the Bukkit server: the base of a plugin's main class, with its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.PluginLoader;

public class JavaPlugin implements CommandExecutor {
    /** The loader that built the main class knows the plugin.yml and the data folder already. */
    private final PluginLoader loader = (PluginLoader) getClass().getClassLoader();
    public final List<PluginCommand> commands = new ArrayList<>();
    private FileConfiguration config;

    public JavaPlugin() {
        loader.description.getCommands().forEach((name, entry) -> commands.add(new PluginCommand(name, entry, this)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public PluginDescriptionFile getDescription() {
        return loader.description;
    }

    public File getDataFolder() {
        return loader.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.stream().filter(command -> command.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    private File configFile() {
        return new File(getDataFolder(), "config.yml");
    }

    /** Reads config.yml from the data folder, over the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = new FileConfiguration(configFile(), loader.findResource("config.yml"));
    }

    public void saveConfig() {
        getConfig().save(configFile());
    }

    /** Copies the jar's config.yml into the data folder unless a file is there. */
    public void saveDefaultConfig() {
        File file = configFile();
        if (!file.exists()) {
            try (InputStream in = loader.findResource("config.yml").openStream()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
