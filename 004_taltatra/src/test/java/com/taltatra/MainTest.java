/*
 * Runs the FastHeal plugin under a scripted Console in a temp directory and checks its exact
 * output. Heal, feed and ext act on the sender with the plain node and on a named player with the
 * .other node, telling both players. Without the needed node the sender is refused by name and
 * stats stay put. fhreload re-reads the edited config, filling %player% with the sender.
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
		// Help comes one entry per line; the ext entry is at index 6 of the nine lines.
		assertEquals("[Alex] §b/ext§7 <player> - Extinguishes the player's fire", console.lines("as Alex fastheal").get(6));
		assertEquals(9, console.lines("fastheal").size());
	}

	@Test
	void withoutAnArgumentEachCommandActsOnTheSender() {
		console.lines("join Steve", "set Steve health 5", "set Steve food 3", "set Steve fire 100");
		console.lines("perm Steve fastheal.heal", "perm Steve fastheal.feed", "perm Steve fastheal.ext");
		assertEquals(List.of("[Steve] §7You have been healed, Steve!", "[Steve] §7You have been fed, Steve!", "[Steve] §7Your fire has been put out, Steve!"),
			console.lines("as Steve heal", "as Steve feed", "as Steve ext"));
		assertEquals(20, console.player("Steve").health);
		assertEquals(20, console.player("Steve").food);
		assertEquals(0, console.player("Steve").fire);
	}

	@Test
	void withANameEachCommandActsOnThatPlayer() {
		console.lines("join Steve", "join Alex", "set Alex health 5", "set Alex food 3", "set Alex fire 100");
		// Steve gets only the .other nodes, which are enough to act on Alex.
		console.lines("perm Steve fastheal.heal.other", "perm Steve fastheal.feed.other", "perm Steve fastheal.ext.other");
		// For each command the target's line comes before the sender's, and lowercase alex still
		// finds Alex.
		assertEquals(List.of("[Alex] §7You have been healed by §eSteve", "[Steve] §7You healed §eAlex",
			"[Alex] §7You have been fed by §eSteve", "[Steve] §7You fed §eAlex",
			"[Alex] §7Your fire was put out by §eSteve", "[Steve] §7You put out the fire of §eAlex"),
			console.lines("as Steve heal alex", "as Steve feed Alex", "as Steve ext Alex"));
		assertEquals(20, console.player("Alex").health);
		assertEquals(20, console.player("Alex").food);
		assertEquals(0, console.player("Alex").fire);
		// A name that is not online gets only this line.
		assertEquals(List.of("[Steve] §cThat player is not online!"), console.lines("as Steve feed Bob"));
		// With the console as sender, its name shows as CONSOLE.
		assertEquals(List.of("[Alex] §7You have been healed by §eCONSOLE", "[console] §7You healed §eAlex"), console.lines("heal Alex"));
	}

	@Test
	void withoutTheNodeNothingChanges() {
		// fastheal.heal alone does not cover healing another player, feeding, ext or reload. All
		// four commands below are refused, and Alex keeps 5, 3 and 100.
		console.lines("join Steve", "join Alex", "set Alex health 5", "set Alex food 3", "set Alex fire 100", "perm Steve fastheal.heal");
		String deny = "[Steve] §cSorry Steve, you don't have permission to do that!";
		assertEquals(List.of(deny, deny, deny, deny), console.lines("as Steve heal Alex", "as Steve feed", "as Steve ext Alex", "as Steve fhreload"));
		assertEquals(5, console.player("Alex").health);
		assertEquals(3, console.player("Alex").food);
		assertEquals(100, console.player("Alex").fire);
	}

	@Test
	void fhreloadReadsTheEditedConfig() throws Exception {
		console.lines("join Steve", "perm Steve fastheal.reload");
		Files.writeString(config().toPath(), "reload-message: '&aReloaded by %player%'\n");
		// %player% becomes the sender's name and &a becomes §a.
		assertEquals(List.of("[Steve] §aReloaded by Steve"), console.lines("as Steve fhreload"));
		Files.writeString(config().toPath(), "reload-message: '&aRead by %player%'\n");
		assertEquals(List.of("[console] §aRead by CONSOLE"), console.lines("fhreload"));
	}
}
