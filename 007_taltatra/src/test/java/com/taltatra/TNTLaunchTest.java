/*
 * Drives the TNTLaunch plugin through a scripted Console in a temp directory while UpdateServer
 * answers update checks over local HTTP. Each test asserts on printed lines, player velocity and
 * health, and the saved config. Tests cover the defaults written at first start, the three update
 * outcomes and the join notice, the admin node on the TNTLaunch command, and the launch,
 * fall-damage and update settings stored by the command.
 */
package com.taltatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Console;
import standin.UpdateServer;

class TNTLaunchTest {
	@TempDir
	File dir;
	final List<String> out = new ArrayList<>();
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = Console.start(dir, out::add, new File("target/classes"));
	}

	File config() {
		return new File(dir, "plugins/TNTLaunch/config.yml");
	}

	/** Starts the plugin again with Update-URL at this port, and gives back what it printed. */
	List<String> restart(int port) throws Exception {
		Files.writeString(config().toPath(), "Update-URL: http://localhost:" + port + "/\n");
		// Clearing first makes each index refer to this start only. The returned list is out
		// itself, so later lines are appended to it.
		out.clear();
		start();
		return out;
	}

	void assertVelocity(double x, double y, double z, Player player) {
		assertEquals(x, player.velocity.x, 1e-9);
		assertEquals(y, player.velocity.y, 1e-9);
		assertEquals(z, player.velocity.z, 1e-9);
	}

	@Test
	void startWritesEveryDefaultAndTellsOfUpdates() throws Exception {
		assertEquals("Launch:\n  Forwards: 2\n  Upwards: 1\nFall-Damage: true\nCheck-For-Updates: true\nUpdate-URL: http://localhost:8765/\n",
			Files.readString(config().toPath()));
		assertEquals("[console] §cTNTLaunch >> §aPlugin enabled, have fun with it", out.get(0));
		HttpServer server = UpdateServer.start(0, "1.1");
		int port = server.getAddress().getPort();
		// The update line is the second one printed at start. The served 1.1 differs from the
		// plugin's 1.0, so it announces a new version.
		assertEquals("[console] §cTNTLaunch >> §aA new version is available: §e1.1 §a(you are running §e1.0§a)", restart(port).get(1));
		// Only Steve, holding TNTLauncher.admin, gets the notice on joining; Alex gets nothing.
		assertEquals(List.of("[Steve] §cTNTLaunch >> §aA new version is available: §e1.1 §a(you are running §e1.0§a)"),
			console.lines("perm Steve TNTLauncher.admin", "join Alex", "join Steve"));
		// Turning updates off by command silences the next join without a restart.
		console.lines("as Steve TNTLaunch Updates false", "quit Steve");
		assertEquals(List.of(), console.lines("join Steve"));
		server.stop(0);
		assertEquals("[console] §cTNTLaunch >> §7Could not check for updates", restart(port).get(1));
		server = UpdateServer.start(0, "1.0");
		assertEquals("[console] §cTNTLaunch >> §aYou are running the latest version §e1.0", restart(server.getAddress().getPort()).get(1));
		server.stop(0);
	}

	@Test
	void theCommandNeedsTheAdminNode() {
		assertEquals(8, console.lines("TNTLaunch").size());
		assertEquals(List.of("[Alex] §c§l(!) §r§cYou don't have permission to use this command"), console.lines("join Alex", "as Alex TNTLaunch setForwards 5"));
	}

	@Test
	void tntLaunchesThePlayerAsSetWithoutHurtingIt() throws Exception {
		console.lines("join Alex", "tnt Alex");
		// This is the default Forwards 2 along a +z facing, with Y set to Upwards 1.
		assertVelocity(0, 1, 2, console.player("Alex"));
		assertEquals(List.of("[console] §cTNTLaunch >> §7Forwards set to §e3", "[console] §cTNTLaunch >> §7Upwards set to §e4"),
			console.lines("TNTLaunch setForwards 3", "TNTLaunch setUpwards 4", "TNTLaunch setUpwards ten", "tp Alex 0 64 0 90 0", "tnt Alex"));
		// Facing -x scaled by 3 gives -3, 0, 0, and then Y is replaced by 4.
		assertVelocity(-3, 4, 0, console.player("Alex"));
		// The TNT damage was cancelled, so health stays 20.
		assertEquals(20, console.player("Alex").health);
		// The first 35 characters are the Launch block, both new values saved.
		assertEquals("Launch:\n  Forwards: 3\n  Upwards: 4\n", Files.readString(config().toPath()).substring(0, 35));
	}

	@Test
	void fallDamageAndUpdatesAreStored() throws Exception {
		console.lines("join Alex", "fall Alex 5");
		// Fall damage is on by default, so a fall of 5 leaves 15 of 20.
		assertEquals(15, console.player("Alex").health);
		assertEquals(List.of("[console] §cTNTLaunch >> §7Fall-Damage set to §efalse. §7Players will take damage if they fall",
			"[console] §cTNTLaunch >> §7Check-For-Updates set to §efalse. §7You won't get a notification when an update is available"),
			console.lines("TNTLaunch fallDamage false", "TNTLaunch Updates false", "fall Alex 5"));
		// The second fall is now cancelled, so health stays at 15.
		assertEquals(15, console.player("Alex").health);
		// Characters 35 to 79 are the two switch lines after the Launch block, both now false.
		assertEquals("Fall-Damage: false\nCheck-For-Updates: false\n", Files.readString(config().toPath()).substring(35, 79));
		// Turning updates back on reports true with the matching notification text.
		assertEquals(List.of("[console] §cTNTLaunch >> §7Check-For-Updates set to §etrue. §7You will get a notification when an update is available"),
			console.lines("TNTLaunch Updates true"));
	}
}
