/*
 * Spawns a new NPC entity next to a clicked block. When used in the air, it instead asks the
 * player's client to open the NPC list through an OpenNpcListPayload. Block use acts only on a
 * server world; the client side returns success without spawning, so only the server creates the
 * entity.
 */
package com.welterex.item;

import com.welterex.WelteRexMod;
import com.welterex.entity.WelteRexEntity;
import com.welterex.network.payload.OpenNpcListPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Палка NPC (NPC Stick)
 *
 * Использование:
 * - ПКМ по блоку  → создать NPC на указанной позиции
 * - ПКМ в воздухе → открыть список NPC
 */
public class NpcStickItem extends class_1792 {

    public NpcStickItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!(world instanceof class_3218 serverWorld))
            return class_1269.field_5812;

        class_2338 pos = context.method_8037();
        class_2350 side = context.method_8038();
        // Cell adjacent to the clicked face: the top face of (10,64,5) gives (10,65,5).
        class_2338 spawnPos = side == class_2350.field_11036 ? pos.method_10084() : pos.method_10093(side);

        WelteRexEntity npc = WelteRexMod.NPC_ENTITY.method_5883(serverWorld, class_3730.field_16465);
        if (npc == null)
            return class_1269.field_5814;

        // NPC смотрит на игрока
        float yaw = context.method_8036() == null
                ? 0f
                : context.method_8036().method_36454() + 180f;
        // Without a player the NPC keeps yaw 0. Otherwise a player yaw of 90 gives 270, and the
        // half-block offsets center the NPC in its cell.
        npc.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, yaw, 0f);
        serverWorld.method_8649(npc);

        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the server sends the payload; client calls just return success.
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new OpenNpcListPayload());
        }
        return class_1269.field_5812;
    }
}
