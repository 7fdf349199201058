// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617) and its Context (class_5618).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    EntityRenderer<T, ?> create(class_5618 context);

    class class_5618 {
        /**
         * Makes its own loader; the game's Context receives these through its constructor.
         */
        private final EntityModelLoader modelLoader = new EntityModelLoader();
        private final EquipmentRenderer equipmentRenderer = new EquipmentRenderer();
        public final ItemModelManager itemModelManager = new ItemModelManager();

        public class_630 method_32167(class_5601 layer) {
            return modelLoader.getModelPart(layer);
        }

        public EntityModelLoader method_32170() {
            return modelLoader;
        }

        public EquipmentRenderer method_64072() {
            return equipmentRenderer;
        }
    }
}
