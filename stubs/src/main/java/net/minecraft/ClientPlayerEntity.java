// Stand-in for Minecraft's ClientPlayerEntity: the client's copy of its own player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class ClientPlayerEntity extends class_1657 {
    public ClientPlayerEntity(ClientWorld world, GameProfile profile) {
        super(world, profile);
    }
}
