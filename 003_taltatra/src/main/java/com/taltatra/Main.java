/*
 * Adds three commands to a Bukkit server plugin: a help page, a heal that sets the sender's health
 * to 20, and a config reload. On enable it writes the default config only if none exists. The heal
 * and reload commands check a permission for players, while the console bypasses those checks. The
 * deny, heal and reload messages come from config keys.
 */
package com.taltatra;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	public void onEnable() {
		// The bundled default is written only when the file is missing, so edits in an existing
		// config.yml are kept.
		File config = new File(this.getDataFolder(), "config.yml");
		if (!config.exists()) {
			saveDefaultConfig();
		} 
		Bukkit.getConsoleSender().sendMessage("§7[§eFastHeal§7] §dPlugin Enabled");
	}
	
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§7[§eFastHeal§7] §cPlugin Disabled");
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// p stays null for the console, and each later use of p is guarded by an instanceof Player
		// check.
		Player p = sender instanceof Player ? (Player)sender : null;
		if (cmd.getName().equalsIgnoreCase("fastheal")) {
			sender.sendMessage(ChatColor.GREEN + "-------------" + ChatColor.GOLD + "[FastHeal]" + ChatColor.GREEN + "-------------");
			sender.sendMessage(ChatColor.AQUA + "/fastheal" + ChatColor.GRAY + " - Show this help page");
			sender.sendMessage(ChatColor.AQUA + "/heal" + ChatColor.GRAY + " - Restore all your health");
			sender.sendMessage(ChatColor.AQUA + "/fhreload" + ChatColor.GRAY + " - Reloads the config");
			sender.sendMessage(ChatColor.GREEN + "---------" + ChatColor.GOLD + "["+ ChatColor.RED + "Made By " + ChatColor.WHITE + "Example_Dev" + ChatColor.GOLD + "]" + ChatColor.GREEN + "---------");
			return true;
		
		} else if (cmd.getName().equalsIgnoreCase("heal")) {
			if (sender instanceof Player) {
				// A player without permission returns here before the heal, while the console
				// skips this check and reaches the else branch.
				if (!p.hasPermission("fastheal.heal")) {
					p.sendMessage(ChatColor.RED + getConfig().getString("deny-message"));
					return true;
				}
			}  if (sender instanceof Player) {
				// Health is set to a fixed 20, whatever the player's maximum health is.
				p.setHealth(20);
				p.sendMessage(ChatColor.GRAY + getConfig().getString("heal-message"));
				return true;	
			} else {
				sender.sendMessage("§cI can't heal the console -_-");
				return true;
			}
	
		} else if (cmd.getName().equalsIgnoreCase("fhreload")) {
			// Only players are permission-checked, so the console always falls through to the
			// reload below.
			if (sender instanceof Player && !p.hasPermission("fastheal.reload")) {
				p.sendMessage(ChatColor.RED + getConfig().getString("deny-message"));
				return true;
			}
		}  if (cmd.getName().equalsIgnoreCase("fhreload")) {
			// The file is reread first, so the reload-message comes from the freshly loaded
			// config.
			reloadConfig();
			sender.sendMessage(ChatColor.GREEN + getConfig().getString("reload-message"));	
			return true;
		}
		// Unmatched command names return false, which Bukkit treats as a usage failure.
		return false;
	}

}
