package com.welterex.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welterex.GameRun;
import com.welterex.client.compat.SkinLayers3dCompat;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.NbtList;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_572.class_573;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The NPC renderer, seen through the console's `render` after setting the NPC up in the editor. */
class RenderTest {
    @TempDir
    Path dir;

    /** The printed output split at each `render` line: the [render] lines of the n-th frame. */
    private static List<String> frames(String out) {
        List<String> frames = new ArrayList<>();
        for (String part : out.split("> render\n")) frames.add(String.join("\n", GameRun.lines(part, "[render]")));
        return frames.subList(1, frames.size());
    }

    @Test
    void npcDrawnAsSetInTheEditor() throws Exception {
        List<String> lines = new ArrayList<>(List.of(
                "give minecraft:bow", "give minecraft:diamond_helmet", "give welterex:npc_stick", "slot 2",
                "useon 0 63 0 up", "interact 2",
                // Display: a two-line coloured name shown, hurt, scale 150 %.
                "type 3 &#FF0000Red|two", "click 4", "click 8", "click 10", "key a ctrl", "type 10 150",
                // Pose: left arm pitch 45, head yaw 30.
                "click 1", "click 5", "click 12", "key a ctrl", "type 12 45", "click 3", "click 14", "key a ctrl", "type 14 30",
                // Inventory: bow in the right hand, helmet on the head, right hand in use (bow drawn).
                "click 2", "click 3", "click 10", "click 7", "click 13", "click 4", "tick", "render",
                // Hand no longer in use, idle animation on.
                "click 4", "click 0", "click 9", "tick 5", "render",
                // Type: creeper (17th entry after the player).
                "click 7"));
        lines.addAll(Collections.nCopies(17, "scroll -1"));
        lines.addAll(List.of("click 8", "tick", "render", "click 4", "tick", "render",
                // Hidden from the NPC list.
                "close", "use", "click 6", "tick", "render"));
        Path world = dir.resolve("w");
        List<String> f = frames(GameRun.run(world, lines.toArray(String[]::new)));
        assertEquals(5, f.size(), String.join("\n----\n", f));

        String drawn = f.get(0);
        assertTrue(drawn.contains("model minecraft:player#main\n[render] texture minecraft:textures/entity/player/wide/steve.png (entity_cutout_no_cull) hurt\n[render] scale 1.406 1.406 1.406"), drawn);
        assertTrue(drawn.contains("part head pitch=0.0 yaw=30.0 roll=0.0"), drawn);
        // Bow drawn: both arms raised, the stored left-arm pose gives way to the two-handed pose.
        assertTrue(drawn.contains("part right_arm pitch=-90.0 yaw=0.0 roll=0.0") && drawn.contains("part left_arm pitch=-90.0 yaw=0.0 roll=0.0"), drawn);
        assertTrue(drawn.contains("equipment head minecraft:diamond_helmet") && drawn.contains("item minecraft:bow in right_hand"), drawn);
        assertTrue(drawn.endsWith("label {#FF0000}Red{}\n[render] label two"), drawn);

        // Idle: the stored pose is added to the swaying arms; the held bow bends the right arm.
        String idle = f.get(1);
        assertTrue(idle.contains("part left_arm pitch=43.5 yaw=0.0 roll=-1.5") && idle.contains("part right_arm pitch=-34.0 yaw=-4.6 roll=1.5"), idle);

        String creeper = f.get(2);
        assertTrue(creeper.contains("texture minecraft:textures/entity/creeper/creeper.png (entity_cutout_no_cull) hurt"), creeper);
        assertTrue(creeper.contains("part head pitch=0.0 yaw=30.0") && creeper.contains("part left_front_leg pitch=45.0"), creeper);
        assertTrue(creeper.endsWith("label {#FF0000}Red{}\n[render] label two"), creeper);
        // Show off: the mob model without its label.
        assertTrue(f.get(3).contains("texture minecraft:textures/entity/creeper/creeper.png") && !f.get(3).contains("label"), f.get(3));

        assertEquals("[render] entity welterex:npc #2 at 0.50 64.00 0.50", f.get(4));

        // Sneaking and sitting have no control in the editor; they come from the saved data (an NBT editor).
        Path saved = world.resolve("entities.dat");
        class_2487 root = class_2507.read(saved);
        class_2487 npc = ((NbtList) root.getList("Entities", 10)).getCompound(0);
        npc.method_10582("ModelType", "alex");
        npc.method_10556("Hidden", false);
        npc.method_10556("IdleAnimation", false);
        npc.method_10556("SneakingPose", true);
        npc.method_10556("SittingPose", true);
        class_2507.method_30614(root, saved);
        String sitting = frames(GameRun.run(world, "render")).get(0);
        assertTrue(sitting.contains("model minecraft:player_slim#main\n[render] texture"), sitting);
        // Sneaking lowers the upper body by 3, sitting everything by 10; the overlays stay on their parts.
        assertTrue(sitting.contains("part head pitch=0.0 yaw=30.0 roll=0.0 visible=true y=13.0\n[render]   part hat pitch=0.0 yaw=0.0 roll=0.0 visible=true\n"), sitting);
        assertTrue(sitting.contains("part right_leg pitch=-90.0 yaw=15.0 roll=0.0 visible=true y=10.0\n[render]   part right_pants pitch=0.0 yaw=0.0 roll=0.0 visible=true\n"), sitting);
        assertTrue(sitting.contains("part left_leg pitch=-90.0 yaw=-15.0 roll=0.0 visible=true y=10.0"), sitting);
    }

