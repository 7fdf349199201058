// Stand-in for Minecraft's TextureManager: registered textures by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextureManager {
    public final Map<class_2960, AbstractTexture> textures = new LinkedHashMap<>();

    public void method_4616(class_2960 id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public AbstractTexture getTexture(class_2960 id) {
        // Gives null for an unregistered id, unlike Minecraft, which creates and registers a
        // resource-backed texture for it.
        return textures.get(id);
    }
}
