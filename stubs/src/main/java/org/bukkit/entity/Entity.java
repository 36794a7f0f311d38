// Stand-in for the Bukkit server: something in a world.
package org.bukkit.entity;

public interface Entity {
}
