/*
 * Subtracts configured block penalties from the floats returned by method_6149 and method_6144 on
 * class_1314, but only when the instance is a class_1646. The one-argument hook takes the world
 * from the instance's method_73183, while the two-argument hook uses the world passed in; both
 * then share applyPenalty.
 */
package com.brisarex.mixin;

import com.brisarex.config.BlockPenaltyConfig;

import net.minecraft.class_1314;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1314.class)
public abstract class VillagerEntityMixin {

	@Inject(method = "method_6149(Lnet/minecraft/class_2338;)F", at = @At("RETURN"), cancellable = true)
	private void brisarex$applyConfiguredBlockPenalty(class_2338 pos, CallbackInfoReturnable<Float> cir) {
		// The cast through Object is needed because the mixin class is unrelated to class_1646 at
		// compile time.
		if (!((Object) this instanceof class_1646 villager)) {
			return;
		}

		applyPenalty(pos, villager.method_73183(), cir);
	}

	@Inject(method = "method_6144(Lnet/minecraft/class_2338;Lnet/minecraft/class_4538;)F", at = @At("RETURN"), cancellable = true)
	private void brisarex$applyConfiguredBlockPenalty(class_2338 pos, class_4538 world, CallbackInfoReturnable<Float> cir) {
		if (!((Object) this instanceof class_1646)) {
			return;
		}

		applyPenalty(pos, world, cir);
	}

	// Lowers the returned favor by the configured penalties of the block at the position and the block below it.
	private void applyPenalty(class_2338 pos, class_4538 world, CallbackInfoReturnable<Float> cir) {
		// With the defaults, minecraft:magma_block below a position with no configured block gives
		// 18, so a returned 5.0 becomes -13.0.
		float penalty = 0.0F;

		class_2680 standingIn = world.method_8320(pos);
		penalty += BlockPenaltyConfig.getPenalty(standingIn.method_26204()).orElse(0.0F);

		class_2680 standingOn = world.method_8320(pos.method_10074());
		penalty += BlockPenaltyConfig.getPenalty(standingOn.method_26204()).orElse(0.0F);

		// A zero sum leaves the original return value untouched instead of rewriting it.
		if (penalty != 0.0F) {
			cir.setReturnValue(cir.getReturnValue() - penalty);
		}
	}
}
