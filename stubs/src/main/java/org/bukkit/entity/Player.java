// Stand-in for the Bukkit server: a player, whose state the host keeps in its public fields.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {
    private final String name;
    public double health = 20;
    public int food = 20, fire;
    public Location location;
    public Vector velocity = new Vector(0, 0, 0);

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return Bukkit.getServer().ops.contains(name);
    }

    public boolean hasPermission(String node) {
        // Ops pass every check and others only granted nodes; Bukkit also applies each
        // permission's declared default, so there an op can lack a default-false node.
        return isOp() || Bukkit.getServer().nodes.getOrDefault(name, Set.of()).contains(node.toLowerCase());
    }

    public void sendMessage(String message) {
        Bukkit.getServer().out.accept("[" + name + "] " + message);
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int food) {
        this.food = food;
    }

    public void setFireTicks(int ticks) {
        fire = ticks;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /** A copy, so that changing it leaves the player where it is. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.x, location.y, location.z, location.yaw, location.pitch);
    }

    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // Prints a line to the player's output instead of showing particles.
        sendMessage("particle " + particle + " x" + count + " at " + at.x + " " + at.y + " " + at.z);
    }
}
