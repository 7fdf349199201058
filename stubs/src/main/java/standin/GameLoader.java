// Stand-in for Fabric Loader's Knot class loader: child-first over the built classes, every class through Mixin.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameLoader extends URLClassLoader {
    private static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.asm.", "com.google.", "org.lwjgl.", "org.joml.", "standin."};
    IMixinTransformer transformer;

    GameLoader(URL[] urls, ClassLoader parent) { super(urls, parent); }

    private static boolean parentFirst(String name) {
        if (name.startsWith("standin.game.")) return false;
        for (String p : PARENT) if (name.startsWith(p)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !parentFirst(name)) {
                byte[] b = null;
                URL u = findResource(name.replace('.', '/') + ".class");
                if (u != null) try (InputStream in = u.openStream()) { b = in.readAllBytes(); } catch (IOException e) { throw new ClassNotFoundException(name, e); }
                if (transformer != null) b = transformer.transformClassBytes(name, name, b);
                if (b != null) c = defineClass(name, b, 0, b.length);
            }
            if (c == null) c = getParent().loadClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    public URL getResource(String name) {
        // Child-first, unlike ClassLoader.getResource, which asks the parent before this loader.
        URL u = findResource(name);
        return u != null ? u : super.getResource(name);
    }

    @Override
    public java.util.Enumeration<URL> getResources(String name) throws IOException {
        // When this loader has any match, the parent's are dropped, unlike
        // ClassLoader.getResources, which lists the parent's matches and then this loader's.
        java.util.Enumeration<URL> own = findResources(name);
        return own.hasMoreElements() ? own : super.getResources(name);
    }
}
