/*
 * A Bukkit plugin that answers five commands: a help listing, heal, feed, extinguish and a config
 * reload. On enable it writes the bundled default config only when config.yml is absent. Every
 * player-facing reply comes from a config key, with & colour codes translated and %player%
 * replaced by a name. Heal, feed and extinguish act on an online player named by one argument,
 * matched ignoring case, or on the sender when there is no argument and the sender is a player.
 * Permission checks run only for player senders, so the console passes all of them.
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

/**
 * Bukkit creates this class and calls onEnable, onDisable and onCommand.
 */
public class Main extends JavaPlugin implements Listener {
	
	
	@Override
    public void onEnable() {       
        // The existence check keeps an edited config.yml from being replaced by the bundled
        // default.
        if (!new File(this.getDataFolder(), "config.yml").exists()) {
            this.saveDefaultConfig();
        }
        // Console messages embed section-sign colour codes directly, unlike player messages, which
        // translate & codes from the config.
        Bukkit.getConsoleSender().sendMessage("§7[§eFastHeal§7] §dPlugin Enabled");
    }
	
    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§7[§eFastHeal§7] §cPlugin Disabled");
    }

	@SuppressWarnings("deprecation")
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// The help page has no permission check, and returning true keeps Bukkit from printing the
    	// usage text.
    	if (cmd.getName().equalsIgnoreCase("fastheal")) {
    		sender.sendMessage(ChatColor.GREEN + "-------------" + ChatColor.GOLD + "[FastHeal]" + ChatColor.GREEN + "-------------");
    		sender.sendMessage(ChatColor.AQUA + "/fastheal" + ChatColor.GRAY + " - Show this help page");
    		sender.sendMessage(ChatColor.AQUA + "/heal" + ChatColor.GRAY + " - Restore all your health");
    		sender.sendMessage(ChatColor.AQUA + "/feed" + ChatColor.GRAY + " - Restore your hunger");
    		sender.sendMessage(ChatColor.AQUA + "/ext" + ChatColor.GRAY + " - Extinguishes the player's fire");
    		sender.sendMessage(ChatColor.AQUA + "/fhreload" + ChatColor.GRAY + " - Reloads the config");
    		sender.sendMessage(ChatColor.GREEN + "---------" + ChatColor.GOLD + "[" + ChatColor.RED + "Made By " + ChatColor.WHITE + "PluginAuthor" + ChatColor.GOLD + "]" + ChatColor.GREEN +"----------");
    		return true;
    	}
    	
    	// p is null for the console, so each use of p below sits behind sender instanceof Player,
    	// and the short-circuiting && keeps p from being dereferenced.
    	Player p = sender instanceof Player ? (Player) sender : null;
    	
    	if (cmd.getName().equalsIgnoreCase("heal")) {
    		if (sender instanceof Player && !(p.hasPermission("fastheal.heal"))) {
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message")));
    			return true;
    		}
    		// One argument targets a named player and zero targets the sender; any other count
    		// does nothing but still returns true.
    		int lenght = args.length;
    		if (lenght == 1) {
    			boolean playerfound = false;
    			
    			// The scan stops at the first case-insensitive name match, and playerfound decides
    			// whether the not-online message is sent.
    			for (Player target : Bukkit.getServer().getOnlinePlayers()) {
    				if (target.getName().equalsIgnoreCase(args[0])) {
    					// Health is set to the fixed value 20, not read from the target's maximum
    					// health.
    					target.setHealth(20);
    					// The target is told who healed them, then the sender is told whom they
    					// healed, with each %player% filled from the other side.
    					target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("healead-by-other").replace("%player%", sender.getName())));
    					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-other").replace("%player%", target.getName())));
    					playerfound = true;
    					break;
    				}
    			}
    			if (!playerfound)
    				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
    		}
    		if (lenght == 0 && sender instanceof Player)
    		{
    			p.setHealth(20);
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-message")));
    		}
    		
    		// Returning true here means Bukkit never shows the /heal usage text, whatever the
    		// arguments.
    		return true;
    	}
    	
    	if (cmd.getName().equalsIgnoreCase("fhreload")) {
    		if (sender instanceof Player && !(p.hasPermission("fastheal.reload"))) {
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message")));
    			return true;
    		}
    		
    		// Whoever gets past the check above, the console included, reloads the config.
    		reloadConfig();
    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("reload-message"))); 
    		
    		return true;
    	}
    	
    	if (cmd.getName().equalsIgnoreCase("feed")) {
    		if (sender instanceof Player && !(p.hasPermission("fastheal.feed"))) {
    			// Only this deny message substitutes %player%, here with the denied player's own
    			// name.
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
    			return true;
    		}
    		int lenght = args.length;
    		if (lenght == 1) {
    			boolean playerfound = false;
    			
    			for (Player target : Bukkit.getServer().getOnlinePlayers()) {
    				if (target.getName().equalsIgnoreCase(args[0])) {
    					// Setting the food level to 20 fills the hunger bar; no other food value
    					// is changed.
    					target.setFoodLevel(20);
    					target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feeded-by-other").replace("%player%", sender.getName())));
    					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-other").replace("%player%", target.getName())));
    					playerfound = true;
    					break;
    				}
    			}
    			if (!playerfound) 
    				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
    		}
    		if (lenght == 0 && sender instanceof Player)
    		{
    			p.setFoodLevel(20);
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-message")));
    		}
    		
    		return true;
    	}	
    	
    	if (cmd.getName().equalsIgnoreCase("ext")) {
    		// The permission for other players is checked only when there is one argument, so a
    		// player with no argument passes this check.
    		if (sender instanceof Player && args.length == 1 && !(p.hasPermission("fastheal.exinguish.other"))) {
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message")));
    			return true;
    		}
    		int lenght = args.length;
    		if (lenght == 1) {
    			boolean playerfound = false;
    			
    			for (Player target : Bukkit.getServer().getOnlinePlayers()) {
    				if (target.getName().equalsIgnoreCase(args[0])) {
    					// Zero fire ticks ends burning at once.
    					target.setFireTicks(0);
    					target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("exi-by-other").replace("%player%", sender.getName())));
    					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ext-other").replace("%player%", target.getName())));
    					playerfound = true;
    					break;
    				}
    			}
    			if (!playerfound)
    				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
    		}
    		// Putting out another player's fire needs fastheal.exinguish.other, checked above, and
    		// putting out one's own fire needs fastheal.exinguish, checked here.
    		if (lenght == 0 && sender instanceof Player && !(p.hasPermission("fastheal.exinguish"))) {
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message")));
    			return true;
    		}
    		if (lenght == 0 && sender instanceof Player)
    		{
    			p.setFireTicks(0);
    			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("extinguish-message")));
    		}
    		
    		return true;
    	}
		
    	
    		// False for any unmatched command name lets Bukkit send that command's usage text.
    		return false;
    }

}
