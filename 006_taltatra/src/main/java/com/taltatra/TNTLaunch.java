/*
 * Runs a Bukkit plugin that, when enabled, registers a TNTExplosion listener and itself as a
 * listener and as the executor of the TNTLaunch command. The command lets holders of
 * TNTLauncher.admin write four config keys: Launch.Forwards, Launch.Upwards, Check-For-Updates and
 * Fall-Damage. Each change is saved to disk at once. The plugin keeps itself in a static field
 * that getInstance returns. When an admin joins and Check-For-Updates is true, it calls the
 * Updater for that player.
 */
package com.taltatra;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TNTLaunch extends JavaPlugin implements CommandExecutor, Listener {

    /**
     * Stays null until onEnable runs, so getInstance returns null before then.
     */
    public static TNTLaunch plugin;

    @Override
    public void onEnable() {
        // Copies the defaults loaded from the bundled config into the live config, so the
        // saveConfig call below writes any missing keys to disk.
        getConfig().options().copyDefaults(true);
        Bukkit.getConsoleSender().sendMessage("§cTNTLaunch >> §aPlugin enabled, have fun with it");
        saveConfig();
        // Assigned before the listeners, command and updater are set up, so anything they run
        // during setup that calls getInstance gets this instance.
        this.plugin = this;
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new TNTExplosion(), this);
        pm.registerEvents(this, this);
        // The command must be declared in plugin.yml, or getCommand returns null here.
        getCommand("TNTLaunch").setExecutor(this);
        Updater.sendUpdater();
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§cTNTLaunch >> §aPlugin disabled");
    }

    /**
     * Returns true on every path, so Bukkit never shows its usage text. A two-argument call with
     * an unknown subcommand or a bad number falls through and gets no reply.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("TNTLaunch")) {
            if (sender.hasPermission("TNTLauncher.admin")) {
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("setForwards")) {
                        try {
                            // "/TNTLaunch setForwards 3" stores 3 under Launch.Forwards. An input
                            // such as "abc" or "3.5" throws NumberFormatException, which is caught
                            // below and printed only to the console.
                            int i = Integer.parseInt(args[1]);
                            getConfig().set("Launch.Forwards", i);
                            saveConfig();
                            sender.sendMessage("§cTNTLaunch >> §7Forwards set to §e" + i);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (args[0].equalsIgnoreCase("setUpwards")) {
                        try {
                            int i = Integer.parseInt(args[1]);
                            getConfig().set("Launch.Upwards", i);
                            saveConfig();
                            sender.sendMessage("§cTNTLaunch >> §7Upwards set to §e" + i);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (args[0].equalsIgnoreCase("Updates")) {
                        try {
                            // parseBoolean does not throw: "TRUE" gives true, while "yes" or "1"
                            // give false and are stored as false.
                            boolean i = Boolean.parseBoolean(args[1]);
                            getConfig().set("Check-For-Updates", i);
                            saveConfig();
                            sender.sendMessage("§cTNTLaunch >> §7Check-For-Updates set to §e" + i + ". §7You won't get a notification when an update is available");
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (args[0].equalsIgnoreCase("fallDamage")) {
                        try {
                            boolean i = Boolean.parseBoolean(args[1]);
                            getConfig().set("Fall-Damage", i);
                            saveConfig();
                            sender.sendMessage("§cTNTLaunch >> §7Fall-Damage set to §e" + i + ". §7Players will take damage if they fall");
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when the two-argument branch did not return. One argument or three
                // or more get no message.
                if (args.length == 0) {
                    sender.sendMessage("§7§m----------§r§cTNTLaunch§7§m----------");
                    sender.sendMessage("§7");
                    sender.sendMessage("§e/TNTLaunch setForwards <number>");
                    sender.sendMessage("§e/TNTLaunch setUpwards <number>");
                    sender.sendMessage("§e/TNTLaunch Updates <true/false>");
                    sender.sendMessage("§e/TNTLaunch fallDamage <true/false>");
                    sender.sendMessage("§7");
                    sender.sendMessage("§7§m----------§r§cTNTLaunch§7§m----------");
                    return true;
                }
            } else {
                sender.sendMessage("§c§l(!) §r§cYou don't have permission to use this command");
            }
        }
        return true;
    }

    public static TNTLaunch getInstance() {
        return plugin;
    }

    @EventHandler
    public void onJoinUpdate(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (player.hasPermission("TNTLauncher.admin")) {
            // getBoolean gives false when the key is absent, so no update check runs in that case.
            if (getConfig().getBoolean("Check-For-Updates") == true) {
                Updater.sendUpdater(player);
            }
        }
    }

}
