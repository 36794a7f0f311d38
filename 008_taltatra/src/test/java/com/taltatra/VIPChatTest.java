package com.taltatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Console;
import standin.UpdateServer;

class VIPChatTest {
	/**
	 * A new directory for each test, so every test starts without a config.yml of its own.
	 */
	@TempDir
	File dir;
	final List<String> out = new ArrayList<>();
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = Console.start(dir, out::add, new File("target/classes"));
	}

	File config() {
		return new File(dir, "plugins/VIPChat/config.yml");
	}

	@Test
	void chatIsHeldWithinTheCooldownUnlessBypassed() {
		// Steve's first chat is not held, so both online players receive it: "[Alex] <Steve> hi"
		// is Alex seeing Steve's line.
		List<String> seen = List.of("[Steve] <Steve> hi", "[Alex] <Steve> hi");
		assertEquals(seen, console.lines("join Steve", "join Alex", "perm Alex vipchat.bypass", "chat Steve hi"));
		List<String> held = console.lines("chat Steve hi");
		assertEquals(2, held.size());
		// Either 5 or 4 seconds is accepted, since the remaining time depends on how long has
		// passed since the first chat.
		assertTrue(held.get(0).matches("\\[Steve\\] §cYou must wait §e[45] §cseconds before you chat again\\."), held.get(0));
		// Alex holds vipchat.bypass, so two chats in a row are both broadcast, giving four lines.
		assertEquals(List.of("[Steve] <Alex> hi", "[Alex] <Alex> hi", "[Steve] <Alex> hi", "[Alex] <Alex> hi"), console.lines("chat Alex hi", "chat Alex hi"));
		// After quitting and joining again, Steve's chat goes through at once.
		assertTrue(console.lines("quit Steve", "join Steve", "chat Steve hi").contains("[Alex] <Steve> hi"));
		assertTrue(console.lines("vchat setcooldown 0", "chat Steve hi").contains("[Alex] <Steve> hi"));
	}

	@Test
	void theCommandNeedsTheAdminNode() {
		// The seventh line of the help text shows the version, 1.0, taken from plugin.yml.
		assertEquals("[console] §7                version: 1.0", console.lines("vipchat").get(6));
		// Alex is neither op nor given any node, so the vchat alias is refused.
		assertEquals(List.of("[Alex] §c§l(!)§r §cYou don't have permission to use this command."), console.lines("join Alex", "as Alex vchat"));
	}

	@Test
	void setcooldownStoresANumberOnly() throws Exception {
		// A missing argument and a non-numeric one give the same prompt, and only 7 is stored.
		assertEquals(List.of("[console] §cVIPChat >> §aChat cooldown set to §e7 §aseconds.",
			"[console] §cVIPChat >> §aYou must replace <seconds> with a number.", "[console] §cVIPChat >> §aYou must replace <seconds> with a number."),
			console.lines("vchat setcooldown 7", "vchat setcooldown", "vchat setcooldown two"));
		// The saved file holds exactly the stored cooldown and nothing else.
		assertEquals("Chat:\n  Cooldown: 7\n", Files.readString(config().toPath()));
	}

	@Test
	void reloadReadsTheEditedConfigOrWritesItAnew() throws Exception {
		console.lines("join Steve", "chat Steve hi");
		Files.writeString(config().toPath(), "Chat:\n  Cooldown: 30\n  Message: ['&cWait %seconds%']\n");
		// After the reload, Steve's held chat uses the edited template: &c becomes §c and
		// %seconds% becomes 30 from the new cooldown.
		assertEquals(List.of("[console] §cVIPChat >> §aThe config file was reloaded.", "[Steve] §cWait 30"), console.lines("vchat reload", "chat Steve hi"));
		Files.delete(config().toPath());
		assertEquals(List.of("[console] §cVIPChat >> §aThe config file was deleted, creating a new one."), console.lines("vchat reload"));
		// With the file deleted, reload writes the default config again, whose cooldown is 5.
		assertTrue(Files.readString(config().toPath()).contains("Cooldown: 5"));
	}

	@Test
	void updateSetsCheckForUpdatesAndAnAdminJoiningHearsOfANewerVersion() throws Exception {
		// Port 0 lets the system pick a free port; the server answers with the text 1.1.
		HttpServer server = UpdateServer.start(0, "1.1");
		Files.writeString(config().toPath(), "Update-URL: http://localhost:" + server.getAddress().getPort() + "/\n");
		// The update notice is printed while the plugin is enabled, so out is cleared and start
		// runs again with the new Update-URL.
		out.clear();
		start();
		assertEquals(List.of("[console] §cVIPChat >> §aA new version is available: §e1.1 §a(you are running §e1.0§a)"), out);
		// Only Steve is op, so Alex joining prints nothing and Steve hears the notice.
		assertEquals(List.of("[Steve] §cVIPChat >> §aA new version is available: §e1.1 §a(you are running §e1.0§a)"), console.lines("op Steve", "join Alex", "join Steve"));
		// With the check turned off, Steve rejoining hears nothing and only the console's
		// confirmation appears.
		assertEquals(List.of("[console] §cVIPChat >> §7Check-For-Updates set to §efalse. §7You won't get a notification when an update is available"),
			console.lines("vchat update false", "quit Steve", "join Steve"));
		assertTrue(Files.readString(config().toPath()).contains("Check-For-Updates: false"));
		assertEquals(List.of("[console] §cVIPChat >> §7Check-For-Updates set to §etrue. §7You will get a notification when an update is available"),
			console.lines("vchat update true"));
		server.stop(0);
	}
}
