/*
 * Carries an entity UUID and a float yaw under the "set_npc_yaw" id. Write puts the UUID then the
 * float, and read takes them back in that order.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCエンティティの向き（ヨー）を更新するリクエスト。
 */
public record SetNpcYawPayload(UUID entityUuid, float yaw) implements class_8710 {

    public static final class_8710.class_9154<SetNpcYawPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_npc_yaw"));
    public static final class_9139<class_9129, SetNpcYawPayload> CODEC = class_9139.method_56438(
        SetNpcYawPayload::write,
        SetNpcYawPayload::read
    );

    private static void write(SetNpcYawPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        // The yaw travels as a float exactly as given. This codec does no wrapping or range check,
        // so a value of 370 arrives as 370.
        buf.method_52941(payload.yaw);
    }

    private static SetNpcYawPayload read(class_9129 buf) {
        return new SetNpcYawPayload(buf.method_10790(), buf.readFloat());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
