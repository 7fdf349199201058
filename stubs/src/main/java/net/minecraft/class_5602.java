// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602): the layers the mod names, each with a plain part tree.
package net.minecraft;

public final class class_5602 {
    /**
     * The part trees exist only in this stub: the game's layers hold just an id and a name, and
     * the parts with their cuboids, pivots and texture sizes come from model data baked for each
     * layer, none of which these strings carry.
     */
    private static final String LEGS = " right_hind_leg left_hind_leg right_front_leg left_front_leg";
    private static final String B = "head(hat) body right_arm left_arm right_leg left_leg";
    private static final String P = "head(hat) body(jacket) right_arm(right_sleeve) left_arm(left_sleeve) right_leg(right_pants) left_leg(left_pants)";
    private static final String Q = "head body@90" + LEGS;
    private static final String PIGLIN = "head(hat left_ear right_ear) body right_arm left_arm right_leg left_leg";
    private static final String ILLAGER = "head(hat nose) body arms right_arm left_arm right_leg left_leg";
    private static final String VILLAGER = "head(hat nose) body(jacket) arms right_leg left_leg";
    private static final String HORSE = "body(tail) head_parts(head(left_ear right_ear) mane upper_mouth)" + LEGS;
    private static final String LLAMA = "head body@90" + LEGS;
    private static final String SPIDER = "head neck body right_hind_leg left_hind_leg right_middle_hind_leg left_middle_hind_leg right_middle_front_leg left_middle_front_leg right_front_leg left_front_leg";
    private static final String CAT = "head body@90 tail1 tail2" + LEGS;
    private static final String FISH = "body(head nose top_fin tail_fin right_fin left_fin)";
    private static final String SQUID = "body tentacle0 tentacle1 tentacle2 tentacle3 tentacle4 tentacle5 tentacle6 tentacle7";
    private static final String HOGLIN = "head(left_ear right_ear left_horn right_horn) body(mane)" + LEGS;

