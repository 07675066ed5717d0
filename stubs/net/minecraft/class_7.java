// Stand-in for Minecraft's path node type.
package net.minecraft;

public enum class_7 {
	WALKABLE
}
