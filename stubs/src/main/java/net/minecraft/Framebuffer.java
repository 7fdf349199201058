// Stand-in for Minecraft's Framebuffer: the window's pixels as one NativeImage (GUI pixels, scale 1).
package net.minecraft;

public class Framebuffer {
    public final class_1011 image;

    public Framebuffer(int width, int height) {
        image = new class_1011(width, height, false);
        clear();
    }

    public void clear() {
        image.method_4326(0, 0, image.method_4307(), image.method_4323(), 0xFF000000);
    }
}
