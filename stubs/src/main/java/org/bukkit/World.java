// Stand-in for the Bukkit server: a world; the host has one.
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public class World {
    public List<Player> getPlayers() {
        return Bukkit.getServer().players.stream().filter(p -> p.getLocation().getWorld() == this).collect(Collectors.toList());
    }
}
