// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): takes the vertices of one render layer; here it only knows the layer.
package net.minecraft;

public interface class_4588 {
    class_1921 layer();
}
