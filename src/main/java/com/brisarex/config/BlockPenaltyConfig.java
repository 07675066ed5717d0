/*
 * Keeps the list of per-block penalty values read by both mixins and mirrors it in a
 * pretty-printed JSON file in the loader's config directory. load reads and sanitizes the file, or
 * writes the defaults when the file is missing or unreadable; save sanitizes again and writes;
 * replaceEntries swaps in a new list and saves. Editable text round-trips through
 * copyDisplayEntries and parseDisplayEntries as block_id=penalty lines. getPenalty answers from a
 * map rebuilt from the entries whenever they change.
 */
package com.brisarex.config;

import com.brisarex.BrisaRexMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Holds block penalties in memory and in brisarex.json. current and penaltyLookup are
 * always reassigned together, so lookups match the stored entries.
 */
public final class BlockPenaltyConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("brisarex.json");

	/**
	 * Static initialization starts from the defaults, so lookups work before load runs; this field
	 * must be declared before penaltyLookup because toLookup reads current.entries.
	 */
	private static ConfigFile current = ConfigFile.createDefault();
	private static Map<String, Float> penaltyLookup = toLookup(current.entries);

	private BlockPenaltyConfig() {
	}

	public static void load() {
		// A missing file is created from the in-memory defaults instead of being read.
		if (!Files.exists(CONFIG_PATH)) {
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			// Gson returns null for an empty file; sanitize turns that, or a null or empty entry
			// list, into the defaults.
			ConfigFile loaded = GSON.fromJson(reader, ConfigFile.class);
			current = sanitize(loaded);
			penaltyLookup = toLookup(current.entries);
		} catch (IOException | JsonParseException exception) {
			BrisaRexMod.LOGGER.error("Failed to read {}, using defaults instead", CONFIG_PATH, exception);
			current = ConfigFile.createDefault();
			penaltyLookup = toLookup(current.entries);
			save();
		}
	}

	public static void save() {
		// Sanitizing here means anything written is already normalized, deduplicated and
		// non-empty.
		current = sanitize(current);
		penaltyLookup = toLookup(current.entries);

		try {
			// On any write failure the in-memory entries stay in use and only an error is logged.
			Files.createDirectories(CONFIG_PATH.getParent());

			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(current, writer);
			}
		} catch (IOException exception) {
			BrisaRexMod.LOGGER.error("Failed to write {}", CONFIG_PATH, exception);
		}
	}

	public static List<BlockPenaltyEntry> copyEntries() {
		// The list is new, so callers can change it freely; the records in it are immutable.
		return new ArrayList<>(current.entries);
	}

	/**
	 * Produces one block_id=penalty line per entry in the format parseDisplayEntries reads back,
	 * e.g. minecraft:gravel=3.0.
	 */
	public static List<String> copyDisplayEntries() {
		List<String> lines = new ArrayList<>();

		for (BlockPenaltyEntry entry : current.entries) {
			lines.add(entry.blockId() + "=" + entry.penalty());
		}

		return lines;
	}

	public static void replaceEntries(List<BlockPenaltyEntry> entries) {
		// Sanitized here and again inside save; the second pass leaves an already sanitized list
		// unchanged.
		current = new ConfigFile(sanitizeEntries(entries));
		penaltyLookup = toLookup(current.entries);
		save();
	}

	public static int getEntryCount() {
		return current.entries.size();
	}

	/**
	 * Converts the block to an identifier and looks up its string form, which matches the full ids
	 * sanitizeEntries stores; with the defaults, minecraft:lava gives 40.0, and a block with no
	 * entry gives empty, which callers treat as 0.
	 */
	public static Optional<Float> getPenalty(class_2248 block) {
		class_2960 identifier = class_7923.field_41175.method_10221(block);

		if (identifier == null) {
			return Optional.empty();
		}

		return Optional.ofNullable(penaltyLookup.get(identifier.toString()));
	}

	public static boolean isValidBlockId(String value) {
		// method_12829 yields null for text it can't parse, making the result false; otherwise the
		// same field_41175 that getPenalty uses must accept the identifier.
		class_2960 identifier = class_2960.method_12829(value);
		return identifier != null && class_7923.field_41175.method_10250(identifier);
	}

	public static List<BlockPenaltyEntry> parseDisplayEntries(List<String> lines) {
		List<BlockPenaltyEntry> parsed = new ArrayList<>();
		// Used only to warn about duplicates; the actual merge happens in sanitizeEntries.
		TreeSet<String> seenBlockIds = new TreeSet<>();

		// A null list still yields the defaults, because sanitizeEntries fills an empty result.
		if (lines == null) {
			return sanitizeEntries(parsed);
		}

		for (String rawLine : lines) {
			if (rawLine == null) {
				continue;
			}

			String line = rawLine.trim();

			// Blank lines and lines starting with # or // are treated as comments.
			if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) {
				continue;
			}

			int separatorIndex = line.indexOf('=');

			// Requires at least one character on each side of the first '=': "=5" has index 0 and
			// "stone=" has index 5 with length 6, so both are rejected.
			if (separatorIndex <= 0 || separatorIndex >= line.length() - 1) {
				BrisaRexMod.LOGGER.warn("Skipping invalid block penalty entry '{}'. Expected format block_id=penalty", line);
				continue;
			}

			// Only the id is lowercased; the value text is parsed as written.
			String blockId = line.substring(0, separatorIndex).trim().toLowerCase(Locale.ROOT);
			String penaltyValue = line.substring(separatorIndex + 1).trim();

			if (!isValidBlockId(blockId)) {
				BrisaRexMod.LOGGER.warn("Skipping unknown block id '{}' in config screen", blockId);
				continue;
			}

			// The entry is still added; sanitizeEntries later keeps this later value at the first
			// occurrence's position.
			if (!seenBlockIds.add(blockId)) {
				BrisaRexMod.LOGGER.warn("Duplicate block id '{}' found in config screen, keeping the last value", blockId);
			}

			try {
				// Negative values clamp to 0, e.g. -4 becomes 0.0; text that is not a float skips
				// just this line.
				float penalty = Math.max(0.0F, Float.parseFloat(penaltyValue));
				parsed.add(new BlockPenaltyEntry(blockId, penalty));
			} catch (NumberFormatException exception) {
				BrisaRexMod.LOGGER.warn("Skipping invalid penalty '{}' for block '{}'", penaltyValue, blockId);
			}
		}

		return sanitizeEntries(parsed);
	}

	private static ConfigFile sanitize(ConfigFile input) {
		// A null file, an absent entries field or an empty list all fall back to the full default
		// set.
		if (input == null || input.entries == null || input.entries.isEmpty()) {
			return ConfigFile.createDefault();
		}

		return new ConfigFile(sanitizeEntries(input.entries));
	}

	/**
	 * Skips null and unknown ids, lowercases and clamps penalties at 0, and keeps the last value
	 * for each id at that id's first position. For example, stone=2 followed by STONE=5 gives the
	 * single entry minecraft:stone=5, the id written in full. Never returns an empty list.
	 */
	private static List<BlockPenaltyEntry> sanitizeEntries(List<BlockPenaltyEntry> entries) {
		Map<String, Float> uniqueEntries = new LinkedHashMap<>();

		for (BlockPenaltyEntry entry : entries) {
			if (entry == null || entry.blockId() == null) {
				continue;
			}

			String normalizedId = entry.blockId().trim().toLowerCase(Locale.ROOT);

			if (!isValidBlockId(normalizedId)) {
				continue;
			}

			// method_12829 can't return null here because isValidBlockId already parsed the same
			// string; its toString gives the full form used as the lookup key.
			uniqueEntries.put(class_2960.method_12829(normalizedId).toString(), Math.max(0.0F, entry.penalty()));
		}

		// For example, a list whose ids are all unknown becomes the seven defaults.
		if (uniqueEntries.isEmpty()) {
			uniqueEntries.putAll(toLookup(ConfigFile.createDefault().entries));
		}

		List<BlockPenaltyEntry> sanitized = new ArrayList<>();
		uniqueEntries.forEach((blockId, penalty) -> sanitized.add(new BlockPenaltyEntry(blockId, penalty)));
		return sanitized;
	}

	/**
	 * Later duplicates would overwrite earlier ones, but lists from sanitizeEntries are already
	 * unique, so the map holds one key per entry in list order.
	 */
	private static Map<String, Float> toLookup(List<BlockPenaltyEntry> entries) {
		Map<String, Float> lookup = new LinkedHashMap<>();

		for (BlockPenaltyEntry entry : entries) {
			lookup.put(entry.blockId(), entry.penalty());
		}

		return lookup;
	}

	/**
	 * Gson reads and writes this class through its single entries field; JSON without that field
	 * leaves it null, which sanitize handles.
	 */
	private static final class ConfigFile {

		@SerializedName("entries")
		private final List<BlockPenaltyEntry> entries;

		private ConfigFile(List<BlockPenaltyEntry> entries) {
			this.entries = entries;
		}

		private static ConfigFile createDefault() {
			// List.of is immutable, and these ids are already in full form, so sanitizing them
			// keeps the same seven entries in this order.
			List<BlockPenaltyEntry> defaults = List.of(
				new BlockPenaltyEntry("minecraft:grass_block", 0.0F),
				new BlockPenaltyEntry("minecraft:dirt_path", 0.0F),
				new BlockPenaltyEntry("minecraft:farmland", 1.0F),
				new BlockPenaltyEntry("minecraft:gravel", 3.0F),
				new BlockPenaltyEntry("minecraft:magma_block", 18.0F),
				new BlockPenaltyEntry("minecraft:water", 12.0F),
				new BlockPenaltyEntry("minecraft:lava", 40.0F)
			);

			return new ConfigFile(defaults);
		}
	}
}
