/*
 * Item type that only forwards its settings to the base item class.
 */
package com.welterex.item;

import net.minecraft.class_1792;

/**
 * Ротатор NPC.
 */
public class NpcRotatorItem extends class_1792 {

    public NpcRotatorItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
