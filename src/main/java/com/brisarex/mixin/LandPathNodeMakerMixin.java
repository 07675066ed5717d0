/*
 * Adds configured block penalties to the node returned by method_43569 of class_14 when the entity
 * held by the maker is a class_1646. The entity comes through PathNodeMakerAccessor and the node's
 * penalty is read and written through PathNodeAccessor; for other entities the node is left as it
 * was.
 */
package com.brisarex.mixin;

import com.brisarex.config.BlockPenaltyConfig;

import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7;
import net.minecraft.class_9;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_14.class)
public abstract class LandPathNodeMakerMixin {

	// Adds the configured penalties of the block at the node and the block below it to villager path nodes.
	@Inject(
		method = "method_43569(IIILnet/minecraft/class_7;F)Lnet/minecraft/class_9;",
		at = @At("RETURN"),
		cancellable = true
	)
	private void brisarex$adjustVillagerNodePenalty(int x, int y, int z, class_7 type, float penalty, CallbackInfoReturnable<class_9> cir) {
		// The cast relies on the class_8 accessor mixin being applied to this instance.
		class_1308 entity = ((PathNodeMakerAccessor) this).brisarex$getEntity();

		if (!(entity instanceof class_1646 villager)) {
			return;
		}

		class_9 node = cir.getReturnValue();

		// Null returns are passed through unchanged.
		if (node == null) {
			return;
		}

		class_1937 world = villager.method_73183();
		class_2338 pos = new class_2338(x, y, z);
		// With the defaults, minecraft:water at the node over minecraft:gravel adds 12 + 3 = 15.
		float configuredPenalty = 0.0F;

		class_2680 standingIn = world.method_8320(pos);
		configuredPenalty += BlockPenaltyConfig.getPenalty(standingIn.method_26204()).orElse(0.0F);

		class_2680 standingOn = world.method_8320(pos.method_10074());
		configuredPenalty += BlockPenaltyConfig.getPenalty(standingOn.method_26204()).orElse(0.0F);

		// Stored penalties are clamped at 0, so the sum is never negative; this only skips the
		// write when both blocks add nothing.
		if (configuredPenalty > 0.0F) {
			((PathNodeAccessor) node).brisarex$setPenalty(((PathNodeAccessor) node).brisarex$getPenalty() + configuredPenalty);
		}
	}
}
