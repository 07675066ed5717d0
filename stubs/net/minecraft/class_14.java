// Stand-in for Minecraft's land path node maker.
package net.minecraft;

public class class_14 extends class_8 {

	public class_14(class_1308 mob) {
		field_33 = mob;
	}

	public class_9 method_43569(int x, int y, int z, class_7 type, float penalty) {
		class_9 node = new class_9();
		node.field_43 = Math.max(0.0F, penalty);
		return node;
	}
}
