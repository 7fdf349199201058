// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a profile, an inventory and messages to the client.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final PlayerInventory inventory = new PlayerInventory();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public PlayerInventory method_31548() {
        return inventory;
    }

    /** Shown on the (single) client: chat, or the action bar when overlay. */
    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().addMessage(message, overlay);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.getEquipped(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.equip(slot, stack);
    }

    /** Also the whole inventory and the selected slot. */
    @Override
    void syncTo(class_1297 copy, boolean fresh) {
        super.syncTo(copy, fresh);
        PlayerInventory other = ((class_1657) copy).inventory;
        for (int i = 0; i < inventory.method_5439(); i++) other.setStack(i, inventory.method_5438(i).method_7972());
        other.selectedSlot = inventory.selectedSlot;
    }
}
