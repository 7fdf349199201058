/*
 * Keeps one tooltip draft string in a static field across screens; unlike the menu store, a blank
 * string counts as no draft.
 */
package com.welterex.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
final class NpcTooltipDraftStore {
    private static String draft;

    private NpcTooltipDraftStore() {
    }

    static boolean hasDraft() {
        return draft != null && !draft.isBlank();
    }

    static String getDraft() {
        return draft;
    }

    static void setDraft(String value) {
        draft = value;
    }

    static void clear() {
        draft = null;
    }
}
