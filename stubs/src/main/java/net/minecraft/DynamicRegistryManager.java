// Stand-in for Minecraft's DynamicRegistryManager: looks registries up by key (one shared instance).
package net.minecraft;

public final class DynamicRegistryManager {
    public static final DynamicRegistryManager INSTANCE = new DynamicRegistryManager();

    private DynamicRegistryManager() {
    }

    static {
        class_7923.ENCHANTMENT.getKey(); // loading Registries creates the static registries
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> r = class_2378.ALL.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) r;
    }
}
