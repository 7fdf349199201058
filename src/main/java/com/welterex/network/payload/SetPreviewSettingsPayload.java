/*
 * Carries a single boolean, freezeMobs, under the "set_preview_settings" id. Its layout is
 * identical to SetPlayerSettingsPayload, so only the ID distinguishes the two on receipt.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCリストプレビュー設定を更新するリクエスト。
 */
public record SetPreviewSettingsPayload(boolean freezeMobs) implements class_8710 {

    public static final class_8710.class_9154<SetPreviewSettingsPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_preview_settings"));
    public static final class_9139<class_9129, SetPreviewSettingsPayload> CODEC = class_9139.method_56438(
        SetPreviewSettingsPayload::write,
        SetPreviewSettingsPayload::read
    );

    /**
     * One boolean is the whole body, and read must consume exactly that one boolean.
     */
    private static void write(SetPreviewSettingsPayload payload, class_9129 buf) {
        buf.method_52964(payload.freezeMobs);
    }

    private static SetPreviewSettingsPayload read(class_9129 buf) {
        return new SetPreviewSettingsPayload(buf.readBoolean());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
