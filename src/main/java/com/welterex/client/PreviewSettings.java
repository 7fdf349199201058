/*
 * Holds the client's preview switches in static fields that live until the game closes. Client
 * code reads them through the getters. The hide setters change only local state, while
 * setFreezeMobs also passes the new value to the server.
 */
package com.welterex.client;

import com.welterex.network.payload.SetPreviewSettingsPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client side preview switches read by the client mixins. Only freezing mobs also concerns the
 * server, so only that setter tells it.
 */
@Environment(EnvType.CLIENT)
public final class PreviewSettings {
    /**
     * All five start false, so a preview shows everything until a setter is called.
     */
    private static boolean hideMobs;
    private static boolean hideDroppedItems;
    private static boolean hideItemFrames;
    private static boolean hideParticles;
    private static boolean freezeMobs;

    private PreviewSettings() {
    }

    public static boolean hideMobs() {
        return hideMobs;
    }

    public static void setHideMobs(boolean hide) {
        hideMobs = hide;
    }

    public static boolean hideDroppedItems() {
        return hideDroppedItems;
    }

    public static void setHideDroppedItems(boolean hide) {
        hideDroppedItems = hide;
    }

    public static boolean hideItemFrames() {
        return hideItemFrames;
    }

    public static void setHideItemFrames(boolean hide) {
        hideItemFrames = hide;
    }

    public static boolean hideParticles() {
        return hideParticles;
    }

    public static void setHideParticles(boolean hide) {
        hideParticles = hide;
    }

    public static boolean freezeMobs() {
        return freezeMobs;
    }

    public static void setFreezeMobs(boolean freeze) {
        freezeMobs = freeze;
        // canSend is false when no server channel for this payload exists. The local value is
        // still kept then, so the client and the server can disagree until the next change that
        // does get through.
        if (ClientPlayNetworking.canSend(SetPreviewSettingsPayload.ID)) {
            ClientPlayNetworking.send(new SetPreviewSettingsPayload(freeze));
        }
    }
}
