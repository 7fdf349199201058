// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one client, made by the launcher; it has no window.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class class_310 {
    /** Every screen is opened at this fixed scaled size (the game's default window at GUI scale 1); the framebuffer has the same size. */
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private static class_310 instance;

    public final File field_1697;
    public ClientWorld field_1687;
    public ClientPlayerEntity field_1724;
    public final TextRenderer field_1772 = new TextRenderer();
    public final Keyboard field_1774 = new Keyboard();
    public class_437 field_1755; // currentScreen
    public final class_898 entityRenderDispatcher;
    public final class_702 particleManager;
    private final Framebuffer framebuffer = new Framebuffer(WIDTH, HEIGHT);
    private final TextureManager textureManager = new TextureManager();
    private final PlayerSkinProvider skinProvider = new PlayerSkinProvider();
    /** Chat and action-bar messages as they arrived, and who to tell (text, actionBar). */
    public final List<class_2561> messages = new ArrayList<>();
    public BiConsumer<class_2561, Boolean> messageListener;

    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        this.entityRenderDispatcher = new class_898();
        this.particleManager = new class_702();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** Runs the task at once, holding the client's lock (the console holds it too while it handles a line). */
    public void execute(Runnable task) {
        synchronized (this) {
            task.run();
        }
    }

    public Framebuffer method_1522() {
        return framebuffer;
    }

    public TextureManager method_1531() {
        return textureManager;
    }

    public PlayerSkinProvider method_1582() {
        return skinProvider;
    }

    public void addMessage(class_2561 text, boolean actionBar) {
        messages.add(text);
        if (messageListener != null) messageListener.accept(text, actionBar);
    }

    /** One frame of the open screen into a cleared framebuffer; the context holds what was drawn (null without a screen). */
    public class_332 renderScreen(int mouseX, int mouseY) {
        if (field_1755 == null) return null;
        framebuffer.clear();
        class_332 context = new class_332(framebuffer.image);
        field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        return context;
    }
}
