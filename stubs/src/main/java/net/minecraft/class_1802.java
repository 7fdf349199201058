// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod names, plus common ones for `give`.
// Fields the mod names are worked out from their use: spawn eggs from KastMobModelCatalog (giant shows the zombie egg,
// illusioner the evoker egg), bow/crossbow/trident/shield/spyglass from the renderer's arm poses, arrow from the
// projectile the NPC holds, player_head from the player model icon.
package net.minecraft;

import java.util.List;

public final class class_1802 {
    public static final class_1792 AIR = register("air", new class_1792.class_1793());
    public static final class_1792 field_8102 = register("bow", use(class_1839.field_8953, 72000));
    /**
     * Use time is fixed at 28 ticks here, whereas vanilla crossbows shorten it with Quick Charge.
     */
    public static final class_1792 field_8399 = register("crossbow", new class_1764(use(class_1839.field_8947, 28)));
    public static final class_1792 field_8547 = register("trident", use(class_1839.field_8951, 72000));
    public static final class_1792 field_8255 = register("shield", use(class_1839.field_8949, 72000));
    public static final class_1792 field_27070 = register("spyglass", use(class_1839.field_27079, 1200));
    public static final class_1792 field_8107 = register("arrow", new class_1792.class_1793());
    public static final class_1792 field_8575 = register("player_head", new class_1792.class_1793().equippable(class_1304.field_6169));
    public static final class_1792 field_38419 = egg("allay");
    public static final class_1792 field_47832 = egg("armadillo");
    public static final class_1792 field_28355 = egg("axolotl");
    public static final class_1792 field_8727 = egg("bat");
    public static final class_1792 field_20413 = egg("bee");
    public static final class_1792 field_8154 = egg("blaze");
    public static final class_1792 field_49153 = egg("bogged");
    public static final class_1792 field_47313 = egg("breeze");
    public static final class_1792 field_40239 = egg("camel");
    public static final class_1792 field_16314 = egg("cat");
    public static final class_1792 field_8068 = egg("cave_spider");
    public static final class_1792 field_8835 = egg("chicken");
    public static final class_1792 field_8661 = egg("cod");
    public static final class_1792 field_8433 = egg("cow");
    public static final class_1792 field_54624 = egg("creaking");
    public static final class_1792 field_8503 = egg("creeper");
    public static final class_1792 field_8751 = egg("dolphin");
    public static final class_1792 field_8306 = egg("donkey");
    public static final class_1792 field_8083 = egg("drowned");
    public static final class_1792 field_8769 = egg("elder_guardian");
    public static final class_1792 field_40865 = egg("ender_dragon");
    public static final class_1792 field_8374 = egg("enderman");
    public static final class_1792 field_8510 = egg("endermite");
    public static final class_1792 field_8795 = egg("evoker");
    public static final class_1792 field_18005 = egg("fox");
    public static final class_1792 field_37535 = egg("frog");
    public static final class_1792 field_8265 = egg("ghast");
    public static final class_1792 field_28407 = egg("glow_squid");
    public static final class_1792 field_30905 = egg("goat");
    public static final class_1792 field_8409 = egg("guardian");
    public static final class_1792 field_22014 = egg("hoglin");
    public static final class_1792 field_8117 = egg("horse");
    public static final class_1792 field_8760 = egg("husk");
    public static final class_1792 field_40864 = egg("iron_golem");
    public static final class_1792 field_8633 = egg("llama");
    public static final class_1792 field_8852 = egg("magma_cube");
    public static final class_1792 field_8299 = egg("mooshroom");
    public static final class_1792 field_8331 = egg("mule");
    public static final class_1792 field_8132 = egg("ocelot");
    public static final class_1792 field_8193 = egg("panda");
    public static final class_1792 field_8274 = egg("parrot");
    public static final class_1792 field_8670 = egg("phantom");
    public static final class_1792 field_8493 = egg("pig");
    public static final class_1792 field_22401 = egg("piglin");
    public static final class_1792 field_25777 = egg("piglin_brute");
    public static final class_1792 field_8325 = egg("pillager");
    public static final class_1792 field_8346 = egg("polar_bear");
    public static final class_1792 field_8100 = egg("pufferfish");
    public static final class_1792 field_8227 = egg("rabbit");
    public static final class_1792 field_8297 = egg("ravager");
    public static final class_1792 field_8447 = egg("salmon");
    public static final class_1792 field_8607 = egg("sheep");
    public static final class_1792 field_8480 = egg("shulker");
    public static final class_1792 field_8564 = egg("silverfish");
    public static final class_1792 field_8300 = egg("skeleton");
    public static final class_1792 field_8232 = egg("skeleton_horse");
    public static final class_1792 field_8881 = egg("slime");
    public static final class_1792 field_42710 = egg("sniffer");
    public static final class_1792 field_40866 = egg("snow_golem");
    public static final class_1792 field_8185 = egg("spider");
    public static final class_1792 field_8307 = egg("squid");
    public static final class_1792 field_8514 = egg("stray");
    public static final class_1792 field_23255 = egg("strider");
    public static final class_1792 field_37536 = egg("tadpole");
    public static final class_1792 field_17731 = egg("trader_llama");
    public static final class_1792 field_8612 = egg("tropical_fish");
    public static final class_1792 field_8435 = egg("turtle");
    public static final class_1792 field_8235 = egg("vex");
    public static final class_1792 field_8086 = egg("villager");
    public static final class_1792 field_8149 = egg("vindicator");
    public static final class_1792 field_17732 = egg("wandering_trader");
    public static final class_1792 field_38219 = egg("warden");
    public static final class_1792 field_8254 = egg("witch");
    public static final class_1792 field_40867 = egg("wither");
    public static final class_1792 field_8832 = egg("wither_skeleton");
    public static final class_1792 field_8485 = egg("wolf");
    public static final class_1792 field_23744 = egg("zoglin");
    public static final class_1792 field_8441 = egg("zombie");
    public static final class_1792 field_8728 = egg("zombie_horse");
    public static final class_1792 field_8136 = egg("zombie_villager");
    public static final class_1792 field_8093 = egg("zombified_piglin");

