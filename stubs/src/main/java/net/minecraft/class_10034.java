// Stand-in for Minecraft's BipedEntityRenderState (intermediary class_10034).
package net.minecraft;

public class class_10034 extends class_10426 {
    public float field_53403, field_53404, field_53405 = 1, field_53406;
    public int field_53407;
    public class_1306 field_53408 = class_1306.field_6183;
    public class_1268 field_53409 = class_1268.field_5808;
    public boolean field_53410, field_53411, field_53412, field_53413, field_53414;
    public float field_53415, field_53416, field_53417;
    public class_1799 field_55309 = class_1799.field_8037, field_53418 = class_1799.field_8037,
            field_53419 = class_1799.field_8037, field_53420 = class_1799.field_8037;
}
