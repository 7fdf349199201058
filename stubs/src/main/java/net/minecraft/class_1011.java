// Stand-in for Minecraft's NativeImage (intermediary class_1011): ARGB pixels in an int array, PNG in and out.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * In Minecraft, useStb picks which native allocator holds the pixels; this stub ignores it.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_49277(byte[] png) throws IOException {
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(png));
        if (read == null) throw new IOException("Could not load image");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public int method_61940(int x, int y) {
        return pixels[index(x, y)];
    }

    public void method_61941(int x, int y, int argb) {
        pixels[index(x, y)] = argb;
    }

    public void method_4326(int x, int y, int w, int h, int argb) {
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) method_61941(i, j, argb);
        }
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of " + width + "x" + height);
        return y * width + x;
    }

    public void method_4314(Path path) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, pixels, 0, width);
        if (!ImageIO.write(out, "png", path.toFile())) throw new IOException("No PNG writer");
    }

    public class_1011 copy() {
        class_1011 copy = new class_1011(width, height, false);
        System.arraycopy(pixels, 0, copy.pixels, 0, pixels.length);
        return copy;
    }

    /**
     * Closing frees nothing here and the image stays usable. Minecraft's NativeImage frees its
     * native memory on close, and later pixel access then fails.
     */
    @Override
    public void close() {
    }
}
