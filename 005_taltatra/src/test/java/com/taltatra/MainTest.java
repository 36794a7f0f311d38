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

	List<String> run(String... lines) {
		out.clear();
		for (String line : lines) {
			console.run(line);
		}
		return List.copyOf(out);
	}

	Player player(String name) {
		return console.server.players.stream().filter(p -> p.getName().equals(name)).findFirst().get();
	}

	File config() {
		return new File(dir, "plugins/FastHeal/config.yml");
	}

	@Test
	void fasthealShowsTheHelpPageToAnySender() {
		run("join Alex");
		assertEquals("[Alex] §b/feed§7 - Restore your hunger", run("as Alex fastheal").get(3));
		assertEquals(7, run("fastheal").size());
	}

	@Test
	void withoutAnArgumentEachCommandActsOnTheSender() {
		run("join Steve", "set Steve health 5", "set Steve food 3", "set Steve fire 100");
		run("perm Steve fastheal.heal", "perm Steve fastheal.feed", "perm Steve fastheal.exinguish", "perm Steve fastheal.exinguish.other");
		assertEquals(List.of("[Steve] §7You have been healed!", "[Steve] §7You have been fed!", "[Steve] §7You have been healed!"),
			run("as Steve heal", "as Steve feed", "as Steve ext"));
		assertEquals(20, player("Steve").health);
		assertEquals(20, player("Steve").food);
		assertEquals(0, player("Steve").fire);
	}

	@Test
	void withANameEachCommandActsOnThatPlayerAndExtThenAsksForTheOwnNode() {
		run("join Steve", "join Alex", "set Alex health 5", "set Alex food 3", "set Alex fire 100");
		run("perm Steve fastheal.heal", "perm Steve fastheal.feed", "perm Steve fastheal.exinguish.other");
		assertEquals(List.of("[Alex] §7You have been healed by §eSteve", "[Steve] §7You healed §eAlex",
			"[Alex] §7You have been fed by §eSteve", "[Steve] §7You fed §eAlex",
			"[Alex] §7Your fire was put out by §eSteve", "[Steve] §7You put out the fire of §eAlex",
			"[Steve] §cYou don't have permission to do that!"),
			run("as Steve heal alex", "as Steve feed Alex", "as Steve ext Alex"));
		assertEquals(20, player("Alex").health);
		assertEquals(20, player("Alex").food);
		assertEquals(0, player("Alex").fire);
		assertEquals(List.of("[Steve] §cThat player is not online!"), run("as Steve heal Bob"));
	}

	@Test
	void withoutTheNodeNothingChanges() {
		run("join Steve", "join Alex", "set Steve health 5", "set Steve fire 100", "set Alex food 3", "perm Steve fastheal.exinguish");
		String deny = "[Steve] §cYou don't have permission to do that!";
		assertEquals(List.of(deny, deny, deny, deny), run("as Steve heal", "as Steve feed Alex", "as Steve ext", "as Steve fhreload"));
		assertEquals(5, player("Steve").health);
		assertEquals(100, player("Steve").fire);
		assertEquals(3, player("Alex").food);
	}

	@Test
	void fhreloadReadsTheEditedConfig() throws Exception {
		run("join Steve", "perm Steve fastheal.reload");
		Files.writeString(config().toPath(), "reload-message: '&aReloaded anew'\n");
		assertEquals(List.of("[Steve] §aReloaded anew"), run("as Steve fhreload"));
	}
}
