/*
 * Carries one entity UUID under the "delete_npc" id. CODEC pairs write and read, which put and
 * take that UUID as the only field. method_56479 returns ID, which ties the payload to its codec.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCを削除リクエスト。
 */
public record DeleteNpcPayload(UUID entityUuid) implements class_8710 {

    public static final class_8710.class_9154<DeleteNpcPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("delete_npc"));
    public static final class_9139<class_9129, DeleteNpcPayload> CODEC = class_9139.method_56438(
        DeleteNpcPayload::write,
        DeleteNpcPayload::read
    );

    private static void write(DeleteNpcPayload payload, class_9129 buf) {
        // The UUID is the whole body, so read must take exactly one UUID and nothing more.
        buf.method_10797(payload.entityUuid);
    }

    private static DeleteNpcPayload read(class_9129 buf) {
        return new DeleteNpcPayload(buf.method_10790());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
