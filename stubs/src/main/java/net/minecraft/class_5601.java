// Stand-in for Minecraft's EntityModelLayer (intermediary class_5601): a model id and layer name, plus the part tree it yields.
package net.minecraft;

public class class_5601 {
    public final class_2960 id;
    public final String name;
    final String tree;

    public class_5601(class_2960 id, String name, String tree) {
        this.id = id;
        this.name = name;
        this.tree = tree;
    }

    @Override
    public String toString() {
        return id + "#" + name;
    }
}
