// Stand-in for Minecraft's path node maker; field_33 is the mob it makes nodes for.
package net.minecraft;

public abstract class class_8 {

	protected class_1308 field_33;
}
