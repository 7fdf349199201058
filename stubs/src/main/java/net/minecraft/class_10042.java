// Stand-in for Minecraft's LivingEntityRenderState (intermediary class_10042).
package net.minecraft;

public class class_10042 extends class_10017 {
    public float field_53446, field_53447, field_53448, field_53449, field_53450, field_53451;
    public boolean field_53455, field_53458, field_53459, field_53460;
    public class_2561 field_53464;
    public class_4050 field_53465 = class_4050.field_18076;
}
