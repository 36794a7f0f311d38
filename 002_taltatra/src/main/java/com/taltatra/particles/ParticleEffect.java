/*
 * Wraps four Bukkit particles so callers can show one around a point to nearby players only.
 */
package com.taltatra.particles;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public enum ParticleEffect {
	BARRIER(Particle.BARRIER),
	HEART(Particle.HEART),
	VILLAGER_HAPPY(Particle.VILLAGER_HAPPY),
	DRIP_LAVA(Particle.DRIP_LAVA);

	private final Particle particle;

	ParticleEffect(Particle particle) {
		this.particle = particle;
	}

	// Every player in center's world within range blocks of center is shown the particle.
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		for (Player player : center.getWorld().getPlayers()) {
			// Players come only from center's own world, so the distance never spans two worlds.
			// The check is inclusive, so a player exactly range blocks away still sees the
			// particle.
			if (player.getLocation().distance(center) <= range) {
				player.spawnParticle(particle, center, amount, offsetX, offsetY, offsetZ, speed);
			}
		}
	}
}
