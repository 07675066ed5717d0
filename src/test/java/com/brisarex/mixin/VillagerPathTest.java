/*
 * Checks the villager side of the mod's mixins. A villager's land path node and both of its favor
 * methods take the summed penalties of a block and the block under it, while plain mobs keep their
 * own values. Each test first deletes the config file and reloads, so it starts from the defaults.
 */
package com.brisarex.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brisarex.config.BlockPenaltyConfig;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_14;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_7;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs under the agent, so the stand-in game classes carry the mod's mixins; water over gravel costs 15 with the defaults.
 */
class VillagerPathTest {

	private final class_1937 world = new class_1937();
	private final class_2338 pos = new class_2338(0, 64, 0);

	@BeforeEach
	void waterOverGravelWithDefaults() throws IOException {
		// With no file, load gives the defaults: water is 12 and gravel is 3.
		Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("brisarex.json"));
		BlockPenaltyConfig.load();
		world.set(pos, "minecraft:water");
		world.set(pos.method_10074(), "minecraft:gravel");
		// A second spot where the sum is zero.
		world.set(new class_2338(5, 64, 5), "minecraft:grass_block");
		world.set(new class_2338(5, 63, 5), "minecraft:dirt");
	}

	@Test
	void villagerNodesGainTheBlocksPenalties() {
		// 12 for water plus 3 for the gravel below gives 15, which replaces the 0 passed in.
		assertEquals(15.0F, new class_14(new class_1646(world)).method_43569(0, 64, 0, class_7.WALKABLE, 0.0F).field_43);
		// A plain mob's node keeps the 0 it was given.
		assertEquals(0.0F, new class_14(new class_1308(world)).method_43569(0, 64, 0, class_7.WALKABLE, 0.0F).field_43);
		// grass_block (0) over dirt (none) sums to 0, so the node keeps its own penalty.
		assertEquals(2.0F, new class_14(new class_1646(world)).method_43569(5, 64, 5, class_7.WALKABLE, 2.0F).field_43);
	}

	@Test
	void villagerFavorDropsByTheSamePenalties() {
		class_1646 villager = new class_1646(world);
		// Favor is the penalty sum negated, so 15 becomes -15, and both overloads agree.
		assertEquals(-15.0F, villager.method_6149(pos));
		assertEquals(-15.0F, villager.method_6144(pos, world));
		// The parent path-aware class still gives 0, so only villagers are changed.
		assertEquals(0.0F, new class_1314(world).method_6149(pos));
		assertEquals(0.0F, new class_1314(world).method_6144(pos, world));
	}
}
