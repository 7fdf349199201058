/*
 * Names a preset and a targetPos for spawning an NPC. write sends the name and then the position,
 * and read rebuilds them in that same order. The name limit of 64 is given on both sides and must
 * stay equal.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SpawnNpcPresetPayload(String name, class_2338 targetPos) implements class_8710 {
    public static final class_8710.class_9154<SpawnNpcPresetPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("spawn_npc_preset"));
    public static final class_9139<class_9129, SpawnNpcPresetPayload> CODEC = class_9139.method_56438(SpawnNpcPresetPayload::write, SpawnNpcPresetPayload::read);

    private static void write(SpawnNpcPresetPayload payload, class_9129 buf) {
        buf.method_10788(payload.name, 64);
        buf.method_10807(payload.targetPos);
    }

    private static SpawnNpcPresetPayload read(class_9129 buf) {
        return new SpawnNpcPresetPayload(buf.method_10800(64), buf.method_10811());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
