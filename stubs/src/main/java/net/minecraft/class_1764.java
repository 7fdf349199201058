// Stand-in for Minecraft's CrossbowItem (intermediary class_1764): a use loads an arrow, the next use shoots it.
package net.minecraft;

import java.util.List;

public class class_1764 extends class_1792 {
    public class_1764(class_1793 settings) {
        super(settings);
    }

    public static boolean method_7781(class_1799 stack) {
        List<class_1799> loaded = stack.method_57824(class_9334.CHARGED_PROJECTILES);
        return loaded != null && !loaded.isEmpty();
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Shooting just clears the load, and loading is instant without ammo, unlike Minecraft.
        if (method_7781(stack)) {
            stack.method_57381(class_9334.CHARGED_PROJECTILES);
        } else {
            stack.method_57379(class_9334.CHARGED_PROJECTILES, List.of(new class_1799(class_1802.field_8107)));
        }
        return class_1269.field_5812;
    }
}
