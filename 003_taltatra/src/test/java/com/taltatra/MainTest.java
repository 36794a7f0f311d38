/*
 * Runs the FastHeal plugin under a scripted Console in a temp directory and checks its exact
 * output. It covers the help page for any sender, heal gated by fastheal.heal and refused for the
 * console, and fhreload gated by fastheal.reload re-reading the edited config.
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
		return new File(dir, "plugins/FastHeal/config.yml");
	}

	@Test
	void fasthealShowsTheHelpPageToAnySender() {
		console.lines("join Alex");
		List<String> help = console.lines("as Alex fastheal");
		assertEquals(5, help.size());
		assertEquals("[Alex] §b/heal§7 - Restore all your health", help.get(2));
		// The console's help header carries no version.
		assertEquals("[console] §a-------------§6[FastHeal]§a-------------", console.lines("fastheal").get(0));
	}

	@Test
	void healNeedsTheNodeAndNeverHealsTheConsole() {
		// Only Steve gets fastheal.heal. Both players start at 5 health, so a refusal shows as an
		// unchanged 5.
		console.lines("join Steve", "join Alex", "set Steve health 5", "set Alex health 5", "perm Steve fastheal.heal");
		assertEquals(List.of("[Steve] §7You have been healed!"), console.lines("as Steve heal"));
		assertEquals(20, console.player("Steve").health);
		assertEquals(List.of("[Alex] §cYou don't have permission to do that!"), console.lines("as Alex heal"));
		assertEquals(5, console.player("Alex").health);
		assertEquals(List.of("[console] §cI can't heal the console -_-"), console.lines("heal"));
	}

	@Test
	void fhreloadReadsTheEditedConfigForANodeHolder() throws Exception {
		console.lines("join Steve", "join Alex", "perm Steve fastheal.reload");
		Files.writeString(config().toPath(), "reload-message: Reloaded anew\n");
		// The file's message has no color code, yet the line arrives with §a in front of it.
		assertEquals(List.of("[Steve] §aReloaded anew"), console.lines("as Steve fhreload"));
		// Alex lacks the node, so he gets the default denial rather than the reload text.
		assertEquals(List.of("[Alex] §cYou don't have permission to do that!"), console.lines("as Alex fhreload"));
		assertEquals(List.of("[console] §aReloaded anew"), console.lines("fhreload"));
	}
}
