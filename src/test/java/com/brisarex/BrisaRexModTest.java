/*
 * Tests the mod's main initializer against the brisarex.json file in the Fabric config folder.
 * Each test deletes or rewrites that file first, because all tests share it and the static config
 * state.
 */
package com.brisarex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brisarex.config.BlockPenaltyConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class BrisaRexModTest {

	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("brisarex.json");

	/**
	 * Parses the file on disk, so the tests check what was written and not only what was loaded.
	 */
	private static JsonArray writtenEntries() throws IOException {
		return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonArray("entries");
	}

	@Test
	void firstStartWritesTheDefaults() throws IOException {
		Files.deleteIfExists(CONFIG);
		new BrisaRexMod().onInitialize();

		JsonArray written = writtenEntries();
		assertEquals(7, written.size());
		// Index 5 of the written defaults is water, at 12.
		assertEquals("minecraft:water", written.get(5).getAsJsonObject().get("blockId").getAsString());
		assertEquals(12.0F, written.get(5).getAsJsonObject().get("penalty").getAsFloat());
		assertEquals(Optional.of(12.0F), BlockPenaltyConfig.getPenalty(class_7923.field_41175.get("minecraft:water")));
	}

	@Test
	void editedFileLoadsSanitizedAndBrokenFileGivesDefaults() throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, """
			{"entries": [
				{"blockId": "MINECRAFT:Stone", "penalty": 2},
				{"blockId": "minecraft:sand", "penalty": -4},
				{"blockId": "minecraft:stone", "penalty": 5},
				{"blockId": "minecraft:nothing", "penalty": 9}
			]}""");
		new BrisaRexMod().onInitialize();

		// "MINECRAFT:Stone" is lowercased and merged with the later stone line, whose 5 wins while
		// stone keeps its first position. Sand's -4 is raised to 0, and minecraft:nothing, which
		// is not in the block registry, is dropped.
		assertEquals(List.of("minecraft:stone=5.0", "minecraft:sand=0.0"), BlockPenaltyConfig.copyDisplayEntries());
		assertEquals(Optional.of(5.0F), BlockPenaltyConfig.getPenalty(class_7923.field_41175.get("minecraft:stone")));
		// Water is absent from the file, so the loaded entries replace the defaults rather than
		// add to them.
		assertEquals(Optional.empty(), BlockPenaltyConfig.getPenalty(class_7923.field_41175.get("minecraft:water")));

		// A file that is not JSON makes the initializer fall back to the seven defaults and write
		// them back over the file.
		Files.writeString(CONFIG, "not json {");
		new BrisaRexMod().onInitialize();

		assertEquals(7, BlockPenaltyConfig.getEntryCount());
		assertEquals(7, writtenEntries().size());
	}
}
