// Stand-in for Minecraft's registries: field_41175 is the block registry, with a few vanilla blocks.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {

	public static final class_7923 field_41175 = new class_7923("air", "stone", "dirt", "grass_block", "dirt_path", "farmland", "gravel", "sand", "magma_block", "water", "lava");

	private final Map<class_2960, class_2248> blocks = new LinkedHashMap<>();

	private class_7923(String... paths) {
		for (String path : paths) {
			blocks.put(new class_2960("minecraft", path), new class_2248());
		}
	}

	/**
	 * Unknown ids give null here; Minecraft's defaulted block registry gives air.
	 */
	public class_2248 get(String id) {
		return blocks.get(class_2960.method_12829(id));
	}

	public class_2960 method_10221(class_2248 block) {
		return blocks.entrySet().stream().filter(entry -> entry.getValue() == block).map(Map.Entry::getKey).findFirst().orElse(null);
	}

	public boolean method_10250(class_2960 id) {
		return blocks.containsKey(id);
	}
}
