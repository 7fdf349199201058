/*
 * Lists the six posable parts, each paired with the lowercase id used in encoded pose text and a
 * translation key that displayName resolves to text on every call; byId maps a string back to a
 * part.
 */
package com.welterex.entity;

import java.util.Locale;

import net.minecraft.class_2561;

public enum NpcBodyPart {
    HEAD("head", "screen.welterex.part.head"),
    BODY("body", "screen.welterex.part.body"),
    LEFT_ARM("left_arm", "screen.welterex.part.left_arm"),
    RIGHT_ARM("right_arm", "screen.welterex.part.right_arm"),
    LEFT_LEG("left_leg", "screen.welterex.part.left_leg"),
    RIGHT_LEG("right_leg", "screen.welterex.part.right_leg");

    private final String id;
    private final String translationKey;

    NpcBodyPart(String id, String translationKey) {
        this.id = id;
        this.translationKey = translationKey;
    }

    public String id() {
        return this.id;
    }

    public String displayName() {
        return class_2561.method_43471(this.translationKey).getString();
    }

    /**
     * Matching ignores case, so "LEFT_ARM" finds LEFT_ARM; an unknown id falls back to HEAD rather
     * than null, and a null id throws at toLowerCase.
     */
    public static NpcBodyPart byId(String id) {
        String normalized = id.toLowerCase(Locale.ROOT);
        for (NpcBodyPart part : values()) {
            if (part.id.equals(normalized)) {
                return part;
            }
        }
        return HEAD;
    }
}
