// Stand-in for Minecraft's world: the block states a caller sets, air elsewhere.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 implements class_4538 {

	private final Map<class_2338, class_2680> states = new HashMap<>();

	public void set(class_2338 pos, String blockId) {
		states.put(pos, new class_2680(class_7923.field_41175.get(blockId)));
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return states.getOrDefault(pos, new class_2680(class_7923.field_41175.get("air")));
	}
}
