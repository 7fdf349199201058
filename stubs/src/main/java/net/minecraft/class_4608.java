// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): packed overlay coordinates (none / hurt red).
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;
    public static final int HURT = 3 << 16;

    private class_4608() {
    }
}
