// Stand-in for Minecraft's NbtIo (intermediary class_2507): a compound to and from a GZIP'd file (own simple binary layout).
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        Files.createDirectories(path.toAbsolutePath().getParent());
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp)))) {
            nbt.write(out);
        }
        Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
    }

    public static class_2487 method_30613(Path path, class_2505 sizeTracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
            return class_2487.readBody(in);
        }
    }

    /** The compound in the file, or null when there is no such file. */
    public static class_2487 read(Path path) throws IOException {
        return Files.exists(path) ? method_30613(path, class_2505.method_53898()) : null;
    }
}
