/*
 * Carries an entity UUID and a flag for whether a projectile is shown. write and read are joined
 * into CODEC, and ID, built from "set_projectile", is what method_56479 returns to identify the
 * payload. read must take the values in the order write puts them: the UUID first, then the
 * boolean.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SetProjectilePayload(UUID entityUuid, boolean showProjectile) implements class_8710 {
    public static final class_8710.class_9154<SetProjectilePayload> ID = new class_8710.class_9154<>(WelteRexMod.id("set_projectile"));
    public static final class_9139<class_9129, SetProjectilePayload> CODEC = class_9139.method_56438(SetProjectilePayload::write, SetProjectilePayload::read);

    private static void write(SetProjectilePayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        buf.method_52964(payload.showProjectile);
    }

    private static SetProjectilePayload read(class_9129 buf) {
        return new SetProjectilePayload(buf.method_10790(), buf.readBoolean());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
