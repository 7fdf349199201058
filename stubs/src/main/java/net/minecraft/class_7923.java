// Stand-in for Minecraft's Registries (intermediary class_7923): the static registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
    /** Dynamic in the game; a static registry here holding the vanilla ids. */
    public static final class_2378<class_1887> ENCHANTMENT = new class_2378<>(class_7924.field_41265);

    static {
        class_1887.registerAll(ENCHANTMENT);
        loaded(class_1802.AIR, class_1299.ZOMBIE);
    }

    /** Loading Items and EntityType registers the vanilla items and entity types. */
    private static void loaded(Object... classes) {
    }
}
