/*
 * Pairs an entity UUID with a name string under the "save_npc_preset" id. Write puts the UUID and
 * then the name, and read takes them back in that order.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: 指定されたNPCエンティティの現在の外観をプリセットとして保存するリクエスト。
 */
public record SaveNpcPresetPayload(UUID entityUuid, String name) implements class_8710 {

    public static final class_8710.class_9154<SaveNpcPresetPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("save_npc_preset"));
    public static final class_9139<class_9129, SaveNpcPresetPayload> CODEC = class_9139.method_56438(
        SaveNpcPresetPayload::write,
        SaveNpcPresetPayload::read
    );

    private static void write(SaveNpcPresetPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        // The name cap of 64 matches the cap NpcPresetEntry applies to its name and npcName
        // strings. Changing one without the others makes the limits disagree.
        buf.method_10788(payload.name, 64);
    }

    private static SaveNpcPresetPayload read(class_9129 buf) {
        return new SaveNpcPresetPayload(buf.method_10790(), buf.method_10800(64));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
