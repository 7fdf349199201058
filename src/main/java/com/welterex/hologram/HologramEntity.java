/*
 * Turns hologram data into stacked floating text entities and parses color codes for the text
 * shown on each line. spawn clears any earlier entities for the id, then places one armor stand
 * per line from the top down. Each stand carries a shared id tag and a per-line tag, which remove,
 * removeAll and isHologramEntity use to find them again. colorize walks the raw text once and
 * splits it into styled runs wherever a legacy, hex or rgb color token appears. JUST_SPAWNED is
 * the only state shared between spawning and the entity-load check.
 */
package com.welterex.hologram;

import com.welterex.mixin.ArmorStandEntityAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

public final class HologramEntity {

    /**
     * Vertical gap in blocks between two adjacent lines of one hologram.
     */
    private static final double LINE_SPACING = 0.28;
    /**
     * Each line entity gets the tag prefix plus id, and that tag plus "_line_" and its index; any
     * tag with this prefix marks a hologram entity.
     */
    private static final String TAG_PREFIX = "kastholo_";
    /**
     * The pattern has no spaces, so every caller strips spaces before matching; each component
     * allows up to three digits, which applyColor later clamps.
     */
    private static final Pattern RGB_PATTERN = Pattern.compile("rgb\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3})\\)", Pattern.CASE_INSENSITIVE);
    /**
     * UUIDs of entities spawnLine is about to add; each one is let through the entity-load check
     * exactly once.
     */
    private static final Set<UUID> JUST_SPAWNED = ConcurrentHashMap.newKeySet();

    private HologramEntity() {
    }

    public static void spawn(class_3218 world, HologramData data) {
        // Removing first lets spawn double as a respawn without leaving duplicate entities behind.
        remove(world, data.getId());

        List<String> lines = data.getLines();
        // A hologram with no lines still gets one visible placeholder line, so it can be found in
        // the world.
        if (lines.isEmpty()) {
            spawnLine(world, data, 0, "&7[empty]", 1);
            return;
        }

        for (int i = 0; i < lines.size(); i++) {
            spawnLine(world, data, i, lines.get(i), lines.size());
        }
    }

    private static void spawnLine(class_3218 world, HologramData data, int lineIndex, String rawText, int totalLines) {
        // Lines stack downward from the first, so the last line sits at the stored Y; with 3 lines
        // at y=64, index 0 is at 64.56 and index 2 at 64.0.
        double lineY = data.getY() + (totalLines - 1 - lineIndex) * LINE_SPACING;

        class_1531 armorStand = new class_1531(class_1299.field_6131, world);
        armorStand.method_5808(data.getX(), lineY, data.getZ(), 0f, 0f);
        armorStand.method_5648(true);
        armorStand.method_5875(true);
        armorStand.method_5684(true);
        armorStand.method_5880(true);
        ((ArmorStandEntityAccessor) armorStand).welterex$setMarker(true);
        ((ArmorStandEntityAccessor) armorStand).welterex$setSmall(true);
        armorStand.method_5665(colorize(rawText));
        armorStand.method_5780(TAG_PREFIX + data.getId());
        armorStand.method_5780(TAG_PREFIX + data.getId() + "_line_" + lineIndex);
        // Recorded before the entity is added to the world, so removeStaleLoadedEntity finds the
        // UUID and keeps this entity.
        JUST_SPAWNED.add(armorStand.method_5667());
        world.method_8649(armorStand);
    }

