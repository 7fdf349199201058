/*
 * Item type with no behavior of its own beyond the base item settings.
 */
package com.welterex.item;

import net.minecraft.class_1792;

/**
 * Ластик NPC.
 */
public class NpcEraserItem extends class_1792 {

    public NpcEraserItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
