/*
 * Runs the plugin's enable and disable steps, the admin command that edits launch and update
 * settings, and the join-time update notice. onEnable copies config defaults, stores the static
 * instance, registers TNTExplosion and this class as listeners, binds the TNTLaunch command and
 * runs the update check. Each command branch writes one config key and saves it at once, so the
 * new value is on disk immediately. The join handler reads Check-For-Updates on every join, so a
 * change made through the command applies from the next join.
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
     * Set only in onEnable, so it is null until the plugin has been enabled.
     */
    public static TNTLaunch plugin;

	@Override
	public void onEnable() {
		  
		getConfig().options().copyDefaults(true);
		Bukkit.getConsoleSender().sendMessage("§cTNTLaunch >> §aPlugin enabled, have fun with it");
		saveConfig();
		
		// Assigned before the listeners are registered, so they can read the instance through
		// getInstance from their first event.
		plugin = this;
		
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new TNTExplosion(), this);
        pm.registerEvents(this, this);
 
        getCommand ( "TNTLaunch" ).setExecutor(this);
        Updater.sendUpdater();
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§cTNTLaunch >> §aPlugin disabled");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("TNTLaunch")) {
			if (sender.hasPermission("TNTLauncher.admin")) {
				
				// Settings commands need exactly two arguments; with one argument, three or more,
				// or an unknown first word, no branch matches and nothing is sent.
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("setForwards")) {
						try {
							// For example, setForwards 3 stores 3 under Launch.Forwards. A
							// non-integer value prints a stack trace and falls through to the
							// final return without telling the sender.
							int value = Integer.parseInt(args[1]);
							getConfig().set("Launch.Forwards", value);
							saveConfig();
							sender.sendMessage("§cTNTLaunch >> §7Forwards set to §e" + value);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (args[0].equalsIgnoreCase("setUpwards")) {
						try {
							int value = Integer.parseInt(args[1]);
							getConfig().set("Launch.Upwards", value);
							saveConfig();
							sender.sendMessage("§cTNTLaunch >> §7Upwards set to §e" + value);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (args[0].equalsIgnoreCase("Updates")) {
						try {
							boolean value = Boolean.parseBoolean(args[1]);
							getConfig().set("Check-For-Updates", value);
							saveConfig();
							// The value is read back from the config after saving, so the message
							// reflects what was stored.
							if (!getConfig().getBoolean("Check-For-Updates")) {
								sender.sendMessage("§cTNTLaunch >> §7Check-For-Updates set to §e" + value + ". §7You won't get a notification when an update is available");
								return true;
							} else if (getConfig().getBoolean("Check-For-Updates")) {
								sender.sendMessage("§cTNTLaunch >> §7Check-For-Updates set to §e" + value + ". §7You will get a notification when an update is available");
								return true;
							}
						} catch (Exception e) {
							sender.sendMessage("§cTNTLaunch >> §aYou must enter §eTRUE §aor §eFALSE");
						}
					} else if (args[0].equalsIgnoreCase("fallDamage")) {
						try {
							boolean value = Boolean.parseBoolean(args[1]);
							getConfig().set("Fall-Damage", value);
							saveConfig();
							sender.sendMessage("§cTNTLaunch >> §7Fall-Damage set to §e" + value + ". §7Players will take damage if they fall");
							return true;
						} catch (Exception e) {
							sender.sendMessage("§cTNTLaunch >> §aYou must enter §eTRUE §aor §eFALSE");
							return true;
						}
					}
				}

                 // With no arguments, the usage list is shown.
                 if (args.length == 0)
                 {
                     sender.sendMessage( "§7§m----------§r§cTNTLaunch§7§m----------" );
                     sender.sendMessage( "§7" );
                     sender.sendMessage( "§e/TNTLaunch setForwards <number>" );
                     sender.sendMessage( "§e/TNTLaunch setUpwards <number>" );
                     sender.sendMessage( "§e/TNTLaunch Updates <true/false>" );
                     sender.sendMessage( "§e/TNTLaunch fallDamage <true/false>" );
                     sender.sendMessage( "§7" );
                     sender.sendMessage( "§7§m----------§r§cTNTLaunch§7§m----------" );
                     return true;
                 }
			} else {
				sender.sendMessage("§c§l(!) §r§cYou don't have permission to use this command");
			}
		}
		// Always returns true, so Bukkit never prints the command's usage text.
		return true;
	}
	
	public static TNTLaunch getInstance()
	{
		return plugin;
	}
	
	@EventHandler
	public void onJoinUpdate(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("TNTLauncher.admin")) {
			// Update notices go only to admins, and only while Check-For-Updates is true.
			if (getConfig().getBoolean("Check-For-Updates") == true) {
				Updater.sendUpdater(player);
			}
		}
	}
}
