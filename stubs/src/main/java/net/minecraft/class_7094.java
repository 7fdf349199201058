// Stand-in for Minecraft's AnimationState (intermediary class_7094): running since a given age, or stopped.
package net.minecraft;

public class class_7094 {
    private int startAge = Integer.MIN_VALUE;

    public void method_41324(int age) {
        if (!isRunning()) startAge = age;
    }

    public void method_41325() {
        startAge = Integer.MIN_VALUE;
    }

    public boolean isRunning() {
        return startAge != Integer.MIN_VALUE;
    }
}
