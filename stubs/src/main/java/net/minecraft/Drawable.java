// Stand-in for Minecraft's Drawable: anything a screen renders each frame.
package net.minecraft;

@FunctionalInterface
public interface Drawable {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