    /**
     * Matches the exact id tag, so another hologram whose id merely starts with the same text
     * keeps its entities.
     */
    public static void remove(class_3218 world, String hologramId) {
        String tag = TAG_PREFIX + hologramId;
        // Matches are collected first and discarded afterwards rather than during the loop over
        // the world's entities.
        List<class_1297> toRemove = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (entity.method_5752().contains(tag)) {
                toRemove.add(entity);
            }
        }
        toRemove.forEach(class_1297::method_31472);
    }

    /**
     * Matches by prefix alone, so it also clears entities of holograms that no longer exist in the
     * manager's data.
     */
    public static void removeAll(class_3218 world) {
        List<class_1297> toRemove = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (isHologramEntity(entity)) {
                toRemove.add(entity);
            }
        }
        toRemove.forEach(class_1297::method_31472);
    }

    public static void removeStaleLoadedEntity(class_1297 entity) {
        if (!isHologramEntity(entity)) {
            return;
        }

        // Entities created by spawnLine are kept; any other tagged entity being loaded is a stale leftover.
        if (JUST_SPAWNED.remove(entity.method_5667())) {
            return;
        }

        entity.method_31472();
    }

    private static boolean isHologramEntity(class_1297 entity) {
        for (String tag : entity.method_5752()) {
            if (tag.startsWith(TAG_PREFIX)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text before each token is flushed with the style in force, then the token changes the style;
     * "&aHi #ff0000X" gives "Hi " in the &a format and "X" in color ff0000.
     */
    public static class_2561 colorize(String input) {
        class_5250 result = class_2561.method_43473();
        class_2583 style = class_2583.field_24360;
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            int tokenLength = colorTokenLength(input, i);

            if (tokenLength > 0) {
                append(result, buffer, style);
                style = applyColor(style, input.substring(i, i + tokenLength));
                // Skips the rest of the token, since the loop itself adds the final 1.
                i += tokenLength - 1;
            } else {
                buffer.append(input.charAt(i));
            }
        }
        append(result, buffer, style);
        return result;
    }

    /**
     * Returns how many characters the color token at index spans, or 0 when none starts there.
     */
    private static int colorTokenLength(String input, int index) {
        char c = input.charAt(index);

        if (c == '&' || c == '\u00A7') return legacyTokenLength(input, index);
        if (c == '#' && index + 6 < input.length() && isHex(input.substring(index + 1, index + 7))) return 7;
        if (startsRgb(input, index)) {
            Matcher matcher = RGB_PATTERN.matcher(input.substring(index).replace(" ", ""));
            // The length is measured in the original text up to the first ')', so spaces inside
            // count: "rgb(1, 2, 3)x" gives 12.
            if (matcher.lookingAt()) return input.indexOf(')', index) - index + 1;
        }
        return 0;
    }

    private static int legacyTokenLength(String input, int index) {
        if (index + 1 >= input.length()) return 0;

        char prefix = input.charAt(index);
        char next = input.charAt(index + 1);

        // "&#RRGGBB" needs six hex digits after the '#', 8 characters in all.
        if (next == '#' && index + 7 < input.length() && isHex(input.substring(index + 2, index + 8))) return 8;
        // "&x&R&R&G&G&B&B" is 14 characters: positions 2 to 12 must alternate a marker and one hex
        // digit.
        if ((next == 'x' || next == 'X') && index + 13 < input.length()) {
            for (int i = 2; i <= 12; i += 2) {
                char marker = input.charAt(index + i);
                if ((marker != '&' && marker != '\u00A7') || !isHexChar(input.charAt(index + i + 1))) return 0;
            }
            return 14;
        }

        // Either prefix yields a 2-character token when the next character maps to a formatting
        // value.
        return class_124.method_544(next) != null || prefix == '\u00A7' && class_124.method_544(next) != null ? 2 : 0;
    }

    private static class_2583 applyColor(class_2583 style, String token) {
        String normalized = token.replace('\u00A7', '&');

        if (normalized.startsWith("&x") || normalized.startsWith("&X")) {
            StringBuilder hex = new StringBuilder();
            // Takes the digit after each marker: "&x&f&f&0&0&0&0" yields "ff0000".
            for (int i = 3; i < normalized.length(); i += 2) {
                hex.append(normalized.charAt(i));
            }
            return style.method_27703(class_5251.method_27717(Integer.parseInt(hex.toString(), 16)));
        }

        if (normalized.startsWith("&#")) {
            return style.method_27703(class_5251.method_27717(Integer.parseInt(normalized.substring(2), 16)));
        }

        if (normalized.startsWith("#")) {
            return style.method_27703(class_5251.method_27717(Integer.parseInt(normalized.substring(1), 16)));
        }

        String rgb = normalized.replace(" ", "").toLowerCase(Locale.ROOT);
        Matcher matcher = RGB_PATTERN.matcher(rgb);
        if (matcher.matches()) {
            int r = clampColor(Integer.parseInt(matcher.group(1)));
            int g = clampColor(Integer.parseInt(matcher.group(2)));
            int b = clampColor(Integer.parseInt(matcher.group(3)));
            // Out-of-range parts are clamped: rgb(300,0,0) becomes 255 << 16, that is 0xFF0000.
            return style.method_27703(class_5251.method_27717((r << 16) | (g << 8) | b));
        }

        if (normalized.length() >= 2) {
            class_124 formatting = class_124.method_544(normalized.charAt(1));
            // This formatting value resets to the base style colorize starts from, dropping
            // earlier colors and formats.
            if (formatting == class_124.field_1070) return class_2583.field_24360;
            if (formatting != null) return style.method_27706(formatting);
        }

        return style;
    }

    private static void append(class_5250 result, StringBuilder buffer, class_2583 style) {
        // Empty runs, as between two adjacent tokens, add no child; the buffer is cleared for the
        // next run.
        if (!buffer.isEmpty()) {
            result.method_10852(class_2561.method_43470(buffer.toString()).method_10862(style));
            buffer.setLength(0);
        }
    }

    private static boolean startsRgb(String input, int index) {
        // Case-insensitive, so "RGB(" also starts a token.
        return index + 4 <= input.length() && input.regionMatches(true, index, "rgb(", 0, 4);
    }

    private static boolean isHex(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!isHexChar(value.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isHexChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
