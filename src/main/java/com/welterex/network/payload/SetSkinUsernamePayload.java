/*
 * Pairs an entity UUID with a username string. write sends the UUID and then the string, and read
 * takes them back in that order. CODEC joins the two methods, and ID names the payload type.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SetSkinUsernamePayload(UUID entityUuid, String username) implements class_8710 {
    public static final class_8710.class_9154<SetSkinUsernamePayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_skin_username"));
    public static final class_9139<class_9129, SetSkinUsernamePayload> CODEC = class_9139.method_56438(SetSkinUsernamePayload::write, SetSkinUsernamePayload::read);

    private static void write(SetSkinUsernamePayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        // The limit 32 is passed both here and to the string read below, so changing one without
        // the other would let one side send strings the other side refuses.
        buf.method_10788(payload.username, 32);
    }

    private static SetSkinUsernamePayload read(class_9129 buf) {
        return new SetSkinUsernamePayload(buf.method_10790(), buf.method_10800(32));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
