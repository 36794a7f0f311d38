// Stand-in for the Bukkit server: a command that a plugin.yml declares, with its aliases, usage and executor.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

public class PluginCommand extends Command {
    public final List<?> aliases;
    public final String usage;
    public CommandExecutor executor;

    public PluginCommand(String name, Map<String, Object> entry, CommandExecutor owner) {
        super(name);
        Map<String, Object> fields = entry == null ? Map.of() : entry;
        aliases = (List<?>) fields.getOrDefault("aliases", List.of());
        usage = (String) fields.getOrDefault("usage", "/" + name);
        executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Whether a typed label names this command or one of its aliases, in any case. */
    public boolean matches(String label) {
        return getName().equalsIgnoreCase(label) || aliases.stream().anyMatch(alias -> label.equalsIgnoreCase(alias.toString()));
    }
}
