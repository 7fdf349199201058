// Stand-in for Minecraft's TrackedDataHandler: how a tracked value is copied to the client.
package net.minecraft;

@FunctionalInterface
public interface TrackedDataHandler<T> {
    T copy(T value);
}
