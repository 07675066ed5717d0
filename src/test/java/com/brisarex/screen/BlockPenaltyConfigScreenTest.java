/*
 * Tests the config screen built through the mod's Mod Menu entrypoint and the text parser behind
 * it. Each test first deletes the config file and reloads, so it starts from the defaults. The
 * first test checks that every text on the screen has an English translation. It also checks that
 * the single list entry shows the defaults as blockId=penalty lines, and that saving edited lines
 * updates memory, the file and a reopened screen. The second test feeds the parser malformed,
 * unknown, duplicate and short ids.
 */
package com.brisarex.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisarex.config.BlockPenaltyConfig;
import com.brisarex.config.BlockPenaltyEntry;
import com.brisarex.integration.BrisaRexModMenu;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlockPenaltyConfigScreenTest {

	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("brisarex.json");

	/**
	 * Builds a new screen on each call through the mod's own factory, with no parent.
	 */
	private static ConfigBuilder.Screen open() {
		return (ConfigBuilder.Screen) new BrisaRexModMenu().getModConfigScreenFactory().create(null);
	}

	@BeforeEach
	void defaults() throws IOException {
		Files.deleteIfExists(CONFIG);
		BlockPenaltyConfig.load();
	}

	@Test
	void savedLinesAreStoredWrittenAndShown() throws IOException {
		ConfigBuilder.Screen screen = open();
		ConfigEntryBuilder.StrListEntry entry = screen.categories.get(0).entries.get(0);
		JsonObject language = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/brisarex/lang/en_us.json"))).getAsJsonObject();
		// Each text's key is looked up rather than its shown string, so a missing translation
		// fails with that key as the message.
		Stream.concat(Stream.of(screen.title, screen.categories.get(0).name, entry.name), entry.tooltip.stream()).forEach(text -> assertTrue(language.has(text.key()), text.key()));
		assertEquals("minecraft:gravel=3.0", entry.lines.get(3));
		// Before any edit, the shown lines equal the defaults that reset would restore.
		assertEquals(entry.defaults, entry.lines);

		entry.lines.clear();
		entry.lines.addAll(List.of("minecraft:stone=5", "minecraft:water=2"));
		screen.save();

		assertTrue(Files.readString(CONFIG).contains("\"minecraft:stone\""));
		// Penalties come back as floats, so 5 is shown as 5.0.
		assertEquals(List.of("minecraft:stone=5.0", "minecraft:water=2.0"), open().categories.get(0).entries.get(0).lines);
		assertEquals(Optional.of(5.0F), BlockPenaltyConfig.getPenalty(class_7923.field_41175.get("minecraft:stone")));
		// Gravel was in the defaults but not in the saved lines, so saving replaces the whole set.
		assertEquals(Optional.empty(), BlockPenaltyConfig.getPenalty(class_7923.field_41175.get("minecraft:gravel")));
	}

	@Test
	void parserSkipsWhatItCannotReadAndKeepsTheLastValue() {
		// Blank lines, # and // notes, lines with no = or with an empty side, the unknown block
		// nothing and the non-number lots are all skipped. MINECRAFT:GRAVEL=1 is lowercased, and
		// the later gravel=2 overwrites it in place. Lava's -3 is raised to 0.
		assertEquals(List.of(new BlockPenaltyEntry("minecraft:gravel", 2.0F), new BlockPenaltyEntry("minecraft:lava", 0.0F)), BlockPenaltyConfig.parseDisplayEntries(List.of(
			"", "# note", "// note", "minecraft:stone", "=5", "stone=", "minecraft:nothing=4", "minecraft:sand=lots",
			"MINECRAFT:GRAVEL=1", "minecraft:lava=-3", "minecraft:gravel=2")));
		// When no line is usable, the parser returns the seven defaults instead of an empty list.
		assertEquals(7, BlockPenaltyConfig.parseDisplayEntries(List.of("minecraft:stone", "minecraft:nothing=4")).size());

		// An id without its namespace is stored in full, so it applies and merges with the full form.
		BlockPenaltyConfig.replaceEntries(BlockPenaltyConfig.parseDisplayEntries(List.of("stone=5")));
		assertEquals(Optional.of(5.0F), BlockPenaltyConfig.getPenalty(class_7923.field_41175.get("minecraft:stone")));
		// Both forms name the same block, so they merge and the last value, 5, wins.
		assertEquals(List.of(new BlockPenaltyEntry("minecraft:stone", 5.0F)), BlockPenaltyConfig.parseDisplayEntries(List.of("stone=2", "minecraft:stone=5")));
	}
}
