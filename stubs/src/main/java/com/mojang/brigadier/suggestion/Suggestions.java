// Stand-in for Brigadier's Suggestions: the suggested texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public final class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
