/*
 * Exposes get and set for field_43 on class_9, letting the path mixin add to it in place.
 */
package com.brisarex.mixin;

import net.minecraft.class_9;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_9.class)
public interface PathNodeAccessor {

	@Accessor("field_43")
	float brisarex$getPenalty();

	@Accessor("field_43")
	void brisarex$setPenalty(float penalty);
}