    private static Object call(Class<?> owner, String name, Object... args) throws Exception {
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void handPoseChoice() throws Exception {
        class_1799 bow = new class_1799(class_1802.field_8102), crossbow = new class_1799(class_1802.field_8399);
        assertEquals(class_573.field_3409, call(WelteRexRenderer.class, "armPose", class_1799.field_8037, true));
        assertEquals(class_573.field_3410, call(WelteRexRenderer.class, "armPose", bow, false));
        assertEquals(class_573.field_3403, call(WelteRexRenderer.class, "armPose", bow, true));
        assertEquals(class_573.field_3406, call(WelteRexRenderer.class, "armPose", new class_1799(class_1802.field_8255), true));
        assertEquals(class_573.field_3407, call(WelteRexRenderer.class, "armPose", new class_1799(class_1802.field_8547), true));
        assertEquals(class_573.field_3405, call(WelteRexRenderer.class, "armPose", crossbow, true));
        crossbow.method_57379(class_9334.CHARGED_PROJECTILES, List.of(new class_1799(class_1802.field_8107)));
        assertEquals(class_573.field_3408, call(WelteRexRenderer.class, "armPose", crossbow, false));

        // Which arm keeps its item pose instead of the stored rotation.
        WelteRexRenderState state = new WelteRexRenderState();
        state.field_55304 = class_573.field_3410;
        state.field_55306 = class_573.field_3409;
        assertEquals(false, call(WelteRexModel.class, "shouldKeepItemPose", state, true));
        state.usingRightHand = true;
        assertEquals(true, call(WelteRexModel.class, "shouldKeepItemPose", state, true));
        assertEquals(false, call(WelteRexModel.class, "shouldKeepItemPose", state, false));
        state.usingRightHand = false;
        state.field_55304 = class_573.field_3403;
        assertEquals(true, call(WelteRexModel.class, "shouldKeepItemPose", state, false));
        state.field_55304 = class_573.field_3409;
        state.field_55306 = class_573.field_3406;
        assertEquals(true, call(WelteRexModel.class, "shouldKeepItemPose", state, false));
        assertEquals(false, call(WelteRexModel.class, "shouldKeepItemPose", state, true));
    }

    private static String runs(class_2561 text) {
        StringBuilder b = new StringBuilder();
        text.visitRuns((s, t) -> b.append(s.getColor() == null ? "" : "{" + s.getColor().hex() + (s.isBold() ? " bold}" : "}")).append(t));
        return b.toString();
    }

    @Test
    void labelColours() throws Exception {
        // The text after a colour code keeps it; other '&' codes become '§' codes (here bold).
        assertEquals("a{#FF0000}b{#FF0000 bold}c", runs((class_2561) call(WelteRexRenderer.class, "colorizeText", "a&#FF0000b&lc")));
        assertEquals("{#00FF00}x{#0000AA}y", runs((class_2561) call(WelteRexRenderer.class, "colorizeText", "&#00ff00x&#0000AAy")));
        assertFalse(runs((class_2561) call(WelteRexRenderer.class, "colorizeText", "x&#12345z")).contains("{#"));
        assertEquals("", runs((class_2561) call(WelteRexRenderer.class, "colorizeText", "  ")));
    }

    @Test
    void skinLayers3dStaysOffWithoutTheMod() {
        // Not loaded here: it returns before touching the model, the state or any Skin Layers 3D class
        // (with the mod loaded, a null state would fail at once).
        SkinLayers3dCompat.applyNpcLayers(null, null);
    }
}
