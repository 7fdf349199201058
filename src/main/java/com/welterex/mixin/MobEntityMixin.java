/*
 * Pins server-side mobs in place while preview freezing is enabled. At the start of each movement
 * tick the mob's position is recorded once as an anchor, and at the end of the tick the mob is put
 * back on that anchor, which undoes any movement made during the tick.
 */
package com.welterex.mixin;

import com.welterex.player.PreviewFreezeSettings;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1308;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Физически "замораживает" моба в режиме предпросмотра, восстанавливая его
 * исходную позицию после обработки очередного тика.
 */
@Mixin(class_1308.class)
public class MobEntityMixin {

    /**
     * Weak keys let unloaded mobs drop out without explicit removal, and the synchronized wrapper
     * guards this one map shared by every mob.
     */
    @Unique
    private static final Map<class_1308, class_243> welterex$frozenMobAnchors =
        Collections.synchronizedMap(new WeakHashMap<>());

    @Inject(method = "method_6007", at = @At("HEAD"))
    private void welterex$captureFrozenMobAnchor(CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        if (mob.method_37908().method_8608()) {
            return;
        }
        if (PreviewFreezeSettings.freezeMobsEnabled()) {
            // putIfAbsent keeps the first position for as long as freezing stays on. Removing the
            // entry while freezing is off makes the next freeze capture a fresh spot.
            welterex$frozenMobAnchors.putIfAbsent(mob, mob.method_19538());
        } else {
            welterex$frozenMobAnchors.remove(mob);
        }
    }

    @Inject(method = "method_6007", at = @At("TAIL"))
    private void welterex$restoreFrozenMobAnchor(CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        if (mob.method_37908().method_8608()) {
            return;
        }
        if (!PreviewFreezeSettings.freezeMobsEnabled()) {
            return;
        }

        class_243 anchor = welterex$frozenMobAnchors.get(mob);
        if (anchor == null) {
            return;
        }

        welterex$freezeAt(mob, anchor);
    }

    @Unique
    private static void welterex$freezeAt(class_1308 mob, class_243 anchor) {
        // The previous and last-render coordinates are also set to the anchor, and velocity and
        // fall distance are zeroed. A mob anchored at (3,64,7) that drifted to (3.2,64,7.1) ends
        // the tick at (3,64,7) with no motion left.
        mob.method_30634(anchor.field_1352, anchor.field_1351, anchor.field_1350);
        mob.field_6014 = anchor.field_1352;
        mob.field_6036 = anchor.field_1351;
        mob.field_5969 = anchor.field_1350;
        mob.field_6038 = anchor.field_1352;
        mob.field_5971 = anchor.field_1351;
        mob.field_5989 = anchor.field_1350;
        mob.method_18799(class_243.field_1353);
        mob.field_6017 = 0f;
        mob.field_6007 = true;
    }
}
