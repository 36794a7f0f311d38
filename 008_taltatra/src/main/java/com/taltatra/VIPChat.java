/*
 * Enforces a per-player chat cooldown on a Bukkit server and provides an admin command to
 * configure it. The first chat message from a player without the vipchat.bypass permission stores
 * its time in a map keyed by player UUID. Later messages are cancelled while the configured number
 * of seconds has not passed, and the player is sent the configured lines instead. The entry is
 * removed once the cooldown has run out, or when the player quits. The static instance returned by
 * getInstance is set only in onEnable, so it is null before the plugin is enabled.
 */
package com.taltatra;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class VIPChat extends JavaPlugin implements Listener {
    public static VIPChat plugin;
    /**
     * Holds the time, in epoch milliseconds, of the message that started each player's cooldown; a
     * concurrent map is used because the chat event handler can run off the main thread.
     */
    private ConcurrentHashMap < UUID, Long > cooldown;
    private int cooldowntime = this.getConfig().getInt("Chat.Cooldown");

    public VIPChat() {
        this.cooldown = new ConcurrentHashMap < UUID, Long > ();
    }

    @Override
    public void onEnable() {
        VIPChat.plugin = this;
        if (!new File(this.getDataFolder(), "config.yml").exists()) {
            this.saveDefaultConfig();
        }
        Bukkit.getPluginManager().registerEvents(this, this);

        Updater.sendUpdater();
    }

    @Override
    public void onDisable() {
    }

    public static VIPChat getInstance() {
        return VIPChat.plugin;
    }

    @EventHandler
    public void vipChat(AsyncPlayerChatEvent e) {
        final Player p = e.getPlayer();
        final List < String > message = this.getConfig().getStringList("Chat.Message");
        if (e.getMessage().contains(e.getMessage()) && !p.hasPermission("vipchat.bypass") ) {
            if (!this.cooldown.containsKey(p.getUniqueId())) {
                this.cooldown.put(p.getUniqueId(), System.currentTimeMillis());
            } else {
                // Reread on every cooldown check, so a change from setcooldown or reload applies
                // to the next message.
                this.cooldowntime = this.getConfig().getInt("Chat.Cooldown");
                // Seconds remaining until the player may chat again
                long secondsleft = this.cooldown.get(p.getUniqueId()) / 1000L + this.cooldowntime - System.currentTimeMillis() / 1000L;
                String strLong = Long.toString(secondsleft);
                if (secondsleft > 0L) {
                    for (String msg: message ) {
                        // Each configured line has & turned into the § colour prefix and %seconds%
                        // replaced by the remaining whole seconds.
                        p.sendMessage(msg.replace("&", "§").replace("%seconds%", strLong));
                    }
                    e.setCancelled(true);
                    return;
                }
                if (secondsleft < 1L) {
                    // Removing the entry means the next message is allowed through and starts a
                    // fresh cooldown.
                    this.cooldown.remove(p.getUniqueId());
                }
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        final Player p = e.getPlayer();
        // Without this the UUID entry would stay in the map after the player leaves.
        this.cooldown.remove(p.getUniqueId());
    }

    @EventHandler
    public void onJoinUpdate(PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        // Update notices go only to players with this exact permission node, and only while
        // Check-For-Updates is true in the config.
        if (p.hasPermission("TNTLauncher.admin") && this.getConfig().getBoolean("Check-For-Updates")) {
            Updater.sendUpdater(p);
        }
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("vipchat")) {
            if (!sender.hasPermission("vipchat.admin")) {
                sender.sendMessage("§c§l(!)§r §cYou don't have permission to use this command.");
                return true;
            }
            if (args.length == 0) {
                sender.sendMessage("§7§m-----------§r§cVIPChat§7§m-----------");
                sender.sendMessage("");
                sender.sendMessage("§e/vchat setcooldown <seconds>");
                sender.sendMessage("§e/vchat reload");
                sender.sendMessage("§e/vchat update <true/false>");
                sender.sendMessage("");
                sender.sendMessage("§7                version: " + this.getDescription().getVersion());
                sender.sendMessage("");
                sender.sendMessage("§7§m-----------§r§cVIPChat§7§m-----------");
                return true;
            }
            // Subcommands are matched case-insensitively, and an unknown first argument falls
            // through to the final return without any reply.
            if (args.length >= 1) {
                if (args[0].equalsIgnoreCase("setcooldown")) {
                    try {
                        // A missing second argument throws the same way as a non-numeric one, so
                        // both cases reach the catch below.
                        int i = Integer.parseInt(args[1]);
                        this.getConfig().set("Chat.Cooldown", i);
                        this.saveConfig();
                        sender.sendMessage("§cVIPChat >> §aChat cooldown set to §e" + i + " §aseconds.");
                    } catch (Exception e) {
                        sender.sendMessage("§cVIPChat >> §aYou must replace <seconds> with a number.");
                    }
                    return true;
                }
                if (args[0].equalsIgnoreCase("reload")) {
                    // If the file is missing, the default config is written instead of being
                    // reloaded.
                    if (!new File(this.getDataFolder(), "config.yml").exists()) {
                        this.saveDefaultConfig();
                        sender.sendMessage("§cVIPChat >> §aThe config file was deleted, creating a new one.");
                    } else {
                        this.reloadConfig();
                        sender.sendMessage("§cVIPChat >> §aThe config file was reloaded.");
                    }
                    return true;
                }
                if (args[0].equalsIgnoreCase("update")) {
                    try {
                        // Any text other than true, ignoring case, parses as false, so only a
                        // missing argument reaches the catch.
                        boolean i = Boolean.parseBoolean(args[1]);
                        this.getConfig().set("Check-For-Updates", i);
                        this.saveConfig();
                        if (!this.getConfig().getBoolean("Check-For-Updates")) {
                            sender.sendMessage("§cVIPChat >> §7Check-For-Updates set to §e" + i + ". §7You won't get a notification when an update is available");
                            return true;
                        } else if (!this.getConfig().getBoolean("Check-For-Updates")) {
                            return true;
                        }
                        sender.sendMessage("§cVIPChat >> §7Check-For-Updates set to §e" + i + ". §7You will get a notification when an update is available");
                    } catch (Exception e) {
                        sender.sendMessage("§cVIPChat >> §aYou must enter §eTRUE §aor §eFALSE");
                    }
                    return true;
                }
            }
        }
        // Returning true everywhere keeps Bukkit from printing the command's usage text.
        return true;
    }
}
