// Stand-in for Minecraft's BlockState (intermediary class_2680): the block at a position, by id.
package net.minecraft;

public record class_2680(class_2960 id) {
}
