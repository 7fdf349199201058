// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): the joined player, its game mode and its actions.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 networkHandler;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public class_1934 getGameMode() {
        return gameMode;
    }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        return true;
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    /** The source commands typed by this player run as (op level 4). */
    public class_2168 getCommandSource() {
        return new class_2168(server, method_51469(), this, 4);
    }

    /** Right-click in the air: with something in hand, UseItemCallback, then the held item's use. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return class_1269.field_5811;
        class_1269 result = UseItemCallback.EVENT.invoker().interact(this, method_37908(), hand);
        return result != class_1269.field_5811 ? result : stack.getItem().method_7836(method_37908(), this, hand);
    }

    /** Right-click on a block face: UseBlockCallback, then the item's useOnBlock; a PASS goes on to useItem. Air (y > 63) is a miss. */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        class_1268 hand = class_1268.field_5808;
        if (pos.method_10264() > 63) return useItem(hand);
        BlockHitResult hit = new BlockHitResult(pos, side);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, method_37908(), hand, hit);
        class_1799 stack = method_5998(hand);
        if (result == class_1269.field_5811 && !stack.method_7960()) result = stack.getItem().method_7884(new class_1838(this, hand, hit));
        return result == class_1269.field_5811 ? useItem(hand) : result;
    }

    /** Left-click on a block face: AttackBlockCallback (the flat ground itself never breaks). */
    public class_1269 attackBlock(class_2338 pos, class_2350 side) {
        return AttackBlockCallback.EVENT.invoker().interact(this, method_37908(), class_1268.field_5808, pos, side);
    }

    /** Right-click on an entity: its interact, and a PASS goes on to useItem. */
    public class_1269 interactEntity(class_1297 entity) {
        class_1269 result = entity.method_5688(this, class_1268.field_5808);
        return result == class_1269.field_5811 ? useItem(class_1268.field_5808) : result;
    }

    /** Left-click on an entity: 1 point of player damage; true when it took it. */
    public boolean attackEntity(class_1297 entity) {
        return entity.method_64397(method_51469(), new class_1282("player", this), 1f);
    }
}
