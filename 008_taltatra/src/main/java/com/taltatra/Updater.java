/*
 * Checks for a newer release by fetching the text at the configured Update-URL and comparing it
 * with the plugin's own version. Both sendUpdater forms share getLatestVersion: the console form
 * always reports one of three outcomes, and the player form speaks only when a differing version
 * was fetched. Matching is exact string equality, so 1.0 against 1.0.0 counts as a new version.
 */
package com.taltatra;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Updater {

    // The text at Update-URL, trimmed, is the newest version; null when it can't be read within a few seconds.
    private static String getLatestVersion() {
        try {
            // Update-URL is read from the config on every call, so a value changed by a reload
            // applies to the next check.
            URLConnection connection = new URL(VIPChat.getInstance().getConfig().getString("Update-URL")).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendUpdater() {
        String version = VIPChat.getInstance().getDescription().getVersion();
        String latest = getLatestVersion();
        if (latest == null) {
            Bukkit.getConsoleSender().sendMessage("§cVIPChat >> §7Could not check for updates");
        } else if (latest.equals(version)) {
            Bukkit.getConsoleSender().sendMessage("§cVIPChat >> §aYou are running the latest version §e" + version);
        } else {
            Bukkit.getConsoleSender().sendMessage("§cVIPChat >> §aA new version is available: §e" + latest + " §a(you are running §e" + version + "§a)");
        }
    }

    public static void sendUpdater(Player player) {
        String version = VIPChat.getInstance().getDescription().getVersion();
        String latest = getLatestVersion();
        // Players hear nothing when the check fails or the versions match; only the console is
        // told of those cases.
        if (latest != null && !latest.equals(version)) {
            player.sendMessage("§cVIPChat >> §aA new version is available: §e" + latest + " §a(you are running §e" + version + "§a)");
        }
    }
}
