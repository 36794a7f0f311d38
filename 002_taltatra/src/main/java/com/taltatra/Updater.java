/*
 * Compares the plugin's own version with the text served at the configured UpdateURL and reports
 * the outcome. Each sendUpdater call fetches the text again through getLatestVersion on the
 * calling thread. The no-argument form logs all three outcomes through Main; the player form
 * speaks only when a different version was read.
 */
package com.taltatra;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Updater {

	// The text at UpdateURL, trimmed, is the newest version; null when it can't be read within a few seconds.
	private static String getLatestVersion() {
		try {
			URLConnection connection = new URL(Main.getInstance().getConfig().getString("UpdateURL")).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			try (InputStream in = connection.getInputStream()) {
				// Trim drops a trailing newline, so a body of 1.5 plus a newline matches a version
				// of 1.5.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void sendUpdater() {
		String version = Main.getInstance().getDescription().getVersion();
		String latest = getLatestVersion();
		if (latest == null) {
			Main.getInstance().log("Could not check for updates");
		} else if (latest.equals(version)) {
			Main.getInstance().log("You are running the latest version (" + version + ")");
		} else {
			Main.getInstance().log("A new version is available: " + latest + " (you are running " + version + ")");
		}
	}

	public static void sendUpdater(Player player) {
		String version = Main.getInstance().getDescription().getVersion();
		String latest = getLatestVersion();
		if (latest != null && !latest.equals(version)) {
			player.sendMessage(ChatColor.GRAY + "[" + ChatColor.YELLOW + "FastHeal" + ChatColor.GRAY + "] " + ChatColor.LIGHT_PURPLE + "A new version is available: " + latest + " (you are running " + version + ")");
		}
	}
}
