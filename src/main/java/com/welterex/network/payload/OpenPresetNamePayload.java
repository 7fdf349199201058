/*
 * Uses the same wire layout as OpenNpcScreenPayload, an int followed by a UUID. It is registered
 * under its own "open_preset_name" id, so only the ID tells the two apart.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * 指定されたNPCエンティティのプリセット名入力画面を開くためのペイロード。
 */
public record OpenPresetNamePayload(int entityId, UUID entityUuid) implements class_8710 {

    public static final class_8710.class_9154<OpenPresetNamePayload> ID = new class_8710.class_9154<>(WelteRexMod.id("open_preset_name"));
    public static final class_9139<class_9129, OpenPresetNamePayload> CODEC = class_9139.method_56438(
        OpenPresetNamePayload::write,
        OpenPresetNamePayload::read
    );

    /**
     * Write order is int then UUID, and read takes them in that order through left-to-right
     * argument evaluation. Swapping the record components would require swapping both methods.
     */
    private static void write(OpenPresetNamePayload payload, class_9129 buf) {
        buf.method_53002(payload.entityId);
        buf.method_10797(payload.entityUuid);
    }

    private static OpenPresetNamePayload read(class_9129 buf) {
        return new OpenPresetNamePayload(buf.readInt(), buf.method_10790());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
