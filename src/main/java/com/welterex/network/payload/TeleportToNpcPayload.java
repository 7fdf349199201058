/*
 * Holds only an entity UUID, written by write and read back by read. CODEC pairs the two, and ID,
 * built from "teleport_to_npc", is what method_56479 returns to identify the payload.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TeleportToNpcPayload(UUID entityUuid) implements class_8710 {
    public static final class_8710.class_9154<TeleportToNpcPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("teleport_to_npc"));
    public static final class_9139<class_9129, TeleportToNpcPayload> CODEC = class_9139.method_56438(TeleportToNpcPayload::write, TeleportToNpcPayload::read);

    private static void write(TeleportToNpcPayload p, class_9129 buf) {
        buf.method_10797(p.entityUuid);
    }

    private static TeleportToNpcPayload read(class_9129 buf) {
        return new TeleportToNpcPayload(buf.method_10790());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
