/*
 * Registers operator chat commands on a Fabric server: game-mode switches, day/night time,
 * clear/rain weather, and an enchant command for the held item that replaces the existing root
 * "enchant" command. Each command handler changes the server or player state, then reports back
 * through translatable messages. The enchant path parses the text as a name and a trailing level,
 * resolves the name against a Russian alias table and then the enchantment registry, and applies
 * it to the main-hand stack. A small parser turns "&" legacy codes and "#RRGGBB" hex tokens into
 * styled text for the message prefix and boxes.
 */
package com.welterex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public final class KastCommands {
    /**
     * Chat prefix in the color markup read by color(): the "&#FA7F00" token sets a hex color for
     * the symbol, and "&f" switches the rest of the line to a formatting code.
     */
    private static final String PREFIX = "&#FA7F00[\u269d] &f";
    /**
     * Builds the candidate list fresh from the source's registry on each request and keeps entries
     * whose lowercase form starts with the lowercase remaining input. Because the argument is
     * greedy, the remainder includes everything after "enchant ", so once a level is typed, no
     * candidate matches.
     */
    private static final SuggestionProvider<class_2168> ENCHANTMENT_SUGGESTIONS = (context, builder) -> {
        for (String suggestion : enchantmentSuggestions(context.getSource())) {
            if (suggestion.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(suggestion);
            }
        }
        return builder.buildFuture();
    };

    /**
     * Built once at class load; keys are already in normalize() form (lowercase, underscores, "е"
     * rather than "ё"), so lookups with a normalized name hit directly.
     */
    private static final Map<String, String> RU_ENCHANTMENTS = createRussianEnchantments();

    private KastCommands() {
    }

    /**
     * Hooks command setup into Fabric's registration event, so the dispatcher-level register below
     * runs each time commands are registered.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // Must run before the enchant literal below is registered; Brigadier merges a literal with
        // an existing child of the same name, so removing it first gives the new node alone. If
        // reflection fails, the old node stays and the new branch is added onto it.
        removeRootCommand(dispatcher, "enchant");

        // Numeric and named literals map to the same four game modes, and the root requires
        // permission level 2, so neither form reaches setGameMode for lower-level sources.
        dispatcher.register(class_2170.method_9247("gm")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("0").executes(context -> setGameMode(context, class_1934.field_9215)))
                .then(class_2170.method_9247("1").executes(context -> setGameMode(context, class_1934.field_9220)))
                .then(class_2170.method_9247("2").executes(context -> setGameMode(context, class_1934.field_9216)))
                .then(class_2170.method_9247("3").executes(context -> setGameMode(context, class_1934.field_9219)))
                .then(class_2170.method_9247("survival").executes(context -> setGameMode(context, class_1934.field_9215)))
                .then(class_2170.method_9247("creative").executes(context -> setGameMode(context, class_1934.field_9220)))
                .then(class_2170.method_9247("adventure").executes(context -> setGameMode(context, class_1934.field_9216)))
                .then(class_2170.method_9247("spectator").executes(context -> setGameMode(context, class_1934.field_9219))));

        dispatcher.register(class_2170.method_9247("gm0").requires(source -> source.method_9259(2)).executes(context -> setGameMode(context, class_1934.field_9215)));
        dispatcher.register(class_2170.method_9247("gm1").requires(source -> source.method_9259(2)).executes(context -> setGameMode(context, class_1934.field_9220)));
        dispatcher.register(class_2170.method_9247("gm2").requires(source -> source.method_9259(2)).executes(context -> setGameMode(context, class_1934.field_9216)));
        dispatcher.register(class_2170.method_9247("gm3").requires(source -> source.method_9259(2)).executes(context -> setGameMode(context, class_1934.field_9219)));

        // The fixed tick values 1000 and 13000 are written into every loaded world, not just the
        // sender's.
        dispatcher.register(class_2170.method_9247("day").requires(source -> source.method_9259(2)).executes(context -> setTime(context.getSource(), 1000L, "command.welterex.day")));
        dispatcher.register(class_2170.method_9247("night").requires(source -> source.method_9259(2)).executes(context -> setTime(context.getSource(), 13000L, "command.welterex.night")));
        dispatcher.register(class_2170.method_9247("sun").requires(source -> source.method_9259(2)).executes(context -> setWeather(context.getSource(), false, false, "command.welterex.sun")));
        dispatcher.register(class_2170.method_9247("rain").requires(source -> source.method_9259(2)).executes(context -> setWeather(context.getSource(), true, false, "command.welterex.rain")));

        dispatcher.register(class_2170.method_9247("enchant")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("input", StringArgumentType.greedyString())
                        .suggests(ENCHANTMENT_SUGGESTIONS)
                        .executes(KastCommands::enchantHeldItem)));
    }

    /**
     * method_9207 throws CommandSyntaxException when the source is not a player, so console use
     * fails before any mode change.
     */
    private static int setGameMode(CommandContext<class_2168> context, class_1934 mode) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        player.method_7336(mode);
        sendGameMode(context.getSource(), player, mode);
        return 1;
    }

    private static int setTime(class_2168 source, long time, String messageKey) {
        for (class_3218 world : source.method_9211().method_3738()) {
            world.method_29199(time);
        }
        send(source, messageKey);
        return 1;
    }

    /**
     * The two duration arguments swap with the flag: rain passes 0 then 6000, sun passes 6000 then
     * 0. Thunder is always false from the shown callers.
     */
    private static int setWeather(class_2168 source, boolean rain, boolean thunder, String messageKey) {
        for (class_3218 world : source.method_9211().method_3738()) {
            world.method_27910(rain ? 0 : 6000, rain ? 6000 : 0, rain, thunder);
        }
        send(source, messageKey);
        return 1;
    }

    /**
     * Returns 0 after sending an explanatory message for each failure (empty hand, unparsable
     * input, unknown name), and 1 only after the enchantment is written to the stack.
     */
    private static int enchantHeldItem(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 player = source.method_9207();
        class_1799 stack = player.method_6047();

        if (stack.method_7960()) {
            send(source, "command.welterex.enchant.no_item");
            return 0;
        }

        EnchantInput input = parseEnchantInput(StringArgumentType.getString(context, "input"));
        if (input == null) {
            send(source, "command.welterex.enchant.usage");
            return 0;
        }

        String requested = input.enchantment();
        int level = input.level();
        Optional<class_6880.class_6883<class_1887>> enchantment = findEnchantment(source, requested);
        if (enchantment.isEmpty()) {
            send(source, "command.welterex.enchant.not_found", requested);
            return 0;
        }

        // The stack is edited in place through the builder; the level is the parsed value, which
        // is at least 1.
        class_1890.method_57531(stack, builder -> builder.method_57547(enchantment.get(), level));
        // Arguments fill the translation in order: item display name, enchantment name, level.
        send(source, "command.welterex.enchant.applied", stack.method_7964(), enchantmentName(source, enchantment.get()), level);
        return 1;
    }

    /**
     * Splits on the last space so the name may contain spaces. For "fire aspect 2", split is 11,
     * level 2, name "fire aspect". For a lone "5", split is -1 and null is returned. Levels below
     * 1 and values that overflow int, which throw NumberFormatException, also yield null.
     */
    private static EnchantInput parseEnchantInput(String rawInput) {
        String input = rawInput == null ? "" : rawInput.trim();
        int split = input.lastIndexOf(' ');
        if (split <= 0 || split >= input.length() - 1) {
            return null;
        }

        try {
            int level = Integer.parseInt(input.substring(split + 1).trim());
            if (level < 1) {
                return null;
            }

            return new EnchantInput(input.substring(0, split).trim(), level);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Lookup order matters: the Russian alias wins when its mapped id exists in the registry;
     * otherwise the first registry key whose normalized path or full id equals the input is used.
     * For example, "Острота" normalizes to "острота", maps to "sharpness", and resolves to that
     * registry entry.
     */
    private static Optional<class_6880.class_6883<class_1887>> findEnchantment(class_2168 source, String rawName) {
        String normalized = normalize(rawName);
        class_2378<class_1887> registry = source.method_30497().method_30530(class_7924.field_41265);

        String mappedId = RU_ENCHANTMENTS.get(normalized);
        if (mappedId != null) {
            // The alias value is a bare path, turned into an identifier by method_60656 before the
            // registry lookup; a missing entry falls through to the registry scan.
            Optional<class_6880.class_6883<class_1887>> entry = registry.method_10223(class_2960.method_60656(mappedId));
            if (entry.isPresent()) {
                return entry;
            }
        }

        for (class_5321<class_1887> key : registry.method_42021()) {
            class_2960 id = key.method_29177();
            String path = id.method_12832();
            // Comparing the full id as well lets namespaced input such as "othermod:foo" match,
            // since normalize strips only the "minecraft:" prefix.
            if (normalize(path).equals(normalized) || normalize(id.toString()).equals(normalized)) {
                return registry.method_10223(id);
            }
        }

        return Optional.empty();
    }

    /**
     * Combines every alias key with every registry path and sorts them in natural String order.
     */
    private static List<String> enchantmentSuggestions(class_2168 source) {
        List<String> suggestions = new ArrayList<>(RU_ENCHANTMENTS.keySet());
        class_2378<class_1887> registry = source.method_30497().method_30530(class_7924.field_41265);

        for (class_5321<class_1887> key : registry.method_42021()) {
            suggestions.add(key.method_29177().method_12832());
        }

        suggestions.sort(Comparator.naturalOrder());
        return suggestions;
    }

    /**
     * Prefers a translatable "enchantment.<namespace>.<path>" key, so the client shows its
     * localized name. A holder without a key falls back to the literal registry path looked up
     * through its value.
     */
    private static class_2561 enchantmentName(class_2168 source, class_6880<class_1887> enchantment) {
        class_2378<class_1887> registry = source.method_30497().method_30530(class_7924.field_41265);
        Optional<class_5321<class_1887>> key = enchantment.method_40230();
        if (key.isPresent()) {
            class_2960 id = key.get().method_29177();
            return class_2561.method_43471("enchantment." + id.method_12836() + "." + id.method_12832());
        }

        return class_2561.method_43470(registry.method_10221(enchantment.comp_349()).method_12832());
    }

    /**
     * Prints a two-line box framed by blank spacer lines; the frame and mode name use the mode's
     * hex color, the labels are fixed formatting colors, and the player's name is copied before
     * restyling.
     */
    private static void sendGameMode(class_2168 source, class_3222 player, class_1934 mode) {
        String color = modeColor(mode);
        source.method_45068(color("&8 "));
        source.method_45068(class_2561.method_43470("╔ ").method_10862(style(color))
                .method_10852(class_2561.method_43471("command.welterex.gamemode.changed").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43471(modeNameKey(mode)).method_10862(style(color))));
        source.method_45068(class_2561.method_43470("╚ ").method_10862(style(color))
                .method_10852(class_2561.method_43471("command.welterex.gamemode.player").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1068))
                .method_10852(player.method_5477().method_27661().method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470(" (").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43471("command.welterex.online").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063)));
        source.method_45068(color("&8 "));
    }

    /**
     * Same box layout as the game-mode message, but built from markup strings; colorHex must be a
     * token color() recognizes, such as "&#RRGGBB".
     */
    private static void sendBox(class_2168 source, String colorHex, String title, String message) {
        source.method_45068(color("&8 "));
        source.method_45068(color(colorHex + "╔ &f" + title));
        source.method_45068(color(colorHex + "╚ &f" + message));
        source.method_45068(color("&8 "));
    }

    /**
     * Prepends the parsed prefix to a translatable message whose placeholders take args in order.
     */
    private static void send(class_2168 source, String key, Object... args) {
        source.method_45068(class_2561.method_43473()
                .method_10852(color(PREFIX))
                .method_10852(class_2561.method_43469(key, args)));
    }

    /**
     * Scans left to right, collecting plain characters; at each recognized token it flushes the
     * buffer with the current style, then replaces the style. For "&#FA7F00[x] &fhi", the token of
     * length 8 sets the color, "[x] " is emitted in it, "&f" switches format, and "hi" follows. An
     * "&" or "#" that starts no valid token is kept as text.
     */
    private static class_2561 color(String input) {
        class_5250 result = class_2561.method_43473();
        class_2583 style = class_2583.field_24360;
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char current = input.charAt(i);
            if ((current != '&' && current != '#') || colorTokenLength(input, i) <= 0) {
                buffer.append(current);
                continue;
            }

            append(result, buffer, style);
            int length = colorTokenLength(input, i);
            String token = input.substring(i, i + length);
            style = applyColor(style, token);
            // Advances past the whole token; the loop's own i++ supplies the last step.
            i += length - 1;
        }

        append(result, buffer, style);
        return result;
    }

    /**
     * Returns the token length starting at index, or 0 if none: 14 for "&x&R&R&G&G&B&B", 8 for
     * "&#RRGGBB", 2 for "&" plus a known formatting code, 7 for "#RRGGBB". A marker in the last
     * position is never a token.
     */
    private static int colorTokenLength(String input, int index) {
        if (index + 1 >= input.length()) {
            return 0;
        }

        if (input.charAt(index) == '&') {
            // index + 13 < length guarantees all 14 characters exist; the loop then checks "&" at
            // offsets 2, 4, ..., 12 and a hex digit after each.
            if (index + 13 < input.length() && input.charAt(index + 1) == 'x') {
                boolean hex = true;
                for (int i = 2; i <= 12; i += 2) {
                    hex &= input.charAt(index + i) == '&' && isHex(input.charAt(index + i + 1));
                }
                return hex ? 14 : 0;
            }

            if (input.charAt(index + 1) == '#' && index + 7 < input.length() && isHex(input.substring(index + 2, index + 8))) {
                return 8;
            }

            return class_124.method_544(input.charAt(index + 1)) != null ? 2 : 0;
        }

        if (index + 6 < input.length() && isHex(input.substring(index + 1, index + 7))) {
            return 7;
        }

        return 0;
    }

    /**
     * Assumes the token already passed colorTokenLength, so each hex parse sees exactly six hex
     * digits.
     */
    private static class_2583 applyColor(class_2583 style, String token) {
        if (token.startsWith("&x")) {
            StringBuilder hex = new StringBuilder();
            // Reads the hex digits at odd offsets 3, 5, ..., 13, skipping the "&" separators, to
            // rebuild the six-digit color.
            for (int i = 3; i < token.length(); i += 2) {
                hex.append(token.charAt(i));
            }
            return style.method_27703(class_5251.method_27717(Integer.parseInt(hex.toString(), 16)));
        }

        if (token.startsWith("&#")) {
            return style.method_27703(class_5251.method_27717(Integer.parseInt(token.substring(2), 16)));
        }

        if (token.startsWith("#")) {
            return style.method_27703(class_5251.method_27717(Integer.parseInt(token.substring(1), 16)));
        }

        class_124 formatting = class_124.method_544(token.charAt(1));
        // Formatting field_1070 restores the starting empty style; any other code layers onto the
        // current style, so color and decoration can stack.
        return formatting == class_124.field_1070 ? class_2583.field_24360 : style.method_27706(formatting);
    }

    /**
     * Flushing only non-empty buffers keeps back-to-back tokens from adding empty text parts.
     */
    private static void append(class_5250 result, StringBuilder buffer, class_2583 style) {
        if (!buffer.isEmpty()) {
            result.method_10852(class_2561.method_43470(buffer.toString()).method_10862(style));
            buffer.setLength(0);
        }
    }

    private static boolean isHex(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!isHex(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isHex(char value) {
        return (value >= '0' && value <= '9')
                || (value >= 'a' && value <= 'f')
                || (value >= 'A' && value <= 'F');
    }

    /**
     * Maps user and registry spellings onto one form. Both "Fire Aspect" and
     * "minecraft:fire-aspect" become "fire_aspect", and "лёгкость" becomes "легкость", matching
     * the alias key.
     */
    private static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT)
                .replace('ё', 'е')
                .replace(' ', '_')
                .replace('-', '_')
                .replace("minecraft:", "")
                .trim();
    }

    private static String modeNameKey(class_1934 mode) {
        return switch (mode) {
            case field_9215 -> "command.welterex.gamemode.survival";
            case field_9220 -> "command.welterex.gamemode.creative";
            case field_9216 -> "command.welterex.gamemode.adventure";
            case field_9219 -> "command.welterex.gamemode.spectator";
        };
    }

    /**
     * Values are "&#" plus six hex digits, the shape style() relies on when it drops the first two
     * characters.
     */
    private static String modeColor(class_1934 mode) {
        return switch (mode) {
            case field_9215 -> "&#6DFF8F";
            case field_9220 -> "&#FFB000";
            case field_9216 -> "&#B56CFF";
            case field_9219 -> "&#A7C7FF";
        };
    }

    /**
     * For "&#6DFF8F", substring(2) leaves "6DFF8F", parsed base 16 into a text color on an empty
     * style.
     */
    private static class_2583 style(String hexColor) {
        return class_2583.field_24360.method_27703(class_5251.method_27717(Integer.parseInt(hexColor.substring(2), 16)));
    }

    /**
     * Clears the name from each of the root node's three internal maps so no stale reference to
     * the old node remains; a reflective failure is swallowed.
     */
    private static void removeRootCommand(CommandDispatcher<class_2168> dispatcher, String name) {
        try {
            CommandNode<class_2168> root = dispatcher.getRoot();
            removeFromCommandMap(root, "children", name);
            removeFromCommandMap(root, "literals", name);
            removeFromCommandMap(root, "arguments", name);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Reads the named private field of Brigadier's CommandNode and removes the key only if the
     * field holds a Map; other values are left untouched.
     */
    private static void removeFromCommandMap(CommandNode<class_2168> node, String fieldName, String name)
            throws ReflectiveOperationException {
        Field field = CommandNode.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object value = field.get(node);

        if (value instanceof Map<?, ?> map) {
            map.remove(name);
        }
    }

    /**
     * Russian names, already normalized, mapped to enchantment registry paths used by
     * findEnchantment and the suggestion list.
     */
    private static Map<String, String> createRussianEnchantments() {
        Map<String, String> map = new HashMap<>();
        map.put("защита", "protection");
        map.put("огнеупорность", "fire_protection");
        map.put("легкость", "feather_falling");
        map.put("взрывоустойчивость", "blast_protection");
        map.put("защита_от_снарядов", "projectile_protection");
        map.put("дыхание", "respiration");
        map.put("подводник", "aqua_affinity");
        map.put("шипы", "thorns");
        map.put("подводная_ходьба", "depth_strider");
        map.put("ледоход", "frost_walker");
        map.put("проклятие_несъемности", "binding_curse");
        map.put("скорость_душ", "soul_speed");
        map.put("быстрая_крадучесть", "swift_sneak");
        map.put("острота", "sharpness");
        map.put("небесная_кара", "smite");
        map.put("бич_членистоногих", "bane_of_arthropods");
        map.put("отдача", "knockback");
        map.put("заговор_огня", "fire_aspect");
        map.put("добыча", "looting");
        map.put("разящий_клинок", "sweeping_edge");
        map.put("эффективность", "efficiency");
        map.put("шелковое_касание", "silk_touch");
        map.put("прочность", "unbreaking");
        map.put("удача", "fortune");
        map.put("сила", "power");
        map.put("откидывание", "punch");
        map.put("воспламенение", "flame");
        map.put("бесконечность", "infinity");
        map.put("везучий_рыбак", "luck_of_the_sea");
        map.put("приманка", "lure");
        map.put("верность", "loyalty");
        map.put("пронзатель", "impaling");
        map.put("тягун", "riptide");
        map.put("громовержец", "channeling");
        map.put("починка", "mending");
        map.put("проклятие_утраты", "vanishing_curse");
        map.put("тройной_выстрел", "multishot");
        map.put("быстрая_перезарядка", "quick_charge");
        map.put("пронзающая_стрела", "piercing");
        map.put("плотность", "density");
        map.put("пробитие_брони", "breach");
        map.put("порыв_ветра", "wind_burst");
        return map;
    }

    /**
     * Parsed command argument: the name text before the last space and a level of at least 1.
     */
    private record EnchantInput(String enchantment, int level) {
    }
}
