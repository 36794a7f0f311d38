// Stand-in for the Bukkit server: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> fields;

    public PluginDescriptionFile(URL pluginYml) throws IOException {
        try (InputStream in = pluginYml.openStream()) {
            fields = new Yaml().load(in);
        }
    }

    public String getName() {
        return String.valueOf(fields.get("name"));
    }

    public String getVersion() {
        // A missing field gives the text null here; Bukkit rejects a plugin.yml lacking name,
        // version or main.
        return String.valueOf(fields.get("version"));
    }

    public String getMain() {
        return String.valueOf(fields.get("main"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) fields.getOrDefault("commands", Map.of());
    }
}
