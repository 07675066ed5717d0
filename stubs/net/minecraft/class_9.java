// Stand-in for Minecraft's path node; field_43 is its penalty.
package net.minecraft;

public class class_9 {

	public float field_43;
}
