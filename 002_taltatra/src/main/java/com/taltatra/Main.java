/*
 * Runs a Bukkit plugin that sets up its config, registers a join listener, and answers the
 * fastheal, heal, feed, ext and fhreload commands through one nested if/else chain in onCommand.
 * Each of heal, feed and ext works in two modes: with one argument it looks up an online player by
 * case-insensitive name and treats them, messaging both sides; with no argument it treats the
 * sender, if the sender is a player. A player lacking the needed permission gets the configured
 * deny-message, plus barrier particles if deny-particles is on. All replies are config strings
 * with & colour codes and %player% or %target% placeholders filled in. onEnable stores the
 * instance that getInstance hands out.
 */
package com.taltatra;

import com.taltatra.particles.ParticleEffect;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	Updater updater;
	
	/**
	 * Set in onEnable, so it is null until the server enables the plugin.
	 */
	private static Main instance;

	public static boolean update = true;
	
	public void onEnable() {
		// Assigned first so the listener and updater created below can already reach the plugin
		// through getInstance.
		instance = this;
		
		// Registers only an in-memory default for CheckForUpdates, so the key reads as true even
		// when the file on disk lacks it.
		setupConfig();
        
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new PlayerJoin(instance), this);
        
        Updater.sendUpdater();
        
        // saveDefaultConfig copies the bundled config.yml; the exists check makes it act only on a
        // first run and leave an edited file alone.
        if(!new File(getDataFolder(), "config.yml").exists()) {
        	saveDefaultConfig();
        }
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.YELLOW + "FastHeal" +ChatColor.GRAY+ "] " + ChatColor.LIGHT_PURPLE + "Plugin Enabled");
	}
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.YELLOW + "FastHeal" +ChatColor.GRAY+ "] " + ChatColor.RED + "Plugin Disabled");
	}

	
	/**
	 * Commands are matched by their registered name, not the alias typed, so an alias of heal
	 * still reaches the heal branch.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("fastheal")) {
			sender.sendMessage(ChatColor.GREEN + "-------------" + ChatColor.GOLD + "[FastHeal v1.4]" + ChatColor.GREEN + "-------------");
			sender.sendMessage(ChatColor.GRAY + "To execute the comand to other player replace <player> with the player's name");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.AQUA + "/fastheal" + ChatColor.GRAY + " - Show this help page");
			sender.sendMessage(ChatColor.AQUA + "/heal"     + ChatColor.GRAY + " <player> - Restore the player's health");
			sender.sendMessage(ChatColor.AQUA + "/feed"     + ChatColor.GRAY + " <player> - Restore the player's hunger");
			sender.sendMessage(ChatColor.AQUA + "/ext"      + ChatColor.GRAY + " <player> - Extinguishes the player's fire");
			sender.sendMessage(ChatColor.AQUA + "/fhreload" + ChatColor.GRAY + " - Reloads the config");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GREEN + "---------" + ChatColor.GOLD + "[" + ChatColor.RED + "Made By " + ChatColor.WHITE + "ExampleDev" + ChatColor.GOLD + "]" + ChatColor.GREEN + "----------");
			return true;
		}
		
		// / HEAL COMMAND /
		else {
		// p is the sender as a Player, or null for the console, whose replies go through sender. The
		// help page above returns before reaching here.
		Player p = sender instanceof Player ? (Player) sender : null;
		// Every heal outcome ends in return true, including argument counts other than 0 or 1,
		// which get no reply at all.
		if(cmd.getName().equalsIgnoreCase("heal")) {
			int lenght = args.length;
			if(lenght == 1 ) {
				boolean playerfound = false;
				for(Player target : Bukkit.getServer().getOnlinePlayers()) {
					// The permission test runs on the first pass, before any name is compared, so
					// an unpermitted player is refused whoever they name. The console fails the
					// instanceof test, which also keeps the null p from being used.
					if(sender instanceof Player && !p.hasPermission("fastheal.heal.other") ) {
		                if (getConfig().getBoolean("deny-particles")) {
		    	            ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0, 1.5, 0.0), 50);
		                }
			            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
				            getConfig().getString("deny-message").replace("%player%", p.getName())));
				        return true;
				    }
					else if(target.getName().equalsIgnoreCase(args[0])) {
						// Sets a fixed 20 health, a full bar at the default maximum, not the
						// player's own maximum.
						target.setHealth(20.);
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							getConfig().getString("heal-by-other").replace("%player%", sender.getName())));
						if(getConfig().getBoolean("heal-particles")) {
							ParticleEffect.HEART.display(0.5f, 0.5f, 0.5f, 100, 10, target.getLocation().add(0.0, 1.0, 0.0), 50);
						}
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("heal-other").replace("%target%", target.getName())));
						// The flag and break stop at the first name match, so one player is
						// treated even if names differ only in case.
						playerfound = true;
						break; }
				
					}
				// Reached with playerfound false only when no online name matched args[0]; for
				// example, "/heal Alex" with nobody of that name online sends not-online.
				if(!playerfound) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("not-online")));
				}
				
				}
			// The console falls through both branches below, so "/heal" from the console does
			// nothing and still returns true.
			if(lenght == 0) {
				if(sender instanceof Player && !p.hasPermission("fastheal.heal")) {
					if(getConfig().getBoolean("deny-particles")) {
						ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0,1.5,0.0), 50);
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("deny-message").replace("%player%",p.getName())));
					return true;
					}
				else if(sender instanceof Player) {
						// Particles are shown before the health change here, while the targeted
						// branch heals first; both end with the player healed and messaged.
						if(getConfig().getBoolean("heal-particles")) {
							ParticleEffect.HEART.display(0.5f, 0.5f, 0.5f,100,10,p.getLocation().add(0.0,1.0,0.0),50);
						}
							p.setHealth(20.);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("heal-message").replace("%player%", p.getName())));
						}
				}
			return true;}
		
		
		
		
		// / RELOAD COMMAND /
		else {
		if(cmd.getName().equalsIgnoreCase("fhreload")) {
			// Only players are checked; the console can always reload.
			if(sender instanceof Player && !p.hasPermission("fastheal.reload")) {
				if(getConfig().getBoolean("deny-particles")) {
					ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0,1.5,0.0), 50);
				}
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
				return true;
			}
			else {
				// Rereads config.yml from disk, so edited messages and particle toggles apply to
				// the next command without a restart.
				reloadConfig();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("reload-message").replace("%player%", sender.getName())));
				}
			return true;
			}
		
		
		
		
		// FEED COMMAND /
		else {
	    // Same flow as heal: one argument feeds a named player, none feeds the sender, with
	    // fastheal.feed.other and fastheal.feed as the permissions.
	    if(cmd.getName().equalsIgnoreCase("feed")) {
		int lenght = args.length;
	  	if(lenght == 1 ) {
	  		boolean playerfound = false;
			for(Player target : Bukkit.getServer().getOnlinePlayers()) {
			if(sender instanceof Player && !p.hasPermission("fastheal.feed.other")) {
				if(getConfig().getBoolean("deny-particles")) {
					ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0,1.5,0.0), 50);
				}	
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("deny-message").replace("%player%",p.getName())));
				return true;
				}
		    	else if(target.getName().equalsIgnoreCase(args[0])) {
					if(getConfig().getBoolean("feed-particles")) {
			   			ParticleEffect.VILLAGER_HAPPY.display(0.5f, 0.5f, 0.5f, 100, 35, target.getLocation().add(0.0,1.0,0.0), 50);
					}
					// 20 is the top of the 0 to 20 food scale, so the target's hunger bar ends up
					// full.
					target.setFoodLevel(20);
					target.sendMessage(ChatColor.translateAlternateColorCodes('&',
					getConfig().getString("feed-by-other").replace("%player%", sender.getName())));
				    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
					getConfig().getString("feed-other").replace("%target%", target.getName())));
					playerfound = true;
					break;
				}
		    }
	    	if(!playerfound) {
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
	           }
	    }
	  	// As with heal, a console sender with no argument gets no reply.
	  	if(lenght == 0) {
		if(sender instanceof Player && !p.hasPermission("fastheal.feed")) {
			if(getConfig().getBoolean("deny-particles")) {
		    	ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0,1.5,0.0), 50);
			}
		    p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("deny-message").replace("%player%",p.getName())));
		    return true;
		}
		else if(sender instanceof Player) {
			if(getConfig().getBoolean("feed-particles")) {
		    	ParticleEffect.VILLAGER_HAPPY.display(0.5f, 0.5f, 0.5f, 100, 35, p.getLocation().add(0.0,1.0,0.0), 50);
			}
			p.setFoodLevel(20);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-message").replace("%player%", p.getName())));
		    }
	    }
	    return true;
	    }
	  								
	  								
	  								
	  								
	  								// EXTINGUISH COMMAND \\
		else {
		// Same flow again with fastheal.ext.other and fastheal.ext; the self message uses the key
		// extinguish-message, not ext-message.
		if(cmd.getName().equalsIgnoreCase("ext")) {
  			int lenght = args.length;
   			if(lenght == 1 ) {
   				boolean playerfound = false;
   				for(Player target : Bukkit.getServer().getOnlinePlayers()) {
   					if(sender instanceof Player && !p.hasPermission("fastheal.ext.other")) {
   						if(getConfig().getBoolean("deny-particles")) {
   							ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0,1.5,0.0), 50);
   						}	
   		   	            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("deny-message").replace("%player%",p.getName())));
   	    	            return true;
   	    	    	    }
   	    	    	else if(target.getName().equalsIgnoreCase(args[0])) {
   	   	    	    	if(getConfig().getBoolean("ext-particles")) {
   	    	    			ParticleEffect.DRIP_LAVA.display(0.5f, 0.5f, 0.5f, 100, 30, target.getLocation().add(0.0,1.0,0.0), 50);
   	   	    	    	}
	    	    		// Zero fire ticks leaves no burning time, so the player stops burning at
	    	    		// once.
	    	    		target.setFireTicks(0);
	    	    		target.sendMessage(ChatColor.translateAlternateColorCodes('&',
	    	    		getConfig().getString("ext-by-other").replace("%player%", sender.getName())));
	    	    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
	    	    		getConfig().getString("ext-other").replace("%target%", target.getName())));
	    	    		playerfound = true;
	    	    	    break;
	    	    	}
		         }
   				if(!playerfound) {
	   	    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
	   	    	    }
	   	    }
   	    	// Any argument count other than 0 or 1 skips both branches and falls through to return
   	    	// true silently.
   	    	if(lenght == 0) {
	    	if(sender instanceof Player && !p.hasPermission("fastheal.ext")) {
   	    		if(getConfig().getBoolean("deny-particles")) {
   	    			ParticleEffect.BARRIER.display(0.5f, 0.5f, 0.5f, 300, 3, p.getLocation().add(0.0,1.5,0.0), 50);
   	   	    	}
   	    	    p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("deny-message").replace("%player%",p.getName())));
   	    	    return true;
   	    	}
   	    	else if(sender instanceof Player) {
    	    	if(getConfig().getBoolean("ext-particles")) {
    	    		ParticleEffect.DRIP_LAVA.display(0.5f, 0.5f, 0.5f, 100, 30, p.getLocation().add(0.0,1.0,0.0), 50);
   	    	    }
    	    	p.setFireTicks(0);
    	    	p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("extinguish-message").replace("%player%", p.getName())));
    	    }
   	    }
    	// Returning false for an unmatched name makes Bukkit show the command's usage text.
    	return true;}
		//END\\
		else return false;}}}}}
		//END\\
	public static Main getInstance() {
		// Returns whatever onEnable stored, so callers must not run before the plugin is enabled.
		return instance;
	}
	public void log(String string) {
        // Prints to standard output with a fixed prefix rather than through the plugin's logger.
        System.out.println("FastHeal >> " + string);
    }
	public void setupConfig() {
        // Called before saveDefaultConfig, so this default exists even on a first run with no file
        // yet.
        getConfig().addDefault("CheckForUpdates", true);
    }
}
