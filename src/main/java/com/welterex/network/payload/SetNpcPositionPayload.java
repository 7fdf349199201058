/*
 * Carries an entity UUID and three double coordinates under the "set_npc_position" id. They are
 * written and read as UUID, then x, y, z.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCエンティティのワールド座標を更新するリクエスト。
 */
public record SetNpcPositionPayload(UUID entityUuid, double x, double y, double z) implements class_8710 {

    public static final class_8710.class_9154<SetNpcPositionPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_npc_position"));
    public static final class_9139<class_9129, SetNpcPositionPayload> CODEC = class_9139.method_56438(
        SetNpcPositionPayload::write,
        SetNpcPositionPayload::read
    );

    /**
     * Each coordinate is sent as a full double, so no precision is lost between write and read.
     * The three reads map back to x, y and z only because constructor arguments are evaluated left
     * to right.
     */
    private static void write(SetNpcPositionPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        buf.method_52940(payload.x);
        buf.method_52940(payload.y);
        buf.method_52940(payload.z);
    }

    private static SetNpcPositionPayload read(class_9129 buf) {
        return new SetNpcPositionPayload(buf.method_10790(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
