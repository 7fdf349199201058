/*
 * Attaches 3D skin-layer meshes from the skinlayers3d mod to the six parts of an NPC model,
 * reaching that mod only through reflection, so this code also runs when the mod is absent.
 * applyNpcLayers takes six meshes for a texture and slim flag from a cache, or builds them from
 * the skin image, then injects each into its part with a named offset. When no meshes are
 * available it clears those parts instead. Reflected classes and methods are looked up lazily and
 * kept in static fields. Failures while building or injecting set the disabled flag, which no code
 * here resets, so later calls skip the work.
 */
package com.welterex.client.compat;

import com.welterex.client.render.WelteRexModel;
import com.welterex.client.render.WelteRexRenderState;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class SkinLayers3dCompat {
    /**
     * Read once when the class initialises, so a mod list that changes later is not seen.
     */
    private static final boolean LOADED = FabricLoader.getInstance().isModLoaded("skinlayers3d");

    /**
     * Volatile so that once a failure sets it on one thread, other render threads see it; only
     * applyNpcLayers, markPlayerModelIgnored and the failure paths read or write it.
     */
    private static volatile boolean disabled;
    /**
     * These lookup caches start null and are filled on first successful lookup; each lookup always
     * yields the same member, so two threads racing only repeat the work.
     */
    private static Method setInjectedMesh;
    private static Method setIgnored;
    private static Method getTexture;
    private static Method getMeshHelper;
    private static Method create3DMesh;
    private static Class<?> offsetProviderClass;
    /**
     * Keyed by texture and slim flag; holds the six-mesh arrays in head, body, left arm, right
     * arm, left leg, right leg order, and only stores arrays whose image check passed.
     */
    private static final Map<MeshKey, Object[]> MESH_CACHE = new ConcurrentHashMap<>();

    private SkinLayers3dCompat() {
    }

    public static void applyNpcLayers(WelteRexModel model, WelteRexRenderState renderState) {
        if (!LOADED || disabled) return;
        try {
            Object[] meshes = getMeshes(renderState.skinTexture, renderState.isSlimModel());
            if (meshes == null) {
                // Without meshes the parts are cleared so meshes injected for an earlier texture
                // are not left on them.
                clearInjectedMeshes(model.field_3394, model.field_3483, model.field_3484, model.field_3486,
                        model.field_3482, model.field_3479);
                return;
            }
            // offset returns null when the named field cannot be found, and that null is passed on
            // as the offset argument.
            setInjectedMesh(model.field_3394, meshes[0], offset("HEAD"));
            setInjectedMesh(model.field_3483, meshes[1], offset("BODY"));
            // The slim flag picks both the arm mesh width, 3 instead of 4, and the offset name,
            // e.g. LEFT_ARM_SLIM instead of LEFT_ARM.
            setInjectedMesh(model.field_3484, meshes[2], offset(renderState.isSlimModel() ? "LEFT_ARM_SLIM" : "LEFT_ARM"));
            setInjectedMesh(model.field_3486, meshes[3], offset(renderState.isSlimModel() ? "RIGHT_ARM_SLIM" : "RIGHT_ARM"));
            setInjectedMesh(model.field_3482, meshes[4], offset("LEFT_LEG"));
            setInjectedMesh(model.field_3479, meshes[5], offset("RIGHT_LEG"));
        } catch (RuntimeException | LinkageError ignored) {
            // Any runtime or linkage failure turns the feature off for the rest of the run and
            // removes whatever was already injected.
            disabled = true;
            clearInjectedMeshes(model.field_3394, model.field_3483, model.field_3484, model.field_3486,
                    model.field_3482, model.field_3479);
        }
    }

    /**
     * Checks only LOADED, not disabled, so it still works after a failure has disabled injection.
     * Failures on one part are swallowed so the remaining parts are still cleared; signatures
     * other than one or two parameters are skipped.
     */
    public static void clearInjectedMeshes(class_630... parts) {
        if (!LOADED) return;
        Method method = getSetInjectedMesh();
        if (method == null) return;
        for (class_630 part : parts) {
            try {
                if (method.getParameterCount() == 2) {
                    method.invoke(part, null, null);
                } else if (method.getParameterCount() == 1) {
                    // The null is wrapped in an array because passing a bare null as the varargs
                    // would hand invoke a null argument array instead of one null argument.
                    method.invoke(part, new Object[]{null});
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
    }

    public static void markPlayerModelIgnored(Object model) {
        if (!LOADED || disabled || model == null) return;
        Method method = getSetIgnored();
        if (method == null) return;
        try {
            // Failures are ignored without setting disabled, so mesh injection keeps working if
            // only this call breaks.
            method.invoke(model, true);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    private static Object[] getMeshes(class_2960 texture, boolean slimModel) {
        if (texture == null) return null;
        MeshKey key = new MeshKey(texture, slimModel);
        Object[] cached = MESH_CACHE.get(key);
        if (cached != null) return cached;
        try {
            Method m = getGetTexture();
            // The argument array follows whatever parameter count getTexture has: the texture goes
            // first and any further parameters receive null.
            Object[] args = new Object[m.getParameterCount()];
            if (args.length == 0) {
                disabled = true;
                return null;
            }
            args[0] = texture;
            class_1011 image = (class_1011) m.invoke(null, args);
            // Images where method_4307 or method_4323 is not 64 give null without being cached, so
            // the texture is checked again on the next call.
            if (image == null || image.method_4307() != 64 || image.method_4323() != 64) return null;
            // Invoked with a null receiver, so getMeshHelper has to be static.
            Object helper = getGetMeshHelper().invoke(null);
            // Order: head, body, left arm, right arm, left leg, right leg (overlay regions of the skin)
            Object[] meshes = new Object[]{
                    createMesh(helper, image, 8, 8, 8, 32, 0, false, 0.6F),
                    createMesh(helper, image, 8, 12, 4, 16, 32, true, 0.0F),
                    slimModel ? createMesh(helper, image, 3, 12, 4, 48, 48, true, -2.0F)
                            : createMesh(helper, image, 4, 12, 4, 48, 48, true, -2.0F),
                    slimModel ? createMesh(helper, image, 3, 12, 4, 40, 32, true, -2.0F)
                            : createMesh(helper, image, 4, 12, 4, 40, 32, true, -2.0F),
                    createMesh(helper, image, 4, 12, 4, 0, 48, true, 0.0F),
                    createMesh(helper, image, 4, 12, 4, 0, 32, true, 0.0F)
            };
            // Stored only after all six calls returned; an element can still be null when
            // create3DMesh has a parameter count other than 6, 7 or 8.
            MESH_CACHE.put(key, meshes);
            return meshes;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            disabled = true;
            return null;
        }
    }

    /**
     * Adapts to the found create3DMesh by dropping trailing arguments, yOffset first and then
     * solidFaces; e.g. a 7-parameter method gets everything except yOffset.
     */
    private static Object createMesh(Object helper, class_1011 image, int width, int height, int depth,
                                     int textureX, int textureY, boolean solidFaces, float yOffset)
            throws ReflectiveOperationException {
        Method m = getCreate3DMesh();
        if (m.getParameterCount() == 8) {
            return m.invoke(helper, image, width, height, depth, textureX, textureY, solidFaces, yOffset);
        }
        if (m.getParameterCount() == 7) {
            return m.invoke(helper, image, width, height, depth, textureX, textureY, solidFaces);
        }
        if (m.getParameterCount() == 6) {
            return m.invoke(helper, image, width, height, depth, textureX, textureY);
        }
        return null;
    }

    private static void setInjectedMesh(class_630 part, Object mesh, Object offset) {
        Method method = getSetInjectedMesh();
        if (method == null) return;
        try {
            if (method.getParameterCount() == 2) {
                method.invoke(part, mesh, offset);
            } else if (method.getParameterCount() == 1) {
                method.invoke(part, mesh);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Sets disabled but does not clear or throw, so applyNpcLayers still tries the
            // remaining parts in that call.
            disabled = true;
        }
    }

    private static Object offset(String name) {
        try {
            // The field is read statically, so e.g. "HEAD" must be a public static field of the
            // offset class.
            return getOffsetProviderClass().getField(name).get(null);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * Takes the first public method named getTexture in getMethods order, ignoring its signature;
     * if there is none, the thrown exception makes getMeshes disable the feature.
     */
    private static Method getGetTexture() throws ReflectiveOperationException {
        if (getTexture == null) {
            Class<?> util = Class.forName("dev.tr7zw.skinlayers.SkinUtil");
            for (Method m : util.getMethods()) {
                if (m.getName().equals("getTexture")) {
                    getTexture = m;
                    return m;
                }
            }
            throw new NoSuchMethodException("getTexture");
        }
        return getTexture;
    }

    private static Method getGetMeshHelper() throws ReflectiveOperationException {
        if (getMeshHelper == null) {
            getMeshHelper = Class.forName("dev.tr7zw.skinlayers.api.SkinLayersAPI")
                    .getMethod("getMeshHelper");
        }
        return getMeshHelper;
    }

    /**
     * Matches by name only, so createMesh has to adapt to whatever parameter count the match has.
     */
    private static Method getCreate3DMesh() throws ReflectiveOperationException {
        if (create3DMesh == null) {
            Class<?> helperClass = Class.forName("dev.tr7zw.skinlayers.api.MeshHelper");
            for (Method m : helperClass.getMethods()) {
                if (m.getName().equals("create3DMesh")) {
                    create3DMesh = m;
                    return m;
                }
            }
            throw new NoSuchMethodException("create3DMesh");
        }
        return create3DMesh;
    }

    private static Class<?> getOffsetProviderClass() throws ClassNotFoundException {
        if (offsetProviderClass == null) {
            offsetProviderClass = Class.forName("dev.tr7zw.skinlayers.api.OffsetProvider");
        }
        return offsetProviderClass;
    }

    /**
     * Returns null instead of throwing when the class or method is missing, and nothing is cached
     * in that case, so each call repeats the lookup.
     */
    private static Method getSetInjectedMesh() {
        if (setInjectedMesh != null) return setInjectedMesh;
        try {
            Class<?> injector = Class.forName("dev.tr7zw.skinlayers.accessor.ModelPartInjector");
            for (Method method : injector.getMethods()) {
                if (method.getName().equals("setInjectedMesh")) {
                    setInjectedMesh = method;
                    return setInjectedMesh;
                }
            }
            return null;
        } catch (ClassNotFoundException ignored) {
            return null;
        }
    }

    private static Method getSetIgnored() {
        if (setIgnored != null) return setIgnored;
        try {
            Class<?> accessor = Class.forName("dev.tr7zw.skinlayers.accessor.PlayerEntityModelAccessor");
            for (Method method : accessor.getMethods()) {
                if (method.getName().equals("setIgnored")) {
                    setIgnored = method;
                    return setIgnored;
                }
            }
            return null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Record equality on texture and slim flag lets equal pairs built on different frames hit the
     * same cache entry.
     */
    @Environment(EnvType.CLIENT)
    private record MeshKey(class_2960 texture, boolean slimModel) {
    }
}
