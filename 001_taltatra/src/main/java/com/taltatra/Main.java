/*
 * A Bukkit plugin that sets a player's health to 20 on /heal when they hold heal.use, and reloads
 * config.yml on /shreload for senders with heal.reload. Reply texts come from the config's message
 * keys.
 */
package com.taltatra;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Writes the bundled default config only when none exists yet, so an edited file is kept.
	 */
	public void onEnable() {
        if (!new File(getDataFolder(), "config.yml").exists()) {
            saveDefaultConfig();
        }
        Bukkit.getConsoleSender().sendMessage("§7[§eSimpleHeal§7] §dEnabled");
        }

	public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§7[§eSimpleSimple§7] §cDisabled");
        }

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// p stays null for the console, and each later use of p sits behind an instanceof Player
		// check.
		Player p = sender instanceof Player ? (Player) sender : null;
		if (cmd.getName().equalsIgnoreCase("heal")) {
		if (sender instanceof Player && !(p.hasPermission("heal.use"))) 
		{
		
			p.sendMessage(ChatColor.RED + getConfig().getString("deny-message"));
			return true;
		} 
		if (sender instanceof Player) {
			// Health is set to a fixed 20 and is not read from the player's maximum.
			p.setHealth(20d);
			p.sendMessage(ChatColor.GRAY + getConfig().getString("heal-message"));
			return true;
		} else {
			sender.sendMessage("§cI can't heal the console -_-");
			return true;
			}
		}
		// The console holds every permission and passes this check.
		if (cmd.getName().equalsIgnoreCase("shreload") && !(sender.hasPermission("heal.reload"))) {
			sender.sendMessage(ChatColor.RED + getConfig().getString("deny-message"));
			return true;
		}
		// The reload command, from a player or the console, reloads the config
		if (cmd.getName().equalsIgnoreCase("shreload")) {
			reloadConfig();
			sender.sendMessage(ChatColor.GREEN + getConfig().getString("reload-message"));
			return true;
		}
		// Returning false makes Bukkit show the usage text for any other command routed here.
		return false;
	}
}
