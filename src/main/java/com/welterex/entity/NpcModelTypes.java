/*
 * Checks on the server which model types an NPC may take. isPlayer matches the two player-model
 * constants of WelteRexEntity. isValid accepts those or any id in a fixed set of mob ids.
 */
package com.welterex.entity;

import java.util.Set;

/**
 * Model types an NPC may take: the two player models and the mob ids of KastMobModelCatalog. The
 * catalog is client-only, so the server checks against this copy of its ids.
 */
public final class NpcModelTypes {
    /**
     * This set has to be kept in step with the client catalog by hand. An id missing here is
     * rejected even if the client can draw it.
     */
    private static final Set<String> MOB_TYPES = Set.of(
            "allay", "armadillo", "axolotl", "bat", "bee", "blaze", "bogged", "breeze", "camel",
            "cat", "cave_spider", "chicken", "cod", "cow", "creaking", "creeper", "dolphin",
            "donkey", "drowned", "elder_guardian", "ender_dragon", "enderman", "endermite",
            "evoker", "fox", "frog", "ghast", "giant", "glow_squid", "goat", "guardian", "hoglin",
            "horse", "husk", "illusioner", "iron_golem", "llama", "magma_cube", "mooshroom", "mule",
            "ocelot", "panda", "parrot", "phantom", "pig", "piglin", "piglin_brute", "pillager",
            "polar_bear", "pufferfish", "rabbit", "ravager", "salmon", "sheep", "shulker",
            "silverfish", "skeleton", "skeleton_horse", "slime", "sniffer", "snow_golem", "spider",
            "squid", "stray", "strider", "tadpole", "trader_llama", "tropical_fish", "turtle",
            "vex", "villager", "vindicator", "wandering_trader", "warden", "witch", "wither",
            "wither_skel", "wolf", "zoglin", "zombie", "zombie_horse", "zombie_villager",
            "zombified_piglin");

    private NpcModelTypes() {
    }

    public static boolean isPlayer(String modelType) {
        return WelteRexEntity.MODEL_STEVE.equals(modelType) || WelteRexEntity.MODEL_ALEX.equals(modelType);
    }

    public static boolean isValid(String modelType) {
        // The null check is needed because a Set.of set throws on contains(null). isPlayer already
        // returns false for null.
        return isPlayer(modelType) || modelType != null && MOB_TYPES.contains(modelType);
    }
}
