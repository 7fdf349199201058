/*
 * Pins client-side class_1308 instances in place while PreviewSettings.freezeMobs() is on. A HEAD
 * hook on method_6007 records each mob's position once as an anchor. A TAIL hook then writes that
 * anchor back after the method body has run, undoing any movement it made. Both hooks share one
 * static map that is synchronized and weak-keyed, so entries for collected mobs drop out.
 */
package com.welterex.client.mixin;

import com.welterex.client.PreviewSettings;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1308;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1308.class)
public class MobEntityClientMixin {
	// Position each client-side mob had when freezing was switched on
	@Unique
	private static final Map<class_1308, class_243> welterex$frozenMobAnchors = Collections.synchronizedMap(new WeakHashMap<>());

	@Inject(method = "method_6007", at = @At("HEAD"))
	private void welterex$captureFrozenMobAnchor(CallbackInfo ci) {
		class_1308 mob = (class_1308) (Object) this;
		// Both hooks return early unless method_8608() is true for the mob's world, so the map is
		// touched only in that case.
		if (!mob.method_37908().method_8608()) return;
		if (PreviewSettings.freezeMobs()) {
			// putIfAbsent keeps the first stored position, so the anchor stays put across calls.
			// Turning freezing off removes it, and turning freezing on again takes a fresh anchor.
			welterex$frozenMobAnchors.putIfAbsent(mob, mob.method_19538());
		} else {
			welterex$frozenMobAnchors.remove(mob);
		}
	}

	@Inject(method = "method_6007", at = @At("TAIL"))
	private void welterex$restoreFrozenMobAnchor(CallbackInfo ci) {
		class_1308 mob = (class_1308) (Object) this;
		if (!mob.method_37908().method_8608()) return;
		if (!PreviewSettings.freezeMobs()) return;

		class_243 anchor = welterex$frozenMobAnchors.get(mob);
		// The anchor is null when the flag was off at HEAD but on at TAIL, because HEAD then
		// removed the entry instead of storing one.
		if (anchor == null) {
			return;
		}

		welterex$freezeAt(mob, anchor);
	}

	// Pins the mob to the anchor, including previous and last-tick positions, and clears motion
	@Unique
	private static void welterex$freezeAt(class_1308 mob, class_243 anchor) {
		mob.method_30634(anchor.field_1352, anchor.field_1351, anchor.field_1350);
		mob.field_6014 = anchor.field_1352;
		mob.field_6036 = anchor.field_1351;
		mob.field_5969 = anchor.field_1350;
		mob.field_6038 = anchor.field_1352;
		mob.field_5971 = anchor.field_1351;
		mob.field_5989 = anchor.field_1350;
		mob.method_18799(class_243.field_1353);
		mob.field_6017 = 0.0F;
	}
}
