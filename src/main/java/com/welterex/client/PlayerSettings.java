package com.welterex.client;

import com.welterex.network.payload.SetPlayerSettingsPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client side player settings. The server does the work, so every change is handed to it.
 */
@Environment(EnvType.CLIENT)
public final class PlayerSettings {
    private static boolean preventItemPickup;

    private PlayerSettings() {
    }

    public static boolean preventItemPickup() {
        return preventItemPickup;
    }

    public static void setPreventItemPickup(boolean prevent) {
        preventItemPickup = prevent;
        if (ClientPlayNetworking.canSend(SetPlayerSettingsPayload.ID)) {
            ClientPlayNetworking.send(new SetPlayerSettingsPayload(prevent));
        }
    }
}
