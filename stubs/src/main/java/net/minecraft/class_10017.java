// Stand-in for Minecraft's EntityRenderState (intermediary class_10017): what a renderer needs of an entity for one frame.
package net.minecraft;

public class class_10017 {
    public float field_53328;
    public boolean field_53333, field_53334;
    public double squaredDistance;
    public class_2561 field_53337;
}
