// Stand-in for Minecraft's text: a translation key, shown through the language table.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2561(String key) {

	public static final Map<String, String> LANGUAGE = new HashMap<>();

	public static class_2561 method_43471(String key) {
		return new class_2561(key);
	}

	@Override
	public String toString() {
		return LANGUAGE.getOrDefault(key, key);
	}
}
