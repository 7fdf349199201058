// Stand-in for Minecraft's RegistryKey (intermediary class_5321): the id of an entry within a registry.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 method_29177) {
    private static final class_2960 ROOT = class_2960.method_60656("root");

    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(ROOT, id);
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.method_29177(), id);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + method_29177 + "]";
    }
}
