/*
 * Reads fabric.mod.json from the classpath, builds each class listed under its main, client and
 * modmenu entrypoints, and runs the main initializers, then the client ones. It then loads the
 * mod's English language file so that screen texts print as words. The first modmenu factory
 * builds the config screen, which is printed category by category. Any command-line lines replace
 * the first entry's lines and are saved, and a fresh screen is printed to show what was stored.
 * Last, four block pairs are placed at x 0 to 3, and path penalties and favor values are printed
 * for a villager and a plain mob on each.
 */
package com.brisarex.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_14;
import net.minecraft.class_1308;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_7;

/**
 * Does the host's part and no more: Fabric Loader's entrypoints, Mod Menu's config screen, and the
 * game's villagers on a few spots. Started by example/run [LINE...]; given LINEs, types them into the screen and saves.
 */
public final class ExampleLaunch {

	public static void main(String[] lines) throws Exception {
		JsonObject mod = read("fabric.mod.json");
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");

		// Initializers run before any screen is built, so whatever they load is in place when the
		// factory reads it.
		for (Object main : create(entrypoints, "main")) {
			((ModInitializer) main).onInitialize();
		}

		for (Object client : create(entrypoints, "client")) {
			((ClientModInitializer) client).onInitializeClient();
		}

		// Every key and value pair of en_us.json goes into the text language table, so a printed
		// text shows its English string rather than its key. The path is built from the mod's id
		// field.
		read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet().forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));

		// Only the first modmenu entrypoint is used; a missing modmenu key or an empty list throws
		// here.
		ConfigScreenFactory<?> factory = ((ModMenuApi) create(entrypoints, "modmenu").get(0)).getModConfigScreenFactory();
		// The parent is null because no screen is open; the cast assumes the factory returns the
		// screen that ConfigBuilder builds.
		ConfigBuilder.Screen screen = (ConfigBuilder.Screen) factory.create(null);
		System.out.println(screen.title);

		for (var category : screen.categories) {
			System.out.println("[" + category.name + "]");

			for (var entry : category.entries) {
				System.out.println(entry.name);
				// Tooltip lines are marked with ? to set them apart from the value lines printed
				// below them.
				entry.tooltip.forEach(line -> System.out.println("  ? " + line));
				entry.lines.forEach(line -> System.out.println("  " + line));
			}
		}

		if (lines.length > 0) {
			// Only the first entry of the first category is edited, and the command-line lines
			// replace all of it. save then hands a copy of these lines to the entry's save
			// consumer and runs the saving runnable.
			ConfigEntryBuilder.StrListEntry entry = screen.categories.get(0).entries.get(0);
			entry.lines.clear();
			entry.lines.addAll(List.of(lines));
			screen.save();
			// A new screen is built instead of reusing this one, so what prints is what the mod
			// reloaded after saving; the screen test shows "minecraft:stone=5" coming back as
			// "minecraft:stone=5.0".
			System.out.println("Saved; opened again, the screen shows:");
			((ConfigBuilder.Screen) factory.create(null)).categories.get(0).entries.get(0).lines.forEach(line -> System.out.println("  " + line));
		}

		class_1937 world = new class_1937();
		// Each pair is a block at y 64 and the block under it at y 63; spot index x is placed at
		// that x with z 0.
		String[][] spots = {{"water", "gravel"}, {"farmland", "dirt"}, {"stone", "stone"}, {"grass_block", "dirt"}};

		for (int x = 0; x < spots.length; x++) {
			class_2338 pos = new class_2338(x, 64, 0);
			world.set(pos, "minecraft:" + spots[x][0]);
			world.set(pos.method_10074(), "minecraft:" + spots[x][1]);
			// Each spot gets a new villager in the shared world; the class_1308 mob built beside
			// it gives the value without any villager handling.
			class_1646 villager = new class_1646(world);
			System.out.printf("%s over %s: node penalty %s for a villager, %s for a mob; villager favor %s and %s%n", spots[x][0], spots[x][1],
				new class_14(villager).method_43569(x, 64, 0, class_7.WALKABLE, 0.0F).field_43,
				new class_14(new class_1308(world)).method_43569(x, 64, 0, class_7.WALKABLE, 0.0F).field_43,
				villager.method_6149(pos), villager.method_6144(pos, world));
		}
	}

	/**
	 * Creates each class named under the given kind through its no-argument constructor, in file
	 * order. If the kind is missing, getAsJsonArray returns null and the loop throws.
	 */
	private static List<Object> create(JsonObject entrypoints, String kind) throws ReflectiveOperationException {
		List<Object> instances = new ArrayList<>();

		for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
			instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
		}

		return instances;
	}

	private static JsonObject read(String resource) throws IOException {
		// Resources are read through the system class loader as UTF-8; a missing resource gives a
		// null stream, and InputStreamReader throws on it.
		try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}
