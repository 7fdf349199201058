// Stand-in for Fabric Loader's start: applies the mod's mixins and runs the game (standin.game.Console) in the game class loader.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    public static void main(String[] args) throws Throwable {
        URL classes = Launcher.class.getProtectionDomain().getCodeSource().getLocation();
        GameLoader loader = new GameLoader(new URL[]{classes}, Launcher.class.getClassLoader());
        MixinService.loader = loader;
        MixinBootstrap.init();
        // Fixed to the client, where Fabric Loader sets the side from the environment the game
        // runs as.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        JsonObject mod;
        // Only one fabric.mod.json is read, where Fabric Loader collects mixin configs from every
        // loaded mod.
        try (var in = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins"))
            Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        MixinService.phases.accept(MixinEnvironment.Phase.INIT);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        loader.transformer = MixinService.factory.createTransformer();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            loader.loadClass("standin.game.Console").getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
