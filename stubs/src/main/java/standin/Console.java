// Stand-in for the Bukkit server: the host. It loads and enables plugins, then runs the console's lines (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
    public final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    private Console(Consumer<String> out) {
        server = new Server(out);
    }

    /** A new server whose output goes to out: loads each plugin (a jar or a classes folder), its data under dir/plugins, then enables them. */
    public static Console start(File dir, Consumer<String> out, File... files) throws Exception {
        Console console = new Console(out);
        for (File file : files) {
            console.plugins.add(new PluginLoader(file, dir).build());
        }
        for (JavaPlugin plugin : console.plugins) {
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return console;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** Runs a command line for a sender, as the server does. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        for (JavaPlugin plugin : plugins) {
            for (PluginCommand command : plugin.commands) {
                if (command.matches(words[0])) {
                    try {
                        if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                            sender.sendMessage(command.usage.replace("<command>", words[0]));
                        }
                    } catch (RuntimeException e) {
                        sender.sendMessage("An internal error occurred while attempting to perform this command");
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        sender.sendMessage("Unknown command");
    }

    /** The online player of that name, or null. */
    public Player player(String name) {
        return server.players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    /** Runs console lines and gives back what they printed. */
    public List<String> lines(String... lines) {
        List<String> printed = new ArrayList<>();
        Consumer<String> out = server.out;
        server.out = out.andThen(printed::add);
        try {
            Arrays.stream(lines).forEach(this::run);
        } finally {
            server.out = out;
        }
        return printed;
    }

    /** Runs one console line: a host line, or else a command that the console sends. */
    public void run(String line) {
        String[] words = line.trim().split(" ");
        Player player = words.length > 1 ? player(words[1]) : null;
        String rest = words.length > 2 ? line.trim().split(" ", 3)[2] : "";
        switch (words[0]) {
            case "join" -> {
                // A joining player always starts at 0, 64, 0 with yaw and pitch 0 and full health,
                // whereas Bukkit restores the player's saved state.
                player = new Player(words[1], new Location(server.world, 0, 64, 0, 0, 0));
                server.players.add(player);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                server.players.remove(player);
            }
            case "op" -> server.ops.add(words[1]);
            case "perm" -> server.nodes.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2].toLowerCase());
            case "as" -> dispatch(player, rest);
            case "chat" -> {
                // Fired on the calling thread, whereas Bukkit fires player chat asynchronously,
                // off the main thread.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest);
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    // Every online player gets the line, but the console does not, although Bukkit
                    // logs chat there too.
                    for (Player other : server.players) {
                        other.sendMessage("<" + player.getName() + "> " + rest);
                    }
                }
            }
            case "set" -> {
                switch (words[2]) {
                    case "health" -> player.health = Double.parseDouble(words[3]);
                    case "food" -> player.food = Integer.parseInt(words[3]);
                    case "fire" -> player.fire = Integer.parseInt(words[3]);
                    default -> throw new IllegalArgumentException("set health|food|fire");
                }
            }
            case "tp" -> {
                Location at = player.location;
                player.location = new Location(at.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    words.length > 6 ? Float.parseFloat(words[5]) : at.yaw, words.length > 6 ? Float.parseFloat(words[6]) : at.pitch);
            }
            case "tnt" -> damage(player, new EntityDamageByEntityEvent(new TNTPrimed(), player, DamageCause.ENTITY_EXPLOSION), 4);
            case "fall" -> damage(player, new EntityDamageEvent(player, DamageCause.FALL), Double.parseDouble(words[2]));
            case "status" -> server.out.accept(player.getName() + " health=" + player.health + " food=" + player.food + " fire=" + player.fire
                + " at " + player.location.x + " " + player.location.y + " " + player.location.z
                + " velocity " + player.velocity.x + " " + player.velocity.y + " " + player.velocity.z);
            default -> dispatch(server.getConsoleSender(), line.trim());
        }
    }

    private void damage(Player player, EntityDamageEvent event, double damage) {
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // Health drops by the whole amount and may go below zero with no death, where Bukkit
            // clamps it at zero and the player dies.
            player.health -= damage;
        }
    }

    /** java -jar bukkit-stand-in.jar <plugin jar>...: reads console lines until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] files = Arrays.stream(args).map(File::new).toArray(File[]::new);
        Console console = start(new File("."), System.out::println, files);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    console.run(line);
                } catch (RuntimeException e) {
                    System.err.println(line + ": " + e);
                }
            }
        }
        console.stop();
    }
}
