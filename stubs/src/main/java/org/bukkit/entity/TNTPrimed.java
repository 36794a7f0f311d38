// Stand-in for the Bukkit server: lit TNT.
package org.bukkit.entity;

public class TNTPrimed implements Entity {
}
