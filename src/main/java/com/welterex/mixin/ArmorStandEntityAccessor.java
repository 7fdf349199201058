package com.welterex.mixin;

import net.minecraft.class_1531;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixin для доступа к недоступным методам стойки для брони.
 * Используется @Invoker чтобы вызвать setMarker()/setSmall().
 */
@Mixin(class_1531.class)
public interface ArmorStandEntityAccessor {

    /**
     * The names given must match the armor stand's own methods exactly, or the mixin cannot apply.
     */
    @Invoker("method_6902")
    void welterex$setMarker(boolean marker);

    @Invoker("method_6922")
    void welterex$setSmall(boolean small);
}
