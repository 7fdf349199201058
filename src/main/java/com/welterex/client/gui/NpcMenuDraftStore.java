/*
 * Holds at most one unsaved menu draft in a static field, so it outlives the editor screen;
 * NpcListScreen offers a resume button while one is set.
 */
package com.welterex.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
final class NpcMenuDraftStore {
    private static NpcMenuEditorScreen.MenuDraft draft;

    private NpcMenuDraftStore() {
    }

    static boolean hasDraft() {
        return draft != null;
    }

    static NpcMenuEditorScreen.MenuDraft getDraft() {
        return draft;
    }

    static void setDraft(NpcMenuEditorScreen.MenuDraft nextDraft) {
        draft = nextDraft;
    }

    static void clear() {
        draft = null;
    }
}
