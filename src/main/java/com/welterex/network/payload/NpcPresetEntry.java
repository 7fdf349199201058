/*
 * Holds one saved preset as six strings and six item stacks, serialized field by field onto a
 * class_9129 buffer. It implements no payload interface and has no ID of its own. Its
 * package-private write and read are called by PresetListPayload once per list element.
 */
package com.welterex.network.payload;

import net.minecraft.class_1799;
import net.minecraft.class_9129;

/**
 * プリセットライブラリのエントリ（保存済みNPC外観テンプレート）。
 */
public record NpcPresetEntry(
    String name,
    String npcName,
    String modelType,
    String skinType,
    String skinValue,
    String poseData,
    class_1799 mainHand,
    class_1799 offHand,
    class_1799 feet,
    class_1799 legs,
    class_1799 chest,
    class_1799 head
) {
    /**
     * Writes the six strings, each with its own length cap, then the six stacks through
     * class_1799.field_49268. Read consumes fields in exactly this order, so a new field must go
     * in at the same position in both methods.
     */
    static void write(NpcPresetEntry entry, class_9129 buf) {
        buf.method_10788(entry.name, 64);
        buf.method_10788(entry.npcName, 64);
        buf.method_10788(entry.modelType, SetModelTypePayload.MODEL_TYPE_MAX_LENGTH);
        buf.method_10788(entry.skinType, 16);
        buf.method_10788(entry.skinValue, 128);
        buf.method_10788(entry.poseData, 1024);
        class_1799.field_49268.encode(buf, entry.mainHand);
        class_1799.field_49268.encode(buf, entry.offHand);
        class_1799.field_49268.encode(buf, entry.feet);
        class_1799.field_49268.encode(buf, entry.legs);
        class_1799.field_49268.encode(buf, entry.chest);
        class_1799.field_49268.encode(buf, entry.head);
    }

    /**
     * Mirrors write with the same caps (64, 64, MODEL_TYPE_MAX_LENGTH, 16, 128, 1024). Java
     * evaluates constructor arguments left to right, so each call lines up with its record
     * component.
     */
    static NpcPresetEntry read(class_9129 buf) {
        return new NpcPresetEntry(
            buf.method_10800(64),
            buf.method_10800(64),
            buf.method_10800(SetModelTypePayload.MODEL_TYPE_MAX_LENGTH),
            buf.method_10800(16),
            buf.method_10800(128),
            buf.method_10800(1024),
            class_1799.field_49268.decode(buf),
            class_1799.field_49268.decode(buf),
            class_1799.field_49268.decode(buf),
            class_1799.field_49268.decode(buf),
            class_1799.field_49268.decode(buf),
            class_1799.field_49268.decode(buf)
        );
    }
}
