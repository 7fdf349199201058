/*
 * Bundles an NPC's visible state into one payload: skin and model strings, scale, name, nine
 * flags, pose text, and six class_1799 values (mainHand, offHand, feet, legs, chest, head). write
 * and read walk the record components in declaration order. Adding or moving a component therefore
 * means editing the record header, write and read together.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SyncNpcDataPayload(
        UUID entityUuid,
        String skinType, String skinValue, String modelType,
        float scale, String name,
        boolean showName, boolean sneaking, boolean sitting,
        boolean hurt, boolean idleAnimation, boolean useLeftHand, boolean useRightHand,
        boolean showProjectile, boolean hidden,
        String poseData,
        class_1799 mainHand, class_1799 offHand,
        class_1799 feet, class_1799 legs, class_1799 chest, class_1799 head
) implements class_8710 {

    public static final class_8710.class_9154<SyncNpcDataPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("sync_npc_data"));

    public static final class_9139<class_9129, SyncNpcDataPayload> CODEC = class_9139.method_56438(
            SyncNpcDataPayload::write, SyncNpcDataPayload::read);

    private static void write(SyncNpcDataPayload p, class_9129 buf) {
        buf.method_10797(p.entityUuid);
        buf.method_10788(p.skinType, 16);
        buf.method_10788(p.skinValue, 128);
        // The modelType limit comes from SetModelTypePayload.MODEL_TYPE_MAX_LENGTH, which read
        // also uses, so both sides follow any change to that constant.
        buf.method_10788(p.modelType, SetModelTypePayload.MODEL_TYPE_MAX_LENGTH);
        buf.method_52941(p.scale);
        buf.method_10788(p.name, 64);
        // The nine booleans are written with no markers, and read takes them back purely by
        // position. Their order here must match both the readBoolean calls in read and the record
        // components.
        buf.method_52964(p.showName);
        buf.method_52964(p.sneaking);
        buf.method_52964(p.sitting);
        buf.method_52964(p.hurt);
        buf.method_52964(p.idleAnimation);
        buf.method_52964(p.useLeftHand);
        buf.method_52964(p.useRightHand);
        buf.method_52964(p.showProjectile);
        buf.method_52964(p.hidden);
        // poseData gets the largest string limit here, 1024, against 16 for skinType, 128 for
        // skinValue and 64 for name. read passes the same limits in the same order.
        buf.method_10788(p.poseData, 1024);
        // Each value is encoded through class_1799.field_49268 into the same buffer. read decodes
        // them in this same sequence: mainHand, offHand, feet, legs, chest, head.
        class_1799.field_49268.encode(buf, p.mainHand);
        class_1799.field_49268.encode(buf, p.offHand);
        class_1799.field_49268.encode(buf, p.feet);
        class_1799.field_49268.encode(buf, p.legs);
        class_1799.field_49268.encode(buf, p.chest);
        class_1799.field_49268.encode(buf, p.head);
    }

    private static SyncNpcDataPayload read(class_9129 buf) {
        // Java evaluates constructor arguments left to right, so these buffer reads run in the
        // listed order. That order is what lines each read up with its matching write.
        return new SyncNpcDataPayload(
                buf.method_10790(),
                buf.method_10800(16), buf.method_10800(128), buf.method_10800(SetModelTypePayload.MODEL_TYPE_MAX_LENGTH),
                buf.readFloat(), buf.method_10800(64),
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean(),
                buf.method_10800(1024),
                class_1799.field_49268.decode(buf), class_1799.field_49268.decode(buf),
                class_1799.field_49268.decode(buf), class_1799.field_49268.decode(buf),
                class_1799.field_49268.decode(buf), class_1799.field_49268.decode(buf)
        );
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
