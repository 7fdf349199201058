/*
 * Sends an entity UUID plus two flags, leftHand and using, through the CODEC built from write and
 * read. ID, from "set_use_hand", names the payload.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SetUseHandPayload(UUID entityUuid, boolean leftHand, boolean using) implements class_8710 {
    public static final class_8710.class_9154<SetUseHandPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_use_hand"));
    public static final class_9139<class_9129, SetUseHandPayload> CODEC = class_9139.method_56438(SetUseHandPayload::write, SetUseHandPayload::read);

    private static void write(SetUseHandPayload p, class_9129 buf) {
        buf.method_10797(p.entityUuid);
        buf.method_52964(p.leftHand);
        // The two booleans carry no markers, so only their position tells them apart. Swapping
        // these writes, or the two readBoolean calls in read, would exchange leftHand and using on
        // the receiving side.
        buf.method_52964(p.using);
    }

    private static SetUseHandPayload read(class_9129 buf) {
        return new SetUseHandPayload(buf.method_10790(), buf.readBoolean(), buf.readBoolean());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
