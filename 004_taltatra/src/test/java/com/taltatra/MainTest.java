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
		assertEquals("[Alex] §b/ext§7 <player> - Extinguishes the player's fire", run("as Alex fastheal").get(6));
		assertEquals(9, run("fastheal").size());
	}

	@Test
	void withoutAnArgumentEachCommandActsOnTheSender() {
		run("join Steve", "set Steve health 5", "set Steve food 3", "set Steve fire 100");
		run("perm Steve fastheal.heal", "perm Steve fastheal.feed", "perm Steve fastheal.ext");
		assertEquals(List.of("[Steve] §7You have been healed, Steve!", "[Steve] §7You have been fed, Steve!", "[Steve] §7You have been healed, Steve!"),
			run("as Steve heal", "as Steve feed", "as Steve ext"));
		assertEquals(20, player("Steve").health);
		assertEquals(20, player("Steve").food);
		assertEquals(0, player("Steve").fire);
	}

	@Test
	void withANameEachCommandActsOnThatPlayer() {
		run("join Steve", "join Alex", "set Alex health 5", "set Alex food 3", "set Alex fire 100");
		run("perm Steve fastheal.heal.other", "perm Steve fastheal.feed.other", "perm Steve fastheal.ext.other");
		assertEquals(List.of("[Alex] §7You have been healed by §eSteve", "[Steve] §7You healed §eAlex",
			"[Alex] §7You have been fed by §eSteve", "[Steve] §7You fed §eAlex",
			"[Alex] §7Your fire was put out by §eSteve", "[Steve] §7You put out the fire of §eAlex"),
			run("as Steve heal alex", "as Steve feed Alex", "as Steve ext Alex"));
		assertEquals(20, player("Alex").health);
		assertEquals(20, player("Alex").food);
		assertEquals(0, player("Alex").fire);
		assertEquals(List.of("[Steve] §cThat player is not online!"), run("as Steve feed Bob"));
	}

	@Test
	void withoutTheNodeNothingChanges() {
		run("join Steve", "join Alex", "set Alex health 5", "set Alex food 3", "set Alex fire 100", "perm Steve fastheal.heal");
		String deny = "[Steve] §cSorry Steve, you don't have permission to do that!";
		assertEquals(List.of(deny, deny, deny, deny), run("as Steve heal Alex", "as Steve feed", "as Steve ext Alex", "as Steve fhreload"));
		assertEquals(5, player("Alex").health);
		assertEquals(3, player("Alex").food);
		assertEquals(100, player("Alex").fire);
	}

	@Test
	void fhreloadReadsTheEditedConfig() throws Exception {
		run("join Steve", "perm Steve fastheal.reload");
		Files.writeString(config().toPath(), "reload-message: '&aReloaded by %player%'\n");
		assertEquals(List.of("[Steve] §aReloaded by Steve"), run("as Steve fhreload"));
	}
}
