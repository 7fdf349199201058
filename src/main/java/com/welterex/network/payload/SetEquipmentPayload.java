/*
 * Carries an entity UUID, a slot of type class_1304 and a stack of type class_1799 under the
 * "set_equipment" id.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCエンティティの装備スロットを更新するリクエスト。
 */
public record SetEquipmentPayload(UUID entityUuid, class_1304 slot, class_1799 stack) implements class_8710 {

    public static final class_8710.class_9154<SetEquipmentPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_equipment"));
    public static final class_9139<class_9129, SetEquipmentPayload> CODEC = class_9139.method_56438(
        SetEquipmentPayload::write,
        SetEquipmentPayload::read
    );

    private static void write(SetEquipmentPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        // The UUID goes first, then the slot and the stack, each through its own type's codec
        // field. Read calls the same codecs in the same order, so the stack must stay last in
        // both.
        class_1304.field_54088.encode(buf, payload.slot);
        class_1799.field_49268.encode(buf, payload.stack);
    }

    private static SetEquipmentPayload read(class_9129 buf) {
        return new SetEquipmentPayload(buf.method_10790(), class_1304.field_54088.decode(buf), class_1799.field_49268.decode(buf));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
