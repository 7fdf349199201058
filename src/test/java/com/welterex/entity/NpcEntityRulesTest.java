/*
 * Checks two rules the NPC code relies on: every payload record's CODEC round-trips any value
 * exactly, and NPC data read back from entities.dat is normalised. The codec test finds payload
 * classes by listing their source files and builds one record per flag variant with build. It then
 * compares the decoded record part by part with assertSameValue. The loading test places an NPC
 * through GameRun, copies its saved compound three times with edited fields and writes the file
 * back. It then prints the NPCs' nbt in a second run.
 */
package com.welterex.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welterex.GameRun;
import com.welterex.network.payload.NpcPresetEntry;

import java.lang.reflect.RecordComponent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.NbtList;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the NPC tools rest on: the payloads' wire format and the entity's normalisation of loaded data. */
class NpcEntityRulesTest {
    /**
     * Seven distinct items that build cycles through by index, so neighbouring stack components
     * differ.
     */
    private static final class_1792[] ITEMS = {class_1802.field_8102, class_1802.field_8399, class_1802.field_8547,
            class_1802.field_8255, class_1802.field_27070, class_1802.field_8107, class_1802.field_8575};

    /** Every payload decodes to what was encoded with nothing left over; each boolean is sent true alone once, so no two flags can swap. */
    @Test
    @SuppressWarnings("unchecked")
    void everyPayloadSurvivesItsCodec() throws Exception {
        List<String> names;
        // Names come from files under src/main/java, so the test needs the project root as working
        // directory; only names ending in Payload count.
        try (var files = Files.list(Path.of("src/main/java/com/welterex/network/payload"))) {
            names = files.map(f -> f.getFileName().toString().replace(".java", "")).filter(n -> n.endsWith("Payload")).toList();
        }
        // Adding or removing a payload file changes this count and fails here until the number is
        // updated.
        assertEquals(27, names.size(), names.toString());
        for (String name : names) {
            Class<? extends Record> type = (Class<? extends Record>) Class.forName("com.welterex.network.payload." + name);
            class_9139<class_9129, Object> codec = (class_9139<class_9129, Object>) type.getField("CODEC").get(null);
            // With k boolean components there are k+1 variants. Variant j below k makes only the
            // j-th flag true, and variant k makes all of them false; for example, two flags give
            // true/false, false/true and false/false.
            long flags = Arrays.stream(type.getRecordComponents()).filter(c -> c.getType() == boolean.class).count();
            for (int variant = 0; variant <= flags; variant++) {
                Record sent = build(type, variant);
                class_9129 buf = new class_9129();
                codec.encode(buf, sent);
                assertSameValue(sent, codec.decode(buf), name + " variant " + variant);
                // A further read must throw, which shows the decode consumed exactly the bytes the
                // encode wrote.
                assertThrows(IndexOutOfBoundsException.class, buf::readByte, name + " left bytes unread");
            }
        }
    }

    /** Each component gets a value of its own (shifted by the variant); only the variant-th boolean is true. */
    private static <T extends Record> T build(Class<T> type, int variant) throws Exception {
        RecordComponent[] parts = type.getRecordComponents();
        Object[] args = new Object[parts.length];
        int flag = 0;
        for (int i = 0; i < parts.length; i++) {
            Class<?> t = parts[i].getType();
            // Shifting by the variant gives every variant different values. For example, an int at
            // index 2 gets 1002 in variant 0 and 1003 in variant 1.
            int n = i + variant;
            // The flag counter rises only on boolean components, so it compares the boolean's own
            // position with the variant. The String values start with a non-ASCII ё to exercise
            // multi-byte text. Any type not listed falls through to a two-entry NpcPresetEntry
            // list, built with this variant and the next.
            args[i] = t == boolean.class ? flag++ == variant
                    : t == int.class ? 1000 + n
                    : t == float.class ? n + 0.25f
                    : t == double.class ? n - 0.5
                    : t == String.class ? "ё" + n
                    : t == UUID.class ? new UUID(n, ~n)
                    : t == class_2338.class ? new class_2338(n, -n, 7 * n)
                    : t == class_1304.class ? class_1304.values()[n % 6]
                    : t == class_1799.class ? new class_1799(ITEMS[n % ITEMS.length], 1 + n % 5)
                    : t == byte[].class ? new byte[]{(byte) n, 2, 3}
                    : List.of(build(NpcPresetEntry.class, variant), build(NpcPresetEntry.class, variant + 1));
        }
        // The canonical constructor is looked up by the component types in declaration order,
        // which is also the order of args.
        return type.getDeclaredConstructor(Arrays.stream(parts).map(RecordComponent::getType).toArray(Class[]::new)).newInstance(args);
    }

