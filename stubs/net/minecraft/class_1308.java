// Stand-in for Minecraft's mob.
package net.minecraft;

public class class_1308 {

	private final class_1937 world;

	/**
	 * Takes only the world, while Minecraft's mob constructor also takes an entity type.
	 */
	public class_1308(class_1937 world) {
		this.world = world;
	}

	public class_1937 method_73183() {
		return world;
	}
}
