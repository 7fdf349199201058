/*
 * Holds a fixed, ordered list of mob model specs, each pairing a model id with a translation key,
 * an icon value, a class_5601 layer and a texture id, plus a map keyed by model id for single
 * lookups. The private mob factory converts each raw item constant and texture path into the
 * stored types while the static list is built, and BY_ID is then derived from that finished list.
 * Callers read MOBS for the whole set in its declared order or call byId for one entry. Neither
 * collection is changed after class initialization.
 */
package com.welterex.client.render;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5602;

/**
 * Client-only holder with no instances; all of its data lives in the two static collections, built
 * once when the class is first used. An exception in any mob(...) call or while building BY_ID
 * therefore fails class initialization, and every later use of the class fails with it.
 */
@Environment(EnvType.CLIENT)
public final class KastMobModelCatalog {
    /**
     * Entries are written in alphabetical order by model id, and List.of keeps that order for
     * iteration. The list is immutable, so a mob is added by adding a mob(...) line here. Its
     * model id must not repeat another, because BY_ID is keyed by these ids. Icons and textures
     * may repeat: giant and zombie share both, evoker and illusioner share an icon, and llama and
     * trader_llama share a texture. The id "wither_skel" differs from its translation key suffix
     * "wither_skeleton", and lookups must use the shorter id.
     */
    public static final List<MobSpec> MOBS = List.of(
        mob("allay", "entity.minecraft.allay", class_1802.field_38419, class_5602.field_38455, "textures/entity/allay/allay.png"),
        mob("armadillo", "entity.minecraft.armadillo", class_1802.field_47832, class_5602.field_47876, "textures/entity/armadillo.png"),
        mob("axolotl", "entity.minecraft.axolotl", class_1802.field_28355, class_5602.field_28383, "textures/entity/axolotl/axolotl_lucy.png"),
        mob("bat", "entity.minecraft.bat", class_1802.field_8727, class_5602.field_27679, "textures/entity/bat.png"),
        mob("bee", "entity.minecraft.bee", class_1802.field_20413, class_5602.field_27682, "textures/entity/bee/bee.png"),
        mob("blaze", "entity.minecraft.blaze", class_1802.field_8154, class_5602.field_27684, "textures/entity/blaze.png"),
        mob("bogged", "entity.minecraft.bogged", class_1802.field_49153, class_5602.field_49159, "textures/entity/skeleton/bogged.png"),
        mob("breeze", "entity.minecraft.breeze", class_1802.field_47313, class_5602.field_47443, "textures/entity/breeze/breeze.png"),
        mob("camel", "entity.minecraft.camel", class_1802.field_40239, class_5602.field_40479, "textures/entity/camel/camel.png"),
        mob("cat", "entity.minecraft.cat", class_1802.field_16314, class_5602.field_27686, "textures/entity/cat/tabby.png"),
        mob("cave_spider", "entity.minecraft.cave_spider", class_1802.field_8068, class_5602.field_27688, "textures/entity/spider/cave_spider.png"),
        mob("chicken", "entity.minecraft.chicken", class_1802.field_8835, class_5602.field_27691, "textures/entity/chicken.png"),
        mob("cod", "entity.minecraft.cod", class_1802.field_8661, class_5602.field_27692, "textures/entity/fish/cod.png"),
        mob("cow", "entity.minecraft.cow", class_1802.field_8433, class_5602.field_27698, "textures/entity/cow/cow.png"),
        mob("creaking", "entity.minecraft.creaking", class_1802.field_54624, class_5602.field_54846, "textures/entity/creaking/creaking.png"),
        mob("creeper", "entity.minecraft.creeper", class_1802.field_8503, class_5602.field_27699, "textures/entity/creeper/creeper.png"),
        mob("dolphin", "entity.minecraft.dolphin", class_1802.field_8751, class_5602.field_27549, "textures/entity/dolphin.png"),
        mob("donkey", "entity.minecraft.donkey", class_1802.field_8306, class_5602.field_27550, "textures/entity/horse/donkey.png"),
        mob("drowned", "entity.minecraft.drowned", class_1802.field_8083, class_5602.field_27554, "textures/entity/zombie/drowned.png"),
        mob("elder_guardian", "entity.minecraft.elder_guardian", class_1802.field_8769, class_5602.field_27558, "textures/entity/guardian_elder.png"),
        mob("ender_dragon", "entity.minecraft.ender_dragon", class_1802.field_40865, class_5602.field_27562, "textures/entity/enderdragon/dragon.png"),
        mob("enderman", "entity.minecraft.enderman", class_1802.field_8374, class_5602.field_27560, "textures/entity/enderman/enderman.png"),
        mob("endermite", "entity.minecraft.endermite", class_1802.field_8510, class_5602.field_27561, "textures/entity/endermite.png"),
        mob("evoker", "entity.minecraft.evoker", class_1802.field_8795, class_5602.field_27564, "textures/entity/illager/evoker.png"),
        mob("fox", "entity.minecraft.fox", class_1802.field_18005, class_5602.field_27566, "textures/entity/fox/fox.png"),
        mob("frog", "entity.minecraft.frog", class_1802.field_37535, class_5602.field_37935, "textures/entity/frog/temperate_frog.png"),
        mob("ghast", "entity.minecraft.ghast", class_1802.field_8265, class_5602.field_27568, "textures/entity/ghast/ghast.png"),
        mob("giant", "entity.minecraft.giant", class_1802.field_8441, class_5602.field_27569, "textures/entity/zombie/zombie.png"),
        mob("glow_squid", "entity.minecraft.glow_squid", class_1802.field_28407, class_5602.field_28456, "textures/entity/squid/glow_squid.png"),
        mob("goat", "entity.minecraft.goat", class_1802.field_30905, class_5602.field_32581, "textures/entity/goat/goat.png"),
        mob("guardian", "entity.minecraft.guardian", class_1802.field_8409, class_5602.field_27572, "textures/entity/guardian.png"),
        mob("hoglin", "entity.minecraft.hoglin", class_1802.field_22014, class_5602.field_27573, "textures/entity/hoglin/hoglin.png"),
        mob("horse", "entity.minecraft.horse", class_1802.field_8117, class_5602.field_27602, "textures/entity/horse/horse_brown.png"),
        mob("husk", "entity.minecraft.husk", class_1802.field_8760, class_5602.field_27604, "textures/entity/zombie/husk.png"),
        mob("illusioner", "entity.minecraft.illusioner", class_1802.field_8795, class_5602.field_27607, "textures/entity/illager/illusioner.png"),
        mob("iron_golem", "entity.minecraft.iron_golem", class_1802.field_40864, class_5602.field_27608, "textures/entity/iron_golem/iron_golem.png"),
        mob("llama", "entity.minecraft.llama", class_1802.field_8633, class_5602.field_27610, "textures/entity/llama/creamy.png"),
        mob("magma_cube", "entity.minecraft.magma_cube", class_1802.field_8852, class_5602.field_27613, "textures/entity/slime/magmacube.png"),
        mob("mooshroom", "entity.minecraft.mooshroom", class_1802.field_8299, class_5602.field_27615, "textures/entity/cow/red_mooshroom.png"),
        mob("mule", "entity.minecraft.mule", class_1802.field_8331, class_5602.field_27616, "textures/entity/horse/mule.png"),
        mob("ocelot", "entity.minecraft.ocelot", class_1802.field_8132, class_5602.field_27617, "textures/entity/cat/ocelot.png"),
        mob("panda", "entity.minecraft.panda", class_1802.field_8193, class_5602.field_27618, "textures/entity/panda/panda.png"),
        mob("parrot", "entity.minecraft.parrot", class_1802.field_8274, class_5602.field_27619, "textures/entity/parrot/parrot_red_blue.png"),
        mob("phantom", "entity.minecraft.phantom", class_1802.field_8670, class_5602.field_27620, "textures/entity/phantom.png"),
        mob("pig", "entity.minecraft.pig", class_1802.field_8493, class_5602.field_27621, "textures/entity/pig/pig.png"),
        mob("piglin", "entity.minecraft.piglin", class_1802.field_22401, class_5602.field_27622, "textures/entity/piglin/piglin.png"),
        mob("piglin_brute", "entity.minecraft.piglin_brute", class_1802.field_25777, class_5602.field_27623, "textures/entity/piglin/piglin_brute.png"),
        mob("pillager", "entity.minecraft.pillager", class_1802.field_8325, class_5602.field_27576, "textures/entity/illager/pillager.png"),
        mob("polar_bear", "entity.minecraft.polar_bear", class_1802.field_8346, class_5602.field_27585, "textures/entity/bear/polarbear.png"),
        mob("pufferfish", "entity.minecraft.pufferfish", class_1802.field_8100, class_5602.field_27588, "textures/entity/fish/pufferfish.png"),
        mob("rabbit", "entity.minecraft.rabbit", class_1802.field_8227, class_5602.field_27590, "textures/entity/rabbit/brown.png"),
        mob("ravager", "entity.minecraft.ravager", class_1802.field_8297, class_5602.field_27591, "textures/entity/illager/ravager.png"),
        mob("salmon", "entity.minecraft.salmon", class_1802.field_8447, class_5602.field_27592, "textures/entity/fish/salmon.png"),
        mob("sheep", "entity.minecraft.sheep", class_1802.field_8607, class_5602.field_27593, "textures/entity/sheep/sheep.png"),
        mob("shulker", "entity.minecraft.shulker", class_1802.field_8480, class_5602.field_27596, "textures/entity/shulker/shulker.png"),
        mob("silverfish", "entity.minecraft.silverfish", class_1802.field_8564, class_5602.field_27598, "textures/entity/silverfish.png"),
        mob("skeleton", "entity.minecraft.skeleton", class_1802.field_8300, class_5602.field_27599, "textures/entity/skeleton/skeleton.png"),
        mob("skeleton_horse", "entity.minecraft.skeleton_horse", class_1802.field_8232, class_5602.field_27600, "textures/entity/horse/horse_skeleton.png"),
        mob("slime", "entity.minecraft.slime", class_1802.field_8881, class_5602.field_27654, "textures/entity/slime/slime.png"),
        mob("sniffer", "entity.minecraft.sniffer", class_1802.field_42710, class_5602.field_42884, "textures/entity/sniffer/sniffer.png"),
        mob("snow_golem", "entity.minecraft.snow_golem", class_1802.field_40866, class_5602.field_27656, "textures/entity/snow_golem.png"),
        mob("spider", "entity.minecraft.spider", class_1802.field_8185, class_5602.field_27658, "textures/entity/spider/spider.png"),
        mob("squid", "entity.minecraft.squid", class_1802.field_8307, class_5602.field_27659, "textures/entity/squid/squid.png"),
        mob("stray", "entity.minecraft.stray", class_1802.field_8514, class_5602.field_27660, "textures/entity/skeleton/stray.png"),
        mob("strider", "entity.minecraft.strider", class_1802.field_23255, class_5602.field_27664, "textures/entity/strider/strider.png"),
        mob("tadpole", "entity.minecraft.tadpole", class_1802.field_37536, class_5602.field_37936, "textures/entity/tadpole/tadpole.png"),
        mob("trader_llama", "entity.minecraft.trader_llama", class_1802.field_17731, class_5602.field_27667, "textures/entity/llama/creamy.png"),
        mob("tropical_fish", "entity.minecraft.tropical_fish", class_1802.field_8612, class_5602.field_27671, "textures/entity/fish/tropical_a.png"),
        mob("turtle", "entity.minecraft.turtle", class_1802.field_8435, class_5602.field_27673, "textures/entity/turtle/big_sea_turtle.png"),
        mob("vex", "entity.minecraft.vex", class_1802.field_8235, class_5602.field_27674, "textures/entity/illager/vex.png"),
        mob("villager", "entity.minecraft.villager", class_1802.field_8086, class_5602.field_27675, "textures/entity/villager/villager.png"),
        mob("vindicator", "entity.minecraft.vindicator", class_1802.field_8149, class_5602.field_27676, "textures/entity/illager/vindicator.png"),
        mob("wandering_trader", "entity.minecraft.wandering_trader", class_1802.field_17732, class_5602.field_27627, "textures/entity/wandering_trader.png"),
        mob("warden", "entity.minecraft.warden", class_1802.field_38219, class_5602.field_38328, "textures/entity/warden/warden.png"),
        mob("witch", "entity.minecraft.witch", class_1802.field_8254, class_5602.field_27628, "textures/entity/witch.png"),
        mob("wither", "entity.minecraft.wither", class_1802.field_40867, class_5602.field_27629, "textures/entity/wither/wither.png"),
        mob("wither_skel", "entity.minecraft.wither_skeleton", class_1802.field_8832, class_5602.field_27631, "textures/entity/skeleton/wither_skeleton.png"),
        mob("wolf", "entity.minecraft.wolf", class_1802.field_8485, class_5602.field_27636, "textures/entity/wolf/wolf.png"),
        mob("zoglin", "entity.minecraft.zoglin", class_1802.field_23744, class_5602.field_27637, "textures/entity/hoglin/zoglin.png"),
        mob("zombie", "entity.minecraft.zombie", class_1802.field_8441, class_5602.field_27638, "textures/entity/zombie/zombie.png"),
        mob("zombie_horse", "entity.minecraft.zombie_horse", class_1802.field_8728, class_5602.field_27641, "textures/entity/horse/horse_zombie.png"),
        mob("zombie_villager", "entity.minecraft.zombie_villager", class_1802.field_8136, class_5602.field_27644, "textures/entity/zombie_villager/zombie_villager.png"),
        mob("zombified_piglin", "entity.minecraft.zombified_piglin", class_1802.field_8093, class_5602.field_27647, "textures/entity/piglin/zombified_piglin.png")
    );

