// Stand-in for Minecraft's EntityType (intermediary class_1299): a factory, a size, and a registered id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /**
     * Each of these mob types builds a plain class_1308 here, unlike Minecraft, where each has its
     * own entity class.
     */
    public static final class_1299<class_1308> ZOMBIE = vanilla("zombie", class_1308::new, 0.6f, 1.95f);
    public static final class_1299<class_1308> SKELETON = vanilla("skeleton", class_1308::new, 0.6f, 1.99f);
    public static final class_1299<class_1308> CREEPER = vanilla("creeper", class_1308::new, 0.6f, 1.7f);
    public static final class_1299<class_1308> COW = vanilla("cow", class_1308::new, 0.9f, 1.4f);
    public static final class_1299<class_1308> PIG = vanilla("pig", class_1308::new, 0.9f, 0.9f);
    public static final class_1299<class_1531> field_6131 = vanilla("armor_stand", class_1531::new, 0.5f, 1.975f);
    public static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, 0.25f, 0.25f);
    public static final class_1299<class_1533> ITEM_FRAME = vanilla("item_frame", class_1533::new, 0.5f, 0.5f);
    /** Players are made by the server when they join, never by the factory. */
    public static final class_1299<class_1657> PLAYER = vanilla("player", (t, w) -> null, 0.6f, 1.8f);

    private final class_4049<T> factory;
    public final class_4048 dimensions;

    /** Registers the vanilla types above (the server calls it before anything looks types up by id). */
    public static void bootstrap() {
    }

    class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), new class_1299<>(factory, new class_4048(w, h)));
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.create(this, world);
    }

    public class_2960 getId() {
        return class_7923.field_41177.method_10221(this);
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** EntityType.Builder: create(factory, group), dimensions(width, height), build(key). */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private class_4048 dimensions = new class_4048(0.6f, 1.8f);

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is ignored here, unlike Minecraft, which keeps it.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            dimensions = new class_4048(width, height);
            return this;
        }

        /**
         * The key is ignored here, unlike Minecraft, which derives the type's translation key and
         * loot table from it.
         */
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, dimensions);
        }
    }
}
