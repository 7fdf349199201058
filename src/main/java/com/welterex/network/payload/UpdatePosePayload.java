/*
 * Sets the rotation of one named part on an entity: the UUID, a part string limited to 32 on both
 * sides, then pitch, yaw and roll as floats. write and read must keep this exact order.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UpdatePosePayload(UUID entityUuid, String part, float pitch, float yaw, float roll) implements class_8710 {
    public static final class_8710.class_9154<UpdatePosePayload> ID = new class_8710.class_9154<>(WelteRexMod.id("update_pose"));
    public static final class_9139<class_9129, UpdatePosePayload> CODEC = class_9139.method_56438(UpdatePosePayload::write, UpdatePosePayload::read);

    private static void write(UpdatePosePayload p, class_9129 buf) {
        buf.method_10797(p.entityUuid);
        buf.method_10788(p.part, 32);
        buf.method_52941(p.pitch);
        buf.method_52941(p.yaw);
        buf.method_52941(p.roll);
    }

    private static UpdatePosePayload read(class_9129 buf) {
        // Arguments are evaluated left to right, so the three readFloat calls fill pitch, yaw and
        // roll in the order write sent them. Reordering the writes alone would hand each angle to
        // the wrong component without any error.
        return new UpdatePosePayload(buf.method_10790(), buf.method_10800(32), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
