/*
 * Drives KastCommands through GameRun's scripted game and checks what it prints, then reaches the
 * class's private static helpers by reflection to test colour parsing, enchantment input parsing
 * and name normalisation. Each scripted test passes console lines to GameRun.run against a fresh
 * world. It then keeps only the printed lines that start with a bracketed tag such as [chat],
 * [player] or [world]. The reflection tests all go through call, which takes a single parameter
 * type and uses a null receiver.
 */
package com.welterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.welterex.GameRun;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1887;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** KastCommands: /gm, /day, /night, /sun, /rain, /enchant. */
class CommandsTest {
    /**
     * JUnit gives each test its own empty directory, so every GameRun.run starts from a new world
     * and nothing carries over between tests.
     */
    @TempDir
    Path world;

    /**
     * Lines come back in printed order, so the index-based assertions below line up with the order
     * the commands ran.
     */
    private static List<String> lines(String printed, String prefix) {
        return GameRun.lines(printed, prefix);
    }

    @Test
    void gameModeCommandsSetTheModeAndSendTheBox() throws Exception {
        // Each /gm is followed by a player probe, so the four [player] lines match the four
        // commands one to one. They cover a numeric mode, a mode name, the joined gm3 form and a
        // spaced number.
        String out = GameRun.run(world, "/gm 1", "player", "/gm survival", "player", "/gm3", "player", "/gm 2", "player");
        // The regex keeps only the word after " mode ", so a line like "... mode creative ..."
        // reduces to creative.
        assertEquals(List.of("creative", "survival", "spectator", "adventure"),
                lines(out, "[player]").stream().map(l -> l.replaceAll(".* mode (\\w+) .*", "$1")).toList());
        List<String> chat = lines(out, "[chat]");
        // Each command prints four chat lines, giving 16 for four commands. Index 1 is the first
        // command's mode line and index 2 its player line; indexes 5, 9 and 13 are the mode lines
        // of the following commands.
        assertEquals(16, chat.size());
        assertEquals("[chat] {#FFB000}╔ {}{#FFFFFF}Game mode changed to{}{#FFB000} Creative{}", chat.get(1));
        assertEquals("[chat] {#FFB000}╚ {}{#FFFFFF}Player: {}{#FFAA00}Player{}{#555555} ({}{#55FF55}online{}{#555555}){}", chat.get(2));
        // Each mode name has its own colour, checked at the same offset inside each four-line
        // block.
        assertTrue(chat.get(5).endsWith("{#6DFF8F} Survival{}") && chat.get(9).endsWith("{#A7C7FF} Spectator{}")
                && chat.get(13).endsWith("{#B56CFF} Adventure{}"), String.join("\n", chat));
    }

    @Test
    void dayAndNightSetTheTimeOfDay() throws Exception {
        String out = GameRun.run(world, "/day", "world", "/night", "world");
        assertEquals(List.of("[chat] {#FA7F00}[⚝] {}The time is set to day.", "[chat] {#FA7F00}[⚝] {}The time is set to night."),
                lines(out, "[chat]"));
        List<String> worlds = lines(out, "[world]");
        // The first [world] probe follows /day and the second follows /night, so their time values
        // 1000 and 13000 belong to each command in turn.
        assertTrue(worlds.get(0).contains(" day 1000 ") && worlds.get(1).contains(" day 13000 "), String.join("\n", worlds));
    }

    @Test
    void rainAndSunChangeTheWeather() throws Exception {
        String out = GameRun.run(world, "/rain", "world", "/sun", "world");
        assertEquals(List.of("[chat] {#FA7F00}[⚝] {}It is raining now.", "[chat] {#FA7F00}[⚝] {}The weather is now clear."),
                lines(out, "[chat]"));
        List<String> worlds = lines(out, "[world]");
        assertTrue(worlds.get(0).contains("raining true") && worlds.get(1).contains("raining false"), String.join("\n", worlds));
    }

    @Test
    void enchantEnchantsTheHeldItemAndReplacesTheGamesEnchant() throws Exception {
        // The first /enchant runs before the sword is given and so hits the empty-hand case. Later
        // calls on an enchantment already present replace its level: Sharpness 3 then 5, Fire
        // Aspect 2 then 1. A spaced name, a Russian name and a namespaced id all resolve.
        String out = GameRun.run(world, "/enchant sharpness 3", "give minecraft:diamond_sword",
                "/enchant sharpness 3", "/enchant fire aspect 2", "/enchant острота 5", "/enchant minecraft:fire_aspect 1", "player",
                "/enchant sharpness", "/enchant foo 2", "/enchant Player sharpness 3", "tab /enchant sha");
        String p = "[chat] {#FA7F00}[⚝] {}";
        assertEquals(List.of(p + "Hold an item in your main hand.",
                p + "Diamond Sword enchanted with Sharpness, level 3.",
                p + "Diamond Sword enchanted with Fire Aspect, level 2.",
                p + "Diamond Sword enchanted with Sharpness, level 5.",
                p + "Diamond Sword enchanted with Fire Aspect, level 1.",
                p + "Usage: /enchant <name> <level>",
                p + "Unknown enchantment: foo",
                // the game's own /enchant <targets> <enchantment> would have taken this one
                p + "Unknown enchantment: Player sharpness"), lines(out, "[chat]"));
        // The item keeps just one entry per enchantment, holding the last level applied.
        assertEquals("[held] minecraft:diamond_sword x1 {minecraft:enchantments={minecraft:sharpness=5, minecraft:fire_aspect=1}}",
                lines(out, "[held]").get(0));
        // Completing "sha" offers sharpness alone.
        assertEquals(List.of("[tab] sharpness"), lines(out, "[tab]"));
    }

