// Stand-in for Minecraft's ModelPart (intermediary class_630): a named part with a transform and child parts; drawing records it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_630 {
    public final String name;
    public final Map<String, class_630> children = new LinkedHashMap<>();
    private final class_5603 defaultTransform;
    public float pivotX, field_3656, pivotZ;
    public float field_3654, field_3675, field_3674;
    public float field_37938 = 1, field_37939 = 1, field_37940 = 1;
    public boolean field_3665 = true;
    public boolean field_38456;
    /** On a root part: the model layer it was baked from, named by `render`. */
    class_5601 layer;

    public class_630(String name, class_5603 defaultTransform) {
        this.name = name;
        this.defaultTransform = defaultTransform;
        resetTransform();
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    public class_5603 method_41921() {
        return defaultTransform;
    }

    public void resetTransform() {
        pivotX = defaultTransform.pivotX();
        field_3656 = defaultTransform.pivotY();
        pivotZ = defaultTransform.pivotZ();
        field_3654 = defaultTransform.comp_3000();
        field_3675 = defaultTransform.comp_3001();
        field_3674 = defaultTransform.comp_3002();
        field_37938 = field_37939 = field_37940 = 1;
    }

    /**
     * Scales are not copied here, unlike the game's copyTransform, which copies them too.
     */
    public void copyTransform(class_630 other) {
        pivotX = other.pivotX;
        field_3656 = other.field_3656;
        pivotZ = other.pivotZ;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
    }

    // Records this part (rotations in degrees), then its children; an invisible part hides its children too.
    public void render(String indent) {
        // Writes a log line instead of drawing; the game applies the part's transform and emits
        // its cuboids' vertices.
        RenderLog.add(String.format("%spart %s pitch=%.1f yaw=%.1f roll=%.1f visible=%s%s%s", indent, name,
                Math.toDegrees(field_3654) + 0.0, Math.toDegrees(field_3675) + 0.0, Math.toDegrees(field_3674) + 0.0, field_3665,
                field_38456 ? " hidden" : "", field_3656 != defaultTransform.pivotY() ? String.format(" y=%.1f", field_3656) : ""));
        if (field_3665) children.values().forEach(child -> child.render(indent + "  "));
    }
}
