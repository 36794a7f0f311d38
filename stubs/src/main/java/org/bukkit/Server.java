// Stand-in for the Bukkit server: the server, with the state that the host keeps (players online, ops, given nodes, output).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    public final List<Player> players = new ArrayList<>();
    public final Set<String> ops = new HashSet<>();
    public final Map<String, Set<String>> nodes = new HashMap<>();
    public final World world = new World();
    /** Where every line that the host prints goes. */
    public Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            out.accept("[console] " + message);
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(Consumer<String> out) {
        this.out = out;
        // Each new Server silently takes over Bukkit's static server, whereas Bukkit.setServer
        // refuses a second one.
        Bukkit.server = this;
    }

    /**
     * The live list itself, not the unmodifiable view Bukkit returns.
     */
    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
