// Stand-in for Minecraft's Keyboard: only the clipboard (kept in memory; the console can set it).
package net.minecraft;

public class Keyboard {
    public String clipboard = "";

    public String method_1460() {
        return clipboard;
    }

    public void method_1455(String text) {
        clipboard = text == null ? "" : text;
    }
}
