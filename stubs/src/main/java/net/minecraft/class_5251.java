// Stand-in for Minecraft's TextColor (intermediary class_5251): an RGB colour, named when it comes from a Formatting.
package net.minecraft;

public record class_5251(int rgb, String name) {
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb & 0xFFFFFF, null);
    }

    static class_5251 of(class_124 f) {
        return new class_5251(f.rgb, f.name);
    }

    /** "#RRGGBB". */
    public String hex() {
        return String.format("#%06X", rgb);
    }

    @Override
    public String toString() {
        return name != null ? name : hex();
    }
}
