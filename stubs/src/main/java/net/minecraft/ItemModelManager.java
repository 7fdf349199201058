// Stand-in for Minecraft's ItemModelManager: which item model a held stack shows (here: the item id).
package net.minecraft;

public class ItemModelManager {
    public String modelOf(class_1799 stack) {
        return stack.method_7960() ? null : stack.getItem().getId().toString();
    }
}
