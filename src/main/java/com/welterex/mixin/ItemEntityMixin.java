package com.welterex.mixin;

import com.welterex.player.PlayerPickupSettings;

import net.minecraft.class_1542;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin для предотвращения подбора предметов игроком.
 */
@Mixin(class_1542.class)
public class ItemEntityMixin {

    /**
     * Проверяет настройки игрока перед подбором предмета.
     * Если игрок отключил подбор предметов - отменяем.
     */
    @Inject(method = "method_5694", at = @At("HEAD"), cancellable = true)
    private void welterex$preventItemPickup(class_1657 player, CallbackInfo ci) {
        // Cancelled at the start, so the item stays on the ground untouched; the setting is looked
        // up by the player's UUID.
        if (PlayerPickupSettings.preventItemPickup(player.method_5667())) {
            ci.cancel();
        }
    }
}
