// Stand-in for Minecraft's RenderLayer (intermediary class_1921): how a texture is drawn; here only its kind and texture id.
package net.minecraft;

public class class_1921 {
    public final String kind;
    public final class_2960 texture;

    public class_1921(String kind, class_2960 texture) {
        this.kind = kind;
        this.texture = texture;
    }

    /**
     * Builds a new layer on each call, whereas vanilla memoizes these layers per texture, so
     * identity comparisons differ.
     */
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    public static class_1921 method_55251(class_2960 texture, float u, float v) {
        return new class_1921(String.format("breeze_wind u=%.2f v=%.2f", u, v), texture);
    }

    public static class_1921 method_55252(class_2960 texture) {
        return new class_1921("entity_translucent_emissive", texture);
    }

    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921("gui_textured", texture);
    }

    @Override
    public String toString() {
        return texture + " (" + kind + ")";
    }
}
