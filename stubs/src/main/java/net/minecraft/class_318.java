// Stand-in for Minecraft's ScreenshotRecorder (intermediary class_318): a copy of the framebuffer's pixels.
package net.minecraft;

public final class class_318 {
    private class_318() {
    }

    public static class_1011 method_1663(Framebuffer framebuffer) {
        return framebuffer.image.copy();
    }
}
