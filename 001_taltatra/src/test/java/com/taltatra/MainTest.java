/*
 * Runs the SimpleHeal plugin under a scripted Console and checks the exact lines it prints, color
 * codes included, and the config it leaves on disk. start() builds a fresh Console in the test's
 * temp directory from target/classes and appends every printed line to out. Tests can call start()
 * again to restart over the same files.
 */
package com.taltatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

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
		return new File(dir, "plugins/SimpleHeal/config.yml");
	}

	@Test
	void startWritesTheConfigOnlyOnceAndStopSaysDisabled() throws Exception {
		assertEquals(List.of("[console] §7[§eSimpleHeal§7] §dEnabled"), out);
		// Editing the file between runs lets the second start show that an existing config is
		// kept, not rewritten.
		Files.writeString(config().toPath(), "heal-message: Edited\n");
		console.stop();
		assertEquals("[console] §7[§eSimpleSimple§7] §cDisabled", out.get(1));
		start();
		assertEquals("heal-message: Edited\n", Files.readString(config().toPath()));
	}

	@Test
	void healNeedsTheNodeAndNeverHealsTheConsole() {
		// Op grants Steve the heal node and Alex gets nothing. Both start at 5 health, so a
		// refused heal shows as Alex still at 5.
		console.lines("join Steve", "join Alex", "set Steve health 5", "set Alex health 5", "op Steve");
		assertEquals(List.of("[Steve] §7You have been healed!"), console.lines("as Steve heal"));
		assertEquals(20, console.player("Steve").health);
		assertEquals(List.of("[Alex] §cYou don't have permission to do that!"), console.lines("as Alex heal"));
		assertEquals(5, console.player("Alex").health);
		assertEquals(List.of("[console] §cI can't heal the console -_-"), console.lines("heal"));
	}

	@Test
	void shreloadReadsTheEditedConfigForANodeHolder() throws Exception {
		console.lines("join Steve", "join Alex", "perm Steve heal.reload");
		Files.writeString(config().toPath(), "reload-message: Reloaded anew\ndeny-message: Denied\n");
		assertEquals(List.of("[Steve] §aReloaded anew"), console.lines("as Steve shreload"));
		// This deny text comes from the edited file only because Steve's reload on the line before
		// loaded it.
		assertEquals(List.of("[Alex] §cDenied"), console.lines("as Alex shreload"));
		assertEquals(List.of("[console] §aReloaded anew"), console.lines("shreload"));
	}
}
