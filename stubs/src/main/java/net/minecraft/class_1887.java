// Stand-in for Minecraft's Enchantment (intermediary class_1887): a registry entry; its id is all the stand-in needs.
package net.minecraft;

import java.util.List;

public final class class_1887 {
    /** Every vanilla enchantment id, registered in the enchantment registry by {@link #registerAll}. */
    public static final List<String> VANILLA_IDS = List.of("protection", "fire_protection", "feather_falling",
            "blast_protection", "projectile_protection", "respiration", "aqua_affinity", "thorns", "depth_strider",
            "frost_walker", "binding_curse", "soul_speed", "swift_sneak", "sharpness", "smite", "bane_of_arthropods",
            "knockback", "fire_aspect", "looting", "sweeping_edge", "efficiency", "silk_touch", "unbreaking", "fortune",
            "power", "punch", "flame", "infinity", "luck_of_the_sea", "lure", "loyalty", "impaling", "riptide",
            "channeling", "mending", "vanishing_curse", "multishot", "quick_charge", "piercing", "density", "breach",
            "wind_burst");

    public static void registerAll(class_2378<class_1887> registry) {
        for (String id : VANILLA_IDS) {
            class_2378.method_10230(registry, class_2960.method_60656(id), new class_1887());
        }
    }
}
