// Stand-in for Minecraft's UseAction (intermediary class_1839): what using an item looks like.
package net.minecraft;

public enum class_1839 {
    field_8952("none"), EAT("eat"), DRINK("drink"), field_8949("block"), field_8953("bow"), field_8951("spear"),
    field_8947("crossbow"), field_27079("spyglass"), field_39058("toot_horn"), field_42717("brush"), BUNDLE("bundle");

    private final String name;

    class_1839(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
