// Stand-in for Minecraft's BlockHitResult: the block and face a use-on-block click hit (UseBlockCallback passes it).
package net.minecraft;

public record BlockHitResult(class_2338 blockPos, class_2350 side) {
}