    static {
        for (String id : List.of("apple", "bread", "cooked_beef", "golden_apple", "carrot")) {
            register(id, new class_1792.class_1793().useAction(class_1839.EAT, 32));
        }
        register("potion", use(class_1839.DRINK, 32));
        register("milk_bucket", use(class_1839.DRINK, 32));
        // Fixed at 140 ticks here, whereas a vanilla goat horn takes its use time from the
        // instrument it holds.
        register("goat_horn", use(class_1839.field_39058, 140));
        register("brush", use(class_1839.field_42717, 200));
        register("bundle", use(class_1839.BUNDLE, 200));
        for (String id : List.of("stick", "diamond", "iron_ingot", "gold_ingot", "emerald", "stone", "dirt", "oak_planks", "torch")) {
            register(id, new class_1792.class_1793());
        }
        for (String id : List.of("snowball", "ender_pearl", "egg")) {
            register(id, new class_1792.class_1793().method_7889(16));
        }
        for (String id : List.of("fishing_rod", "totem_of_undying", "wooden_sword", "stone_sword", "iron_sword", "golden_sword",
                "diamond_sword", "netherite_sword", "diamond_pickaxe", "diamond_axe", "diamond_shovel", "mace")) {
            register(id, new class_1792.class_1793().method_7889(1));
        }
        for (String material : List.of("leather", "chainmail", "iron", "golden", "diamond", "netherite")) {
            armor(material + "_helmet", class_1304.field_6169);
            armor(material + "_chestplate", class_1304.field_6174);
            armor(material + "_leggings", class_1304.field_6172);
            armor(material + "_boots", class_1304.field_6166);
        }
        armor("turtle_helmet", class_1304.field_6169);
        armor("elytra", class_1304.field_6174);
        register("carved_pumpkin", new class_1792.class_1793().equippable(class_1304.field_6169));
        for (String mob : List.of("skeleton_skull", "zombie_head", "creeper_head", "wither_skeleton_skull")) {
            register(mob, new class_1792.class_1793().equippable(class_1304.field_6169));
        }
    }

    private class_1802() {
    }

    private static class_1792.class_1793 use(class_1839 action, int maxUseTime) {
        return new class_1792.class_1793().method_7889(1).useAction(action, maxUseTime);
    }

    private static void armor(String id, class_1304 slot) {
        register(id, new class_1792.class_1793().method_7889(1).equippable(slot));
    }

    private static class_1792 egg(String mob) {
        // Spawn eggs are plain items here, carrying no entity type, whereas vanilla spawn eggs are
        // spawn egg items that know which mob they spawn.
        return register(mob + "_spawn_egg", new class_1792.class_1793());
    }

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        return register(id, new class_1792(settings));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }
}
