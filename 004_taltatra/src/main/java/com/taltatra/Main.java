/*
 * Restores a player's health, hunger or fire state on command, and also shows a help page and
 * reloads the YAML config. onEnable writes the bundled default config only when none exists, then
 * logs to the console. onCommand picks a branch by command name: heal, feed and ext act on the
 * sending player when given no argument, or on a matching online player when given one name.
 * Player-facing replies come from config keys, with & colour codes translated and %player% or
 * %target% filled in. Permission checks run only when the sender is a player, so other senders
 * skip them.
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

public class Main extends JavaPlugin implements Listener
{
  public void onEnable()
  {
    //Config Start
    File file = new File(getDataFolder(), "config.yml");
    // The default is written only when the file is missing, so an admin's edits to config.yml
    // survive restarts.
    if(!file.exists()){
      saveDefaultConfig();
    }
    //Config End
    //Enable Message Start
    Bukkit.getConsoleSender().sendMessage("§7[§eFastHeal§7] §dPlugin Enabled");
    //Enable Message End
  }
  public void onDisable(){
    //Disable Message Start
        Bukkit.getConsoleSender().sendMessage("§7[§eFastHeal§7] §cPlugin Disabled");
    //Disable Message End
  }
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
       // The help page has no permission check and returns true, so Bukkit prints no usage text
       // after it.
       if (cmd.getName().equalsIgnoreCase("fastheal"))
        {
         sender.sendMessage(ChatColor.GREEN + "-------------" + ChatColor.GOLD + "[FastHeal]" + ChatColor.GREEN + "-------------");
        sender.sendMessage(ChatColor.GRAY + "To execute the comand to other player replace <player> with the player's name");
         sender.sendMessage("");
         sender.sendMessage(ChatColor.AQUA + "/fastheal" + ChatColor.GRAY + " - Show this help page");
         sender.sendMessage(ChatColor.AQUA + "/heal" + ChatColor.GRAY + " <player> - Restore the player's health");
         sender.sendMessage(ChatColor.AQUA + "/feed" + ChatColor.GRAY + " <player> - Restore the player's hunger");
         sender.sendMessage(ChatColor.AQUA + "/ext" + ChatColor.GRAY + " <player> - Extinguishes the player's fire");
         sender.sendMessage(ChatColor.AQUA + "/fhreload" + ChatColor.GRAY + " - Reloads the config");
        sender.sendMessage(ChatColor.GREEN + "---------" + ChatColor.GOLD + "[" + ChatColor.RED + "Made By " + ChatColor.WHITE + "ExampleDev" + ChatColor.GOLD + "]" + ChatColor.GREEN + "----------");
        return true;
         }
        // p is null for non-player senders, and every use of p below sits inside an instanceof
        // Player check.
        Player p = sender instanceof Player ? (Player)sender : null;
     if (cmd.getName().equalsIgnoreCase("heal"))
        {
         // Only zero or one argument leads to an action; two or more skip both branches and still
         // return true with no reply.
         int lenght = args.length;
        if (lenght == 1)
           {
        boolean playerfound = false;
       // The other-player permission is checked inside the loop, so a player without it gets the
       // deny message and returns on the first online player, before any name is compared.
       for (final Player target : Bukkit.getServer().getOnlinePlayers())
               {
        if (sender instanceof Player)
              {
         if (!p.hasPermission("fastheal.heal.other"))
                     {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
           return true;
           }
          }
        // The name match ignores case, so "steve" matches "Steve", and the break stops at the
        // first match.
        if (target.getName().equalsIgnoreCase(args[0]))
               {
        target.setHealth(20.0D);
        // In heal-by-other, %target% becomes the sender's name, the one who healed; in heal-other,
        // %player% becomes the healed player's name.
        target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-by-other").replace("%target%", sender.getName())));
         sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-other").replace("%player%", target.getName())));
             playerfound = true;
        break;
         }
          }
         // This is also reached when nobody is online, because the loop body never runs.
         if (!playerfound) {
             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("not-online")));
         }
          }
          // The no-argument form acts on the sender itself; a non-player sender gets no action and
          // no reply, but true is still returned.
          if (lenght == 0)
          {
         if (sender instanceof Player)
            {
              if (!p.hasPermission("fastheal.heal"))
                {
         p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
          return true;
               }
         }
          if (sender instanceof Player)
             {
          p.setHealth(20.0D);
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-message").replace("%player%", p.getName())));
            }
          }
         return true;
         }
         // The reload message is read after reloadConfig, so its text comes from the newly loaded
         // file.
         if (cmd.getName().equalsIgnoreCase("fhreload"))
           {
         if (sender instanceof Player)
             {
          if (!p.hasPermission("fastheal.reload"))
             {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
         return true;
          }
           }
         reloadConfig();
       sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("reload-message").replace("%player%", sender.getName())));
         return true;
         }
        // Works the same way as heal, but sets the food level and uses the feed-* message keys and
        // fastheal.feed permissions.
        if (cmd.getName().equalsIgnoreCase("feed"))
         {
          int lenght = args.length;
         if (lenght == 1)
            {
          boolean playerfound = false;
      // As in heal, a player sender without fastheal.feed.other is refused on the first iteration,
      // before any name is compared.
      for (final Player target : Bukkit.getServer().getOnlinePlayers())
            {
          if (sender instanceof Player)
             {
          if (!p.hasPermission("fastheal.feed.other"))
             {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
            return true;
              }
                }
             if (target.getName().equalsIgnoreCase(args[0]))
              {
          target.setFoodLevel(20);
         target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-by-other").replace("%target%", sender.getName())));
         sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-other").replace("%player%", target.getName())));
             playerfound = true;
             break;
             }
       }
        if (!playerfound) {
       sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
           }
            }
         if (lenght == 0)
          {
         if (sender instanceof Player)
            {
          if (!p.hasPermission("fastheal.feed"))
                {
         p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
            return true;
            }
         }
         if (sender instanceof Player)
             {
          p.setFoodLevel(20);
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-message").replace("%player%", p.getName())));
             }
          }
         return true;
           }
        // Works the same way as heal, but sets fire ticks to 0 and uses the ext-* message keys and
        // fastheal.ext permissions.
        if (cmd.getName().equalsIgnoreCase("ext"))
        {
          int lenght = args.length;
         if (lenght == 1)
           {
           boolean playerfound = false;
       for (final Player target : Bukkit.getServer().getOnlinePlayers())
               {
        if (sender instanceof Player)
               {
       if (!p.hasPermission("fastheal.ext.other"))
               {
         p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
               return true;
               }
         }
          if (target.getName().equalsIgnoreCase(args[0]))
               {
               // Setting fire ticks to 0 ends any remaining burn time on the target.
               target.setFireTicks(0);
        target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ext-by-other").replace("%target%", sender.getName())));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ext-other").replace("%player%", target.getName())));
             playerfound = true;
                  break;
            }
        }
       if (!playerfound) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-online")));
              }
          }
         if (lenght == 0)
          {
          if (sender instanceof Player)
           {
          if (!p.hasPermission("fastheal.ext"))
              {
       p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("deny-message").replace("%player%", p.getName())));
           return true;
           }
       }
      if (sender instanceof Player)
            {
        p.setFireTicks(0);
       // The self message key here is extinguish-message, not ext-message, unlike the ext-other
       // and ext-by-other keys.
       p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("extinguish-message").replace("%player%", p.getName())));
               }
         }
         return true;
         }
      // Any other command name routed here returns false, and Bukkit then shows that command's
      // usage message.
      return false;
  }
}
