package com.welterex.player;

/**
 * Server side: whether mobs are frozen for previews. One switch for the whole server, set by any
 * client through SetPreviewSettingsPayload.
 */
public final class PreviewFreezeSettings {
    private static volatile boolean freezeMobs;

    private PreviewFreezeSettings() {
    }

    public static boolean freezeMobsEnabled() {
        return freezeMobs;
    }

    public static void setFreezeMobsEnabled(boolean enabled) {
        freezeMobs = enabled;
    }
}