    /**
     * Recurses into records by accessor and into lists by index, so a failure names a path such as
     * "X variant 1.entries[0].name".
     */
    private static void assertSameValue(Object expected, Object actual, String where) throws Exception {
        if (expected instanceof Record record) {
            for (RecordComponent part : record.getClass().getRecordComponents()) {
                assertSameValue(part.getAccessor().invoke(expected), part.getAccessor().invoke(actual), where + "." + part.getName());
            }
        } else if (expected instanceof List<?> list) {
            assertEquals(list.size(), ((List<?>) actual).size(), where);
            for (int i = 0; i < list.size(); i++) {
                assertSameValue(list.get(i), ((List<?>) actual).get(i), where + "[" + i + "]");
            }
        } else if (expected instanceof byte[] bytes) {
            // Arrays have identity equals, so their contents are compared instead.
            assertArrayEquals(bytes, (byte[]) actual, where);
        } else {
            // An item stack has no equals: its printed form holds item, count and components.
            assertEquals(String.valueOf(expected), String.valueOf(actual), where);
        }
    }

    /** Saved NPC data read back goes through the setters: scale clamped (NaN gives 1), name cut to 64, unknown skin type or model replaced, a bad look-target UUID dropped. */
    @Test
    void loadedDataIsNormalised(@TempDir Path world) throws Exception {
        // One NPC placed with the stick on a block's top face gives a saved compound to use as a
        // template.
        GameRun.run(world, "give welterex:npc_stick", "useon 3 63 4 up");
        Path file = world.resolve("entities.dat");
        class_2487 root = class_2507.method_30613(file, class_2505.method_53898());
        class_2487 saved = root.getList("Entities", 10).getCompound(0);
        // The UUID is removed so that the three copies made from this template do not all carry
        // the same one.
        saved.remove("UUID");
        NbtList npcs = new NbtList();
        // Scale, name, skin type, skin value, model.
        String[][] cases = {{"25", "x".repeat(70), "foo", "alex", "dragon"}, {"0.01", "Bob", "default", "bob", "zombie"},
                {"NaN", "", "username", "Notch", "alex"}};
        // Case one expects scale 25 to clamp to 20, the 70-character name to be cut to 64, and
        // "foo" and "dragon" to be replaced, while alex is kept. Case two expects 0.01 to rise to
        // 0.05 and bob to be replaced by steve under the default skin type. Case three expects NaN
        // to become 1 and a username skin to keep Notch.
        for (String[] c : cases) {
            class_2487 npc = saved.copy();
            npc.method_10548("Scale", Float.parseFloat(c[0]));
            npc.method_10582("NpcName", c[1]);
            npc.method_10582("SkinType", c[2]);
            npc.method_10582("SkinValue", c[3]);
            npc.method_10582("ModelType", c[4]);
            npc.method_10556("LookAtPlayer", true);
            // Following is switched on, but the stored target cannot be parsed as a UUID.
            npc.method_10582("LookAtPlayerUuid", "not-a-uuid");
            npcs.add(npc);
        }
        // The edited copies replace the whole entity list, so the next run loads exactly these
        // three.
        root.method_10566("Entities", npcs);
        class_2507.method_30614(root, file);

        // One tick lets each NPC update once before its data is printed.
        String out = GameRun.run(world, "tick", "nbt 1", "nbt 2", "nbt 3");
        List<String> nbt = GameRun.lines(out, "[nbt]");
        assertEquals(3, nbt.size(), out);
        String[][] expected = {{"Scale:20.0f", "NpcName:\"" + "x".repeat(64) + "\"", "SkinType:\"default\",SkinValue:\"alex\",ModelType:\"steve\""},
                {"Scale:0.05f", "SkinType:\"default\",SkinValue:\"steve\",ModelType:\"zombie\""},
                {"Scale:1.0f", "SkinType:\"username\",SkinValue:\"Notch\",ModelType:\"alex\""}};
        for (int i = 0; i < 3; i++) {
            // Following stays on, but with no target the NPC keeps its yaw.
            for (String part : expected[i]) {
                // LookAtPlayer:1b followed directly by Pose shows that no LookAtPlayerUuid key was
                // written back.
                assertTrue(nbt.get(i).contains(part) && nbt.get(i).contains("LookAtPlayer:1b,Pose") && nbt.get(i).contains("Rotation:[180.0f,0.0f]"),
                        part + " not in " + nbt.get(i));
            }
        }
    }
}