    @Test
    void everyCommandNeedsOpLevelTwo() throws Exception {
        // A bare dispatcher is enough: register is invoked on it by reflection, so no game run is
        // needed.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        call("register", CommandDispatcher.class, dispatcher);
        for (String name : new String[] {"gm", "gm0", "gm1", "gm2", "gm3", "day", "night", "sun", "rain", "enchant"}) {
            // The last constructor argument is the level under test. Every literal, including each
            // gm0 to gm3 shortcut, is refused at 0 and allowed at 2.
            assertFalse(dispatcher.getRoot().getChild(name).canUse(new class_2168(null, null, null, 0)), name);
            assertTrue(dispatcher.getRoot().getChild(name).canUse(new class_2168(null, null, null, 2)), name);
        }
    }

    /**
     * Finds a private static method of KastCommands by name and exact single parameter type, opens
     * it and invokes it with a null receiver. A wrong name or type throws NoSuchMethodException.
     */
    private static Object call(String name, Class<?> type, Object arg) throws Exception {
        Method method = KastCommands.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(null, arg);
    }

    /** Each styled run of the coloured text as {#RRGGBB[ bold]}text. */
    private static String runs(String input) throws Exception {
        // A run with no colour prints as {}, so uncoloured text is told apart from white.
        StringBuilder b = new StringBuilder();
        ((class_2561) call("color", String.class, input)).visitRuns((s, t) -> b.append('{')
                .append(s.getColor() == null ? "" : s.getColor().hex()).append(s.isBold() ? " bold" : "").append('}').append(t));
        return b.toString();
    }

    @Test
    void colourTokensOfTheMessages() throws Exception {
        // &#RRGGBB sets a hex colour and &f a legacy one, printed here as #FFFFFF.
        assertEquals("{#FA7F00}[x] {#FFFFFF}ok", runs("&#FA7F00[x] &fok"));
        // A bare #rrggbb also colours the text that follows; lowercase input comes out as
        // uppercase hex.
        assertEquals("{}a{#12AB34}b", runs("a#12ab34b"));
        // &x followed by six &-prefixed digits forms one colour, with upper and lower case digits
        // mixed.
        assertEquals("{#12AB34}c", runs("&x&1&2&a&B&3&4c"));
        // &l adds bold and keeps the current colour; &r drops both.
        assertEquals("{#FF5555}red{#FF5555 bold}bold{}plain", runs("&cred&lbold&rplain"));
        // Code letters work in upper case too.
        assertEquals("{#FF5555}R", runs("&CR"));
        // A complete token at the very end, with no text after it, is consumed and leaves only the
        // run before it.
        for (String tokenAtTheEnd : new String[] {"x&#FA7F00", "x#12AB34", "x&x&1&2&a&B&3&4", "x&l"}) {
            assertEquals("{}x", runs(tokenAtTheEnd), tokenAtTheEnd);
        }
        // Incomplete or unknown tokens stay as literal text: & before a space, a three-character
        // #12, &z, the five-digit &#12345 and the five-digit #ABCDE.
        assertEquals("{}a & b #12 &z &#12345g #ABCDE", runs("a & b #12 &z &#12345g #ABCDE"));
        // A lone & is kept as text.
        assertEquals("{}&", runs("&"));
    }

    @Test
    void enchantInputAndNames() throws Exception {
        // Surrounding and trailing whitespace is dropped and the last word becomes the level.
        assertEquals("EnchantInput[enchantment=fire aspect, level=2]", String.valueOf(call("parseEnchantInput", String.class, "  fire aspect   2 ")));
        assertEquals("EnchantInput[enchantment=sharpness, level=1]", String.valueOf(call("parseEnchantInput", String.class, "sharpness 1")));
        // The input is rejected when it is null or empty, when the name or the level is missing,
        // when the level is below 1, or when the level is not a plain integer.
        for (String bad : new String[] {null, "", "sharpness", "5", "sharpness 0", "sharpness -2", "sharpness x", "sharpness 3x", " 3"}) {
            assertNull(call("parseEnchantInput", String.class, bad), bad);
        }
        // Normalising lowercases the name, strips a namespace and turns spaces and hyphens into
        // underscores.
        assertEquals("fire_aspect", call("normalize", String.class, "Minecraft:Fire Aspect"));
        assertEquals("fire_aspect", call("normalize", String.class, "fire-aspect"));
        // ё folds to е, so both spellings match.
        assertEquals("легкость", call("normalize", String.class, "Лёгкость"));
        Field field = KastCommands.class.getDeclaredField("RU_ENCHANTMENTS");
        field.setAccessible(true);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) field.get(null)).entrySet()) {
            // Input is looked up after normalising, so a key that normalise would change could
            // never be matched.
            assertEquals(e.getKey(), call("normalize", String.class, e.getKey()), "a Russian name no input can reach");
            // Each value must be a real vanilla enchantment id.
            assertTrue(class_1887.VANILLA_IDS.contains((String) e.getValue()), e + " names no enchantment");
        }
    }
}
