// Stand-in for the Bukkit server: the particles that the plugins show.
package org.bukkit;

public enum Particle {
    BARRIER, HEART, VILLAGER_HAPPY, DRIP_LAVA
}
