/*
 * Asks the using player's client to open the preset library by sending an OpenPresetLibraryPayload
 * over Fabric server networking. Using the item on a block sends the cell next to the clicked
 * face. Using it in the air sends the player's own block position. Only the server side sends, and
 * both paths report success.
 */
package com.welterex.item;

import com.welterex.network.payload.OpenPresetLibraryPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;

public class NpcPresetsItem extends class_1792 {
    public NpcPresetsItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // Client-side calls skip sending but still return success.
        if (!world.field_9236) {
            class_1657 player = context.method_8036();
            if (player instanceof class_3222 serverPlayer) {
                ServerPlayNetworking.send(serverPlayer, new OpenPresetLibraryPayload(spawnPos(context)));
            }
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new OpenPresetLibraryPayload(user.method_24515()));
        }
        return class_1269.field_5812;
    }

    /**
     * Picks the cell adjacent to the clicked face: clicking the top of (10,64,5) gives (10,65,5),
     * and clicking its north face gives (10,64,4).
     */
    private static class_2338 spawnPos(class_1838 context) {
        class_2350 side = context.method_8038();
        class_2338 clicked = context.method_8037();
        return side == class_2350.field_11036 ? clicked.method_10084() : clicked.method_10093(side);
    }
}
