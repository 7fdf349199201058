/*
 * Carries an entity UUID and a model type string under the "set_model_type" id. It also owns
 * MODEL_TYPE_MAX_LENGTH, the cap that bounds that string.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCエンティティのモデルタイプを設定。
 */
public record SetModelTypePayload(UUID entityUuid, String modelType) implements class_8710 {

    public static final class_8710.class_9154<SetModelTypePayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_model_type"));
    public static final class_9139<class_9129, SetModelTypePayload> CODEC = class_9139.method_56438(
        SetModelTypePayload::write,
        SetModelTypePayload::read
    );

    /**
     * Public because SetDefaultSkinPayload, SetDisplayPayload, NpcPresetEntry and SyncNpcDataPayload
     * use it for their modelType limit as well.
     */
    public static final int MODEL_TYPE_MAX_LENGTH = 32;

    /**
     * Writes the UUID, then the model type capped at MODEL_TYPE_MAX_LENGTH, which is 32
     * characters. Read passes the same constant, so the two ends cannot drift apart.
     */
    private static void write(SetModelTypePayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        buf.method_10788(payload.modelType, MODEL_TYPE_MAX_LENGTH);
    }

    private static SetModelTypePayload read(class_9129 buf) {
        return new SetModelTypePayload(buf.method_10790(), buf.method_10800(MODEL_TYPE_MAX_LENGTH));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
