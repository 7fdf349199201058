/*
 * Suppresses particles while PreviewSettings.hideParticles() is on, through three HEAD hooks on
 * class_702 that each check the flag on every call. method_3056 yields null instead of its result,
 * method_3058 is skipped for the given class_703, and method_3049 is cancelled entirely. When the
 * flag is off, all three methods run normally.
 */
package com.welterex.client.mixin;

import com.welterex.client.PreviewSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {
	@Inject(method = "method_3056", at = @At("HEAD"), cancellable = true)
	private void welterex$skipNewParticles(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> cir) {
		if (PreviewSettings.hideParticles()) {
			// setReturnValue on a cancellable callback also cancels it, so the original body never
			// runs and callers receive null. Callers of method_3056 therefore have to accept a
			// null class_703.
			cir.setReturnValue(null);
		}
	}

	@Inject(method = "method_3058", at = @At("HEAD"), cancellable = true)
	private void welterex$skipParticleObject(class_703 particle, CallbackInfo ci) {
		if (PreviewSettings.hideParticles()) {
			ci.cancel();
		}
	}

	@Inject(method = "method_3049", at = @At("HEAD"), cancellable = true)
	private void welterex$hideExistingParticles(class_4184 camera, float tickDelta, class_4597.class_4598 vertexConsumers, CallbackInfo ci) {
		if (PreviewSettings.hideParticles()) {
			ci.cancel();
		}
	}
}
