// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132): entities here need no attribute values.
package net.minecraft;

public class class_5132 {
    public static class class_5133 {
    }
}