    /**
     * Declared after MOBS because static fields initialize in source order; placed above it, this
     * stream would run over a null list and throw. Collectors.toMap keys each spec by modelType
     * and throws IllegalStateException on a duplicate key. A repeated id therefore breaks class
     * loading instead of quietly replacing an entry.
     */
    private static final Map<String, MobSpec> BY_ID = MOBS.stream()
        .collect(Collectors.toMap(MobSpec::modelType, Function.identity()));

    /**
     * Private so the catalog is only reached through its static members.
     */
    private KastMobModelCatalog() {
    }

    /**
     * Exact, case-sensitive match on the model id. For example, "cow" returns the cow entry, while
     * "Cow" or "wither_skeleton" finds nothing. An unknown id returns null rather than throwing,
     * so callers must check the result before reading its fields.
     */
    public static MobSpec byId(final String modelType) {
        return BY_ID.get(modelType);
    }

    /**
     * Called only from the MOBS initializer. It takes the raw forms written in the table (an item
     * constant and a texture path string) and turns them into the types MobSpec stores, which
     * keeps each table line short.
     */
    private static MobSpec mob(
        final String modelType,
        final String translationKey,
        final class_1792 icon,
        final class_5601 layer,
        final String texture
    ) {
        // The icon goes through method_7854 once, here at class load, so each spec keeps that one
        // resulting class_1799 for its whole life. The texture path string becomes a class_2960
        // through class_2960.method_60656. The model id, translation key and layer are stored
        // exactly as given.
        return new MobSpec(modelType, translationKey, icon.method_7854(), layer, class_2960.method_60656(texture));
    }

    /**
     * One catalog row. modelType is the key byId matches against, translationKey is the plain
     * string from the table, icon and texture hold the values converted in mob, and layer is the
     * class_5601 constant passed through unchanged. Record equality compares all five components.
     */
    @Environment(EnvType.CLIENT)
    public record MobSpec(
        String modelType,
        String translationKey,
        class_1799 icon,
        class_5601 layer,
        class_2960 texture
    ) {
    }
}
