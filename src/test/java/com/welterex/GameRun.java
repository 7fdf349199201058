package com.welterex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Runs the start (stubs/run) on a world folder with console lines, as a player types them, and returns what it printed. */
public final class GameRun {
    private GameRun() {
    }

    public static String run(Path world, String... lines) throws IOException, InterruptedException {
        Path out = Files.createTempFile("welterex-run", ".txt");
        Process process = new ProcessBuilder("bash", "stubs/run", "--world", world.toString())
                .redirectOutput(out.toFile())
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        process.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new IllegalStateException("the game did not stop");
        }
        String printed = Files.readString(out, StandardCharsets.UTF_8);
        Files.delete(out);
        return printed;
    }

    /** The printed lines that start with the prefix, e.g. "[chat]". */
    public static java.util.List<String> lines(String printed, String prefix) {
        return printed.lines().filter(line -> line.startsWith(prefix)).toList();
    }
}
