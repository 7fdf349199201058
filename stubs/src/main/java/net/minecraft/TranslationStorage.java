// Stand-in for Minecraft's language storage: every assets/*/lang/en_us.json on the context class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class TranslationStorage {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> map;

    public static synchronized String get(String key) {
        if (map == null) map = load();
        return map.getOrDefault(key, key);
    }

    /** The translation of key with its arguments (texts keep their own styles), piece by piece. */
    static void format(String key, Object[] args, class_2583 style, BiConsumer<class_2583, String> out) {
        String f = get(key);
        Matcher m = ARG.matcher(f);
        int pos = 0, next = 0;
        while (m.find()) {
            emit(out, style, f.substring(pos, m.start()));
            pos = m.end();
            if (m.group(2).equals("%")) {
                emit(out, style, "%");
                continue;
            }
            // Minecraft accepts only %s, %n$s and %%, and shows the whole raw translation if any
            // placeholder is unsupported or out of range. This stub treats any letter like %s and
            // leaves only the bad placeholder as written.
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (i < 0 || i >= args.length) emit(out, style, m.group());
            else if (args[i] instanceof class_2561 t) t.visit(out, style);
            else emit(out, style, String.valueOf(args[i]));
        }
        emit(out, style, f.substring(pos));
    }

    private static void emit(BiConsumer<class_2583, String> out, class_2583 style, String s) {
        if (!s.isEmpty()) out.accept(style, s);
    }

    private static Map<String, String> load() {
        Map<String, String> m = new HashMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (URL u : Collections.list(cl.getResources("assets"))) {
                if (u.getProtocol().equals("file")) {
                    try (Stream<Path> dirs = Files.list(Path.of(u.toURI()))) {
                        for (Path p : (Iterable<Path>) dirs::iterator) {
                            Path lang = p.resolve("lang/en_us.json");
                            if (Files.isRegularFile(lang)) read(Files.newInputStream(lang), m);
                        }
                    }
                } else if (u.openConnection() instanceof JarURLConnection c) {
                    JarFile jar = c.getJarFile();
                    for (JarEntry e : Collections.list(jar.entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(e), m);
                }
            }
        } catch (Exception e) {
            System.err.println("[lang] " + e);
        }
        return m;
    }

    private static void read(InputStream in, Map<String, String> m) throws Exception {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                m.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
