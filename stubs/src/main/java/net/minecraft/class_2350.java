// Stand-in for Minecraft's Direction (intermediary class_2350): the six faces of a block.
package net.minecraft;

public enum class_2350 {
    DOWN("down", 0, -1, 0), field_11036("up", 0, 1, 0), NORTH("north", 0, 0, -1),
    SOUTH("south", 0, 0, 1), WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

    public final String name;
    public final int dx, dy, dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** The face with that name ("up", "north", ...), or null. */
    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.name.equalsIgnoreCase(name)) return d;
        return null;
    }
}
