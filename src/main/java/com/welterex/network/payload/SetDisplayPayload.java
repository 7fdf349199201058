/*
 * Bundles an entity UUID with a name, a name-visibility flag, a model type, a float scale and four
 * boolean pose flags under the "set_display" id. Write lays them out in record order. Read
 * rebuilds the record in one constructor call that consumes the buffer left to right.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: NPCエンティティの表示名、可視性、モデルタイプ、スケール、ポーズフラグをまとめて更新するリクエスト。
 */
public record SetDisplayPayload(UUID entityUuid, String name, boolean showName, String modelType, float scale,
                                boolean sneaking, boolean sitting, boolean hurt, boolean idleAnimation) implements class_8710 {

    public static final class_8710.class_9154<SetDisplayPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_display"));
    public static final class_9139<class_9129, SetDisplayPayload> CODEC = class_9139.method_56438(
        SetDisplayPayload::write,
        SetDisplayPayload::read
    );

    /**
     * The wire order is UUID, name (capped at 64), showName, modelType, scale, then sneaking,
     * sitting, hurt and idleAnimation. The four trailing booleans look identical on the wire.
     * Reordering them in only one of write or read would quietly swap flags instead of failing.
     */
    private static void write(SetDisplayPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        buf.method_10788(payload.name, 64);
        buf.method_52964(payload.showName);
        buf.method_10788(payload.modelType, SetModelTypePayload.MODEL_TYPE_MAX_LENGTH);
        buf.method_52941(payload.scale);
        buf.method_52964(payload.sneaking);
        buf.method_52964(payload.sitting);
        buf.method_52964(payload.hurt);
        buf.method_52964(payload.idleAnimation);
    }

    private static SetDisplayPayload read(class_9129 buf) {
        return new SetDisplayPayload(buf.method_10790(), buf.method_10800(64), buf.readBoolean(), buf.method_10800(SetModelTypePayload.MODEL_TYPE_MAX_LENGTH),
            buf.readFloat(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
