// Stand-in for Minecraft's AbstractTexture: something the texture manager holds under an id.
package net.minecraft;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
