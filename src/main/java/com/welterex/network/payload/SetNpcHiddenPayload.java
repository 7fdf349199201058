/*
 * Carries an entity UUID and a hidden flag under the "set_npc_hidden" id. True and false use the
 * same layout, so one payload type covers both states.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCの非表示/表示状態リクエスト。
 */
public record SetNpcHiddenPayload(UUID entityUuid, boolean hidden) implements class_8710 {

    public static final class_8710.class_9154<SetNpcHiddenPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_npc_hidden"));
    public static final class_9139<class_9129, SetNpcHiddenPayload> CODEC = class_9139.method_56438(
        SetNpcHiddenPayload::write,
        SetNpcHiddenPayload::read
    );

    /**
     * The UUID goes first, then a single boolean, and read takes them in that order.
     */
    private static void write(SetNpcHiddenPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        buf.method_52964(payload.hidden);
    }

    private static SetNpcHiddenPayload read(class_9129 buf) {
        return new SetNpcHiddenPayload(buf.method_10790(), buf.readBoolean());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
