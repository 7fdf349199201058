/*
 * Carries an int entity id and a UUID under the "open_npc_screen" id. CODEC encodes them through
 * write and decodes them through read.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenNpcScreenPayload(int entityId, UUID entityUuid) implements class_8710 {

    public static final class_8710.class_9154<OpenNpcScreenPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("open_npc_screen"));
    public static final class_9139<class_9129, OpenNpcScreenPayload> CODEC = class_9139.method_56438(
        OpenNpcScreenPayload::write,
        OpenNpcScreenPayload::read
    );

    /**
     * The int goes first, then the UUID. Read relies on left-to-right argument evaluation, so
     * readInt runs before the UUID read.
     */
    private static void write(OpenNpcScreenPayload payload, class_9129 buf) {
        buf.method_53002(payload.entityId);
        buf.method_10797(payload.entityUuid);
    }

    private static OpenNpcScreenPayload read(class_9129 buf) {
        return new OpenNpcScreenPayload(buf.readInt(), buf.method_10790());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
