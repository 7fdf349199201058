// Stand-in for Minecraft's PlayerEntityRenderState (intermediary class_10055).
package net.minecraft;

public class class_10055 extends class_10034 {
    public float field_53521, field_53534;
    public boolean field_53522, field_53530, field_53531, field_53532, field_53535, field_53542;
    public boolean field_53543, field_53544, field_53545, field_53546;
    public int field_53541;
}
