/*
 * Runs the FastHeal plugin under a scripted Console in a temp directory and checks its output line
 * by line, while UpdateServer serves a version string over local HTTP for the update check.
 * Console lines go to out, but the plugin's log lines reach standard output, which restart
 * captures. Tests cover the first-start config, the three update outcomes, the help page, heal,
 * feed and ext on self and on others, particle reach, and refusal under barrier particles.
 */
package com.taltatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Console;
import standin.UpdateServer;

class MainTest {
	@TempDir
	File dir;
	final List<String> out = new ArrayList<>();
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = Console.start(dir, out::add, new File("target/classes"));
	}

	File config() {
		return new File(dir, "plugins/FastHeal/config.yml");
	}

	/** Starts the plugin again with the update server on port and these lines in config.yml, and gives back what it logged. */
	String restart(int port, String lines) throws Exception {
		// UpdateURL is written first so the check hits the test server, and the given lines follow
		// it.
		Files.writeString(config().toPath(), "UpdateURL: http://localhost:" + port + "/\n" + lines);
		PrintStream stdout = System.out;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// Log lines are read from standard output, so it is redirected only around start. The
		// finally block restores it even if start throws.
		System.setOut(new PrintStream(logged, true, StandardCharsets.UTF_8));
		try {
			start();
		} finally {
			System.setOut(stdout);
		}
		return logged.toString(StandardCharsets.UTF_8);
	}

	@Test
	void startWritesTheConfigOnlyOnceAndTellsOfUpdates() throws Exception {
		assertTrue(Files.readString(config().toPath()).contains("UpdateURL: http://localhost:8765/"));
		// Port 0 lets the system pick a free port, which is read back on the next line.
		HttpServer server = UpdateServer.start(0, "1.5");
		int port = server.getAddress().getPort();
		// The served 1.5 differs from the plugin's 1.4, so the newer-version line is logged.
		assertEquals("FastHeal >> A new version is available: 1.5 (you are running 1.4)", restart(port, "").trim());
		// Start kept the written config exactly as it was, adding no defaults to it.
		assertEquals("UpdateURL: http://localhost:" + port + "/\n", Files.readString(config().toPath()));
		server.stop(0);
		assertEquals("FastHeal >> Could not check for updates", restart(port, "").trim());
		server = UpdateServer.start(0, "1.4");
		assertEquals("FastHeal >> You are running the latest version (1.4)", restart(server.getAddress().getPort(), "").trim());
		server.stop(0);
		// The update lines never reached out, so its last entry is the enabled message.
		assertEquals("[console] §7[§eFastHeal§7] §dPlugin Enabled", out.get(out.size() - 1));
	}

	@Test
	void anOpJoiningHearsOfANewerVersionWhileCheckForUpdatesIsTrue() throws Exception {
		HttpServer server = UpdateServer.start(0, "1.5");
		restart(server.getAddress().getPort(), "CheckForUpdates: true\n");
		assertEquals(List.of(), console.lines("join Alex", "op Steve"));
		assertEquals(List.of("[Steve] §7[§eFastHeal§7] §dA new version is available: 1.5 (you are running 1.4)"), console.lines("join Steve"));
		restart(server.getAddress().getPort(), "CheckForUpdates: false\n");
		assertEquals(List.of(), console.lines("join Steve"));
		server.stop(0);
	}

	@Test
	void fasthealShowsTheHelpPageToAnySender() {
		assertEquals("[console] §a-------------§6[FastHeal v1.4]§a-------------", console.lines("fastheal").get(0));
	}

	@Test
	void eachCommandActsOnTheSenderWithParticlesForPlayersWithin50Blocks() {
		console.lines("join Steve", "join Alex", "tp Alex 60 64 0", "op Steve", "set Steve health 5", "set Steve food 3", "set Steve fire 100");
		// Each command shows its particles before its message, one block above Steve's feet at 0
		// 64 0. Alex at 60 64 0 is about 60.01 blocks from that point, beyond the 50-block reach,
		// so he sees none.
		assertEquals(List.of("[Steve] particle HEART x10 at 0.0 65.0 0.0", "[Steve] §7You have been healed, Steve!",
			"[Steve] particle VILLAGER_HAPPY x35 at 0.0 65.0 0.0", "[Steve] §7You have been fed, Steve!",
			"[Steve] particle DRIP_LAVA x30 at 0.0 65.0 0.0", "[Steve] §7Your fire has been put out, Steve!"),
			console.lines("as Steve heal", "as Steve feed", "as Steve ext"));
		assertEquals(20, console.player("Steve").health);
		assertEquals(20, console.player("Steve").food);
		assertEquals(0, console.player("Steve").fire);
		// From 50 65 0, Alex is about 10.05 blocks away, so he sees the hearts too. Only the first
		// two lines are compared.
		assertEquals(List.of("[Steve] particle HEART x10 at 50.0 65.0 0.0", "[Alex] particle HEART x10 at 50.0 65.0 0.0"),
			console.lines("tp Steve 50 64 0", "as Steve heal").subList(0, 2));
	}

	@Test
	void withANameEachCommandActsOnThatPlayer() throws Exception {
		Files.writeString(config().toPath(), "heal-particles: false\nfeed-particles: false\next-particles: false\n"
			+ "heal-by-other: by %player%\nheal-other: healed %target%\nfeed-by-other: fed by %player%\nfeed-other: fed %target%\n"
			+ "ext-by-other: out by %player%\next-other: put out %target%\nnot-online: gone\n");
		console.lines("join Steve", "join Alex", "op Steve", "set Alex health 5", "set Alex food 3", "set Alex fire 100", "as Steve fhreload");
		// Lowercase alex still finds Alex. Each command tells the target first, then the sender,
		// and an unknown name gets the not-online text.
		assertEquals(List.of("[Alex] by Steve", "[Steve] healed Alex", "[Alex] fed by Steve", "[Steve] fed Alex", "[Alex] out by Steve", "[Steve] put out Alex", "[Steve] gone"),
			console.lines("as Steve heal alex", "as Steve feed Alex", "as Steve ext Alex", "as Steve ext Bob"));
		// When the console is the sender, %player% becomes CONSOLE.
		assertEquals(List.of("[Alex] fed by CONSOLE", "[console] fed Alex"), console.lines("feed Alex"));
		assertEquals(20, console.player("Alex").health);
		assertEquals(20, console.player("Alex").food);
		assertEquals(0, console.player("Alex").fire);
	}

	@Test
	void withoutTheNodeTheSenderIsDeniedUnderBarrierParticles() throws Exception {
		console.lines("join Steve", "join Alex", "perm Steve fastheal.heal", "perm Steve fastheal.reload", "set Alex health 5");
		String deny = "[Alex] §cSorry Alex, you don't have permission to do that!";
		String barrier = "[Alex] particle BARRIER x3 at 0.0 65.5 0.0";
		// Only Alex's lines are kept. Each refusal shows him three barrier particles half a block
		// higher than the other effects, then the deny text, even when he names Steve as the
		// target.
		assertEquals(List.of(barrier, deny, barrier, deny), console.lines("join Bob", "tp Bob 0 64 60", "as Alex heal", "as Alex feed Steve").stream().filter(line -> line.startsWith("[Alex]")).toList());
		assertEquals(5, console.player("Alex").health);
		Files.writeString(config().toPath(), "deny-particles: false\nreload-message: '&aReloaded anew'\n");
		assertEquals(List.of("[Steve] §aReloaded anew"), console.lines("as Steve fhreload"));
		Files.writeString(config().toPath(), "deny-particles: false\nreload-message: '&aRead by %player%'\n");
		assertEquals(List.of("[console] §aRead by CONSOLE"), console.lines("fhreload"));
		// deny-particles false is now loaded, so Steve, who lacks the ext node, gets the deny text
		// alone, with his own name in it.
		assertEquals(List.of(deny.replace("Alex", "Steve")), console.lines("as Steve ext"));
	}
}
