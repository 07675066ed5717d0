// Stand-in for Minecraft's path-aware mob, whose pathfinding favor is 0 everywhere.
package net.minecraft;

public class class_1314 extends class_1308 {

	public class_1314(class_1937 world) {
		super(world);
	}

	public float method_6149(class_2338 pos) {
		return 0.0F;
	}

	public float method_6144(class_2338 pos, class_4538 world) {
		return 0.0F;
	}
}
