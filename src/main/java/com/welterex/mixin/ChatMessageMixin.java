/*
 * Hooks the start of the server's chat packet handling so that a player with an open hologram edit
 * session can type text into the editor.
 */
package com.welterex.mixin;

import com.welterex.hologram.HologramCommands;

import net.minecraft.class_2797;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Перехват чата для ввода текста в редакторе голограмм.
 */
@Mixin(class_3244.class)
public abstract class ChatMessageMixin {

    @Shadow
    public class_3222 field_14140;

    @Inject(method = "method_12048", at = @At("HEAD"), cancellable = true)
    private void welterex$onChatMessage(class_2797 packet, CallbackInfo ci) {
        // The message is swallowed only when handleChatInput returns true. Otherwise, or when the
        // player has no session, normal chat handling continues.
        if (this.field_14140 != null && HologramCommands.hasEditSession(this.field_14140)) {
            String message = packet.comp_945();
            if (HologramCommands.handleChatInput(this.field_14140, message)) {
                ci.cancel();
            }
        }
    }
}
