/*
 * Exposes field_33 of class_8 so the path mixin can test whether it holds a class_1646.
 */
package com.brisarex.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_8;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_8.class)
public interface PathNodeMakerAccessor {

	@Accessor("field_33")
	class_1308 brisarex$getEntity();
}