    /**
     * Player and player_slim get the same tree here; in the game the two differ in arm geometry,
     * which these trees do not hold.
     */
    public static final class_5601 field_27577 = of("player", P);
    public static final class_5601 field_27581 = of("player_slim", P);
    public static final class_5601 field_27579 = new class_5601(class_2960.method_60656("player"), "inner_armor", B);
    public static final class_5601 field_27580 = new class_5601(class_2960.method_60656("player"), "outer_armor", B);
    public static final class_5601 ELYTRA = of("elytra", "left_wing right_wing");
    public static final class_5601 field_27557 = new class_5601(class_2960.method_60656("drowned"), "outer", B);
    public static final class_5601 field_27594 = new class_5601(class_2960.method_60656("sheep"), "wool", Q);
    public static final class_5601 field_52153 = of("breeze_wind", "wind_body(wind_bottom(wind_mid(wind_top)))");
    public static final class_5601 field_38455 = of("allay", "root(head body(right_arm left_arm) right_wing left_wing)");
    public static final class_5601 field_47876 = of("armadillo", "body(head tail)" + LEGS);
    public static final class_5601 field_28383 = of("axolotl", "body(head(left_gills right_gills top_gills) tail)" + LEGS);
    public static final class_5601 field_27679 = of("bat", "head(right_ear left_ear) body(right_wing(right_wing_tip) left_wing(left_wing_tip) feet)");
    public static final class_5601 field_27682 = of("bee", "bone(body(stinger left_antenna right_antenna) right_wing left_wing front_legs middle_legs back_legs)");
    public static final class_5601 field_27684 = of("blaze", "head part0 part1 part2 part3 part4 part5 part6 part7 part8 part9 part10 part11");
    public static final class_5601 field_49159 = of("bogged", B);
    public static final class_5601 field_47443 = of("breeze", "body(rods(rod0 rod1 rod2) head(eyes))");
    public static final class_5601 field_40479 = of("camel", "body(hump tail head(left_ear right_ear))" + LEGS);
    public static final class_5601 field_27686 = of("cat", CAT);
    public static final class_5601 field_27688 = of("cave_spider", SPIDER);
    public static final class_5601 field_27691 = of("chicken", "head(beak red_thing) body@90 right_leg left_leg right_wing left_wing");
    public static final class_5601 field_27692 = of("cod", FISH);
    public static final class_5601 field_27698 = of("cow", Q);
    public static final class_5601 field_54846 = of("creaking", "root(upper_body(head body right_arm left_arm) right_leg left_leg)");
    public static final class_5601 field_27699 = of("creeper", "head body" + LEGS);
    public static final class_5601 field_27549 = of("dolphin", "body(head(nose) tail(tail_fin) back_fin left_fin right_fin)");
    public static final class_5601 field_27550 = of("donkey", HORSE);
    public static final class_5601 field_27554 = of("drowned", B);
    public static final class_5601 field_27558 = of("elder_guardian", "head(eye tail0(tail1(tail2)))");
    public static final class_5601 field_27562 = of("ender_dragon", "head(jaw) neck body left_wing(left_wing_tip) right_wing(right_wing_tip)" + LEGS);
    public static final class_5601 field_27560 = of("enderman", B);
    public static final class_5601 field_27561 = of("endermite", "segment0 segment1 segment2 segment3");
    public static final class_5601 field_27564 = of("evoker", ILLAGER);
    public static final class_5601 field_27566 = of("fox", "head(right_ear left_ear nose) body@90(tail)" + LEGS);
    public static final class_5601 field_37935 = of("frog", "root(body(head(eyes tongue) left_arm right_arm) left_leg right_leg)");
    public static final class_5601 field_27568 = of("ghast", "cube tentacle0 tentacle1 tentacle2 tentacle3 tentacle4 tentacle5 tentacle6 tentacle7 tentacle8");
    public static final class_5601 field_27569 = of("giant", B);
    public static final class_5601 field_28456 = of("glow_squid", SQUID);
    public static final class_5601 field_32581 = of("goat", "head(left_horn right_horn nose) body@90" + LEGS);
    public static final class_5601 field_27572 = of("guardian", "head(eye tail0(tail1(tail2)))");
    public static final class_5601 field_27573 = of("hoglin", HOGLIN);
    public static final class_5601 field_27602 = of("horse", HORSE);
    public static final class_5601 field_27604 = of("husk", B);
    public static final class_5601 field_27607 = of("illusioner", ILLAGER);
    public static final class_5601 field_27608 = of("iron_golem", "head body right_arm left_arm right_leg left_leg");
    public static final class_5601 field_27610 = of("llama", LLAMA);
    public static final class_5601 field_27613 = of("magma_cube", "cube0 cube1 cube2 cube3 cube4 cube5 cube6 cube7 inside_cube");
    public static final class_5601 field_27615 = of("mooshroom", Q);
    public static final class_5601 field_27616 = of("mule", HORSE);
    public static final class_5601 field_27617 = of("ocelot", CAT);
    public static final class_5601 field_27618 = of("panda", Q);
    public static final class_5601 field_27619 = of("parrot", "body(tail) left_wing right_wing head(beak feather) left_leg right_leg");
    public static final class_5601 field_27620 = of("phantom", "body(tail_base(tail_tip) head left_wing_base(left_wing_tip) right_wing_base(right_wing_tip))");
    public static final class_5601 field_27621 = of("pig", Q);
    public static final class_5601 field_27622 = of("piglin", PIGLIN);
    public static final class_5601 field_27623 = of("piglin_brute", PIGLIN);
    public static final class_5601 field_27576 = of("pillager", ILLAGER);
    public static final class_5601 field_27585 = of("polar_bear", Q);
    public static final class_5601 field_27588 = of("pufferfish", "body right_blue_fin left_blue_fin top_front_fin top_back_fin");
    public static final class_5601 field_27590 = of("rabbit", "head(left_ear right_ear nose) body tail left_hind_foot right_hind_foot left_haunch right_haunch left_front_leg right_front_leg");
    public static final class_5601 field_27591 = of("ravager", "neck(head(mouth)) body@90" + LEGS);
    public static final class_5601 field_27592 = of("salmon", "body_front(head top_front_fin) body_back(top_back_fin tail) right_fin left_fin");
    public static final class_5601 field_27593 = of("sheep", Q);
    public static final class_5601 field_27596 = of("shulker", "lid base head");
    public static final class_5601 field_27598 = of("silverfish", "segment0 segment1 segment2 segment3 segment4 segment5 segment6 layer0 layer1 layer2");
    public static final class_5601 field_27599 = of("skeleton", B);
    public static final class_5601 field_27600 = of("skeleton_horse", HORSE);
    public static final class_5601 field_27654 = of("slime", "cube right_eye left_eye mouth");
    public static final class_5601 field_42884 = of("sniffer", "bone(body(head(left_ear right_ear nose lower_beak)) right_front_leg right_mid_leg right_hind_leg left_front_leg left_mid_leg left_hind_leg)");
    public static final class_5601 field_27656 = of("snow_golem", "head upper_body lower_body left_arm right_arm");
    public static final class_5601 field_27658 = of("spider", SPIDER);
    public static final class_5601 field_27659 = of("squid", SQUID);
    public static final class_5601 field_27660 = of("stray", B);
    public static final class_5601 field_27664 = of("strider", "body right_leg left_leg");
    public static final class_5601 field_37936 = of("tadpole", "body tail");
    public static final class_5601 field_27667 = of("trader_llama", LLAMA);
    public static final class_5601 field_27671 = of("tropical_fish", "body tail right_fin left_fin top_fin");
    public static final class_5601 field_27673 = of("turtle", "head body@90 egg_belly" + LEGS);
    public static final class_5601 field_27674 = of("vex", "root(head body(right_arm left_arm right_wing left_wing))");
    public static final class_5601 field_27675 = of("villager", VILLAGER);
    public static final class_5601 field_27676 = of("vindicator", ILLAGER);
    public static final class_5601 field_27627 = of("wandering_trader", VILLAGER);
    public static final class_5601 field_38328 = of("warden", "bone(body(head(right_tendril left_tendril) right_arm left_arm right_ribcage left_ribcage) right_leg left_leg)");
    public static final class_5601 field_27628 = of("witch", VILLAGER);
    public static final class_5601 field_27629 = of("wither", "shoulders ribcage tail center_head left_head right_head");
    public static final class_5601 field_27631 = of("wither_skeleton", B);
    public static final class_5601 field_27636 = of("wolf", "head(real_head) body@90 upper_body@90 tail(real_tail)" + LEGS);
    public static final class_5601 field_27637 = of("zoglin", HOGLIN);
    public static final class_5601 field_27638 = of("zombie", B);
    public static final class_5601 field_27641 = of("zombie_horse", HORSE);
    public static final class_5601 field_27644 = of("zombie_villager", "head(hat nose) body right_arm left_arm right_leg left_leg");
    public static final class_5601 field_27647 = of("zombified_piglin", PIGLIN);

    private class_5602() {
    }

    /**
     * Only builds the layer; the game's factory also adds it to the set of all layers and throws
     * on a duplicate id and name.
     */
    private static class_5601 of(String id, String tree) {
        return new class_5601(class_2960.method_60656(id), "main", tree);
    }
}
