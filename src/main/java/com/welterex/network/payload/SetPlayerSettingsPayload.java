/*
 * Carries a single boolean, preventItemPickup, under the "set_player_settings" id. The body is
 * that one boolean and nothing else.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: プレイヤー設定を更新するリクエスト。
 */
public record SetPlayerSettingsPayload(boolean preventItemPickup) implements class_8710 {

    public static final class_8710.class_9154<SetPlayerSettingsPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_player_settings"));
    public static final class_9139<class_9129, SetPlayerSettingsPayload> CODEC = class_9139.method_56438(
        SetPlayerSettingsPayload::write,
        SetPlayerSettingsPayload::read
    );

    /**
     * With one field there is no order to keep. Any setting added to the record needs a matching
     * write here and read below, at the same position.
     */
    private static void write(SetPlayerSettingsPayload payload, class_9129 buf) {
        buf.method_52964(payload.preventItemPickup);
    }

    private static SetPlayerSettingsPayload read(class_9129 buf) {
        return new SetPlayerSettingsPayload(buf.readBoolean());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
