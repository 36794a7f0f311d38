/*
 * Runs the FastHeal plugin under a scripted Console in a temp directory and checks its exact
 * output. Heal and feed work on self or on a named player with their plain nodes. Ext uses
 * fastheal.exinguish for self and fastheal.exinguish.other for another player. Refusals leave
 * stats unchanged, and fhreload re-reads the edited config.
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
		// The feed entry is at index 3 of Alex's help, and the console receives seven lines.
		assertEquals("[Alex] §b/feed§7 - Restore your hunger", console.lines("as Alex fastheal").get(3));
		assertEquals(7, console.lines("fastheal").size());
	}

	@Test
	void withoutAnArgumentEachCommandActsOnTheSender() {
		console.lines("join Steve", "set Steve health 5", "set Steve food 3", "set Steve fire 100");
		console.lines("perm Steve fastheal.heal", "perm Steve fastheal.feed", "perm Steve fastheal.exinguish");
		assertEquals(List.of("[Steve] §7You have been healed!", "[Steve] §7You have been fed!", "[Steve] §7Your fire has been put out!"),
			console.lines("as Steve heal", "as Steve feed", "as Steve ext"));
		assertEquals(20, console.player("Steve").health);
		assertEquals(20, console.player("Steve").food);
		assertEquals(0, console.player("Steve").fire);
	}

	@Test
	void withANameEachCommandActsOnThatPlayer() {
		console.lines("join Steve", "join Alex", "set Alex health 5", "set Alex food 3", "set Alex fire 100");
		// The plain heal and feed nodes are enough to act on Alex; only ext on another player
		// needs the .other node.
		console.lines("perm Steve fastheal.heal", "perm Steve fastheal.feed", "perm Steve fastheal.exinguish.other");
		// The target's line comes before the sender's, and lowercase alex still finds Alex.
		assertEquals(List.of("[Alex] §7You have been healed by §eSteve", "[Steve] §7You healed §eAlex",
			"[Alex] §7You have been fed by §eSteve", "[Steve] §7You fed §eAlex",
			"[Alex] §7Your fire was put out by §eSteve", "[Steve] §7You put out the fire of §eAlex"),
			console.lines("as Steve heal alex", "as Steve feed Alex", "as Steve ext Alex"));
		assertEquals(20, console.player("Alex").health);
		assertEquals(20, console.player("Alex").food);
		assertEquals(0, console.player("Alex").fire);
		// A name that is not online gets only this line.
		assertEquals(List.of("[Steve] §cThat player is not online!"), console.lines("as Steve heal Bob"));
		assertEquals(List.of("[Alex] §7You have been healed by §eCONSOLE", "[console] §7You healed §eAlex"), console.lines("heal Alex"));
	}

	@Test
	void withoutTheNodeNothingChanges() {
		// Steve holds only fastheal.exinguish.other, which covers neither ext on himself nor the
		// other commands. The lowered stats staying put show that nothing ran.
		console.lines("join Steve", "join Alex", "set Steve health 5", "set Steve fire 100", "set Alex food 3", "perm Steve fastheal.exinguish.other");
		// This deny text carries no sender name.
		String deny = "[Steve] §cYou don't have permission to do that!";
		assertEquals(List.of(deny, deny, deny, deny), console.lines("as Steve heal", "as Steve feed Alex", "as Steve ext", "as Steve fhreload"));
		assertEquals(5, console.player("Steve").health);
		assertEquals(100, console.player("Steve").fire);
		assertEquals(3, console.player("Alex").food);
	}

	@Test
	void fhreloadReadsTheEditedConfig() throws Exception {
		console.lines("join Steve", "perm Steve fastheal.reload");
		// The &a color code in the file arrives as §a.
		Files.writeString(config().toPath(), "reload-message: '&aReloaded anew'\n");
		assertEquals(List.of("[Steve] §aReloaded anew"), console.lines("as Steve fhreload"));
		Files.writeString(config().toPath(), "reload-message: '&aRead anew'\n");
		assertEquals(List.of("[console] §aRead anew"), console.lines("fhreload"));
	}
}
