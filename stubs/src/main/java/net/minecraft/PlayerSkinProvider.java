// Stand-in for Minecraft's PlayerSkinProvider, answering as an offline game: each profile gets its default skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class PlayerSkinProvider {
    /** Stand-in for SkinTextures: comp_1626 is the skin texture. */
    public record SkinTextures(class_2960 comp_1626, boolean slim) {
    }

    /** Steve (wide) or Alex (slim), picked from the profile's UUID by a plain rule: uuid.hashCode() & 1. */
    public CompletableFuture<Optional<SkinTextures>> method_52863(GameProfile profile) {
        boolean slim = (profile.getId().hashCode() & 1) == 1;
        class_2960 texture = class_2960.method_60656(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
        return CompletableFuture.completedFuture(Optional.of(new SkinTextures(texture, slim)));
    }
}
