package com.taltatra;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	private final Main plugin;

	public PlayerJoin(Main plugin) {
		this.plugin = plugin;
	}

	// An op who joins hears of a newer version while CheckForUpdates is true.
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (player.isOp() && plugin.getConfig().getBoolean("CheckForUpdates")) {
			Updater.sendUpdater(player);
		}
	}
}
