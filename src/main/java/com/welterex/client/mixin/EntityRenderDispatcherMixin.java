/*
 * Cancels class_898.method_62424 at its head for some entities, so that call does nothing for
 * them. Which entities depends on three PreviewSettings flags, which are read again on every call.
 */
package com.welterex.client.mixin;

import com.welterex.client.PreviewSettings;
import com.welterex.entity.WelteRexEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1533;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {
	/**
	 * WelteRexEntity and class_1657 instances return before any flag is read, so they are never
	 * cancelled. In the else-if chain, the first flag that is on and matches the entity's type
	 * decides. An entity that matches none of the types runs through unchanged, and so does every
	 * entity while all three flags are off.
	 */
	@Inject(method = "method_62424", at = @At("HEAD"), cancellable = true)
	private <E extends class_1297> void welterex$hidePreviewEntities(E entity, double x, double y, double z, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// NPCs and players are always rendered
		if (entity instanceof WelteRexEntity || entity instanceof class_1657) return;
		if (PreviewSettings.hideDroppedItems() && entity instanceof class_1542) {
			ci.cancel();
		} else if (PreviewSettings.hideItemFrames() && entity instanceof class_1533) {
			ci.cancel();
		} else if (PreviewSettings.hideMobs() && entity instanceof class_1308) {
			ci.cancel();
		}
	}
}
