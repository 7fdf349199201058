package com.welterex.player;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server side: the players who asked not to pick up dropped items. Kept until the game stops.
 */
public final class PlayerPickupSettings {
    private static final Set<UUID> PREVENTING = ConcurrentHashMap.newKeySet();

    private PlayerPickupSettings() {
    }

    public static boolean preventItemPickup(UUID player) {
        return PREVENTING.contains(player);
    }

    public static void setPreventItemPickup(UUID player, boolean prevent) {
        if (prevent) {
            PREVENTING.add(player);
        } else {
            PREVENTING.remove(player);
        }
    }
}
