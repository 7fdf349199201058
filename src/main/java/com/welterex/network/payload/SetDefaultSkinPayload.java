/*
 * Carries an entity UUID, a skin value string and a model type string under the "set_default_skin"
 * id. The fields travel in the order UUID, skinValue, modelType. Read decodes them in that same
 * order through left-to-right argument evaluation.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: デフォルトスキンを設定。
 */
public record SetDefaultSkinPayload(UUID entityUuid, String skinValue, String modelType) implements class_8710 {

    public static final class_8710.class_9154<SetDefaultSkinPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_default_skin"));
    public static final class_9139<class_9129, SetDefaultSkinPayload> CODEC = class_9139.method_56438(
        SetDefaultSkinPayload::write,
        SetDefaultSkinPayload::read
    );

    private static void write(SetDefaultSkinPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        // skinValue is capped at 16 on both encode and decode. modelType shares
        // MODEL_TYPE_MAX_LENGTH with SetModelTypePayload, so changing that constant changes this
        // wire limit too.
        buf.method_10788(payload.skinValue, 16);
        buf.method_10788(payload.modelType, SetModelTypePayload.MODEL_TYPE_MAX_LENGTH);
    }

    private static SetDefaultSkinPayload read(class_9129 buf) {
        return new SetDefaultSkinPayload(buf.method_10790(), buf.method_10800(16), buf.method_10800(SetModelTypePayload.MODEL_TYPE_MAX_LENGTH));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
