/*
 * Turns TNT hits on players into launches and, when configured, removes fall damage. It reads the
 * TNTLaunch config on every event, so values changed at runtime apply at once.
 */
package com.taltatra;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class TNTExplosion implements Listener {

    // A player hit by primed TNT takes no damage and is launched the way it faces.
    @EventHandler
    public void onTNTDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof TNTPrimed && event.getEntity() instanceof Player) {
            // Cancelling keeps the player unhurt; only the velocity is then changed.
            event.setCancelled(true);
            Player player = (Player) event.getEntity();
            FileConfiguration config = TNTLaunch.getInstance().getConfig();
            // The facing vector is scaled by Launch.Forwards, then its Y is replaced, not added
            // to, by Launch.Upwards. For example, facing -x with Forwards 3 and Upwards 4 gives
            // -3, 4, 0.
            player.setVelocity(player.getLocation().getDirection().multiply(config.getInt("Launch.Forwards")).setY(config.getInt("Launch.Upwards")));
        }
    }

    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        if (event.getCause() == DamageCause.FALL && event.getEntity() instanceof Player && !TNTLaunch.getInstance().getConfig().getBoolean("Fall-Damage")) {
            event.setCancelled(true);
        }
    }
}
