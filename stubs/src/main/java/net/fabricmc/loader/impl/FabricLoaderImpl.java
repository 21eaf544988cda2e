// Stand-in for Fabric Loader and the Mixin it drives. boot() reads each
// fabric.mod.json on the classpath, collects the @Inject handlers of the mixins its configs list,
// then creates each main entrypoint and calls onInitialize(). The stand-in targets call inject() where
// Mixin would have woven the handlers in.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private static final ClassLoader LOADER = FabricLoaderImpl.class.getClassLoader();
    /** "target.method@AT" to the handlers injected there. */
    private static final Map<String, List<Method>> HANDLERS = new HashMap<>();

    @Override
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void boot() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) mods.add(read(url.openStream()));
        for (JsonObject mod : mods)
            for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(read(LOADER.getResourceAsStream(config.getAsString())));
        for (JsonObject mod : mods)
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                // The kotlin adapter hands on the object's INSTANCE.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                ((ModInitializer) Class.forName(name).getField("INSTANCE").get(null)).onInitialize();
            }
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @SuppressWarnings("unchecked")
    private static void applyMixins(JsonObject config) throws Exception {
        String pkg = config.get("package").getAsString();
        for (JsonElement entry : config.getAsJsonArray("mixins")) {
            String name = pkg + "." + entry.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // @Mixin stays in the class file only, so its targets are read from the bytes.
            for (AnnotationNode mixin : node.invisibleAnnotations) {
                if (!mixin.desc.equals(Type.getDescriptor(Mixin.class))) continue;
                List<Type> targets = (List<Type>) mixin.values.get(mixin.values.indexOf("value") + 1);
                for (Method handler : Class.forName(name).getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    handler.setAccessible(true);
                    for (Type target : targets)
                        for (String method : inject.method())
                            for (At at : inject.at())
                                HANDLERS.computeIfAbsent(target.getClassName() + "." + method + "@" + at.value(), k -> new ArrayList<>()).add(handler);
                }
            }
        }
    }

    /**
     * Runs the handlers injected into owner.method at "TAIL" or "RETURN" with the method's arguments
     * and a callback; returns the value they leave (the value given, at TAIL).
     */
    @SuppressWarnings("unchecked")
    public static <R> R inject(Class<?> owner, String method, String at, R value, Object... args) {
        for (Method handler : HANDLERS.getOrDefault(owner.getName() + "." + method + "@" + at, List.of())) {
            boolean cancellable = handler.getAnnotation(Inject.class).cancellable();
            CallbackInfo callback = at.equals("RETURN") ? new CallbackInfoReturnable<>(method, cancellable, value) : new CallbackInfo(method, cancellable);
            Object[] all = Arrays.copyOf(args, args.length + 1);
            all[args.length] = callback;
            try {
                handler.invoke(null, all);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (callback instanceof CallbackInfoReturnable<?> returnable) value = (R) returnable.getReturnValue();
        }
        return value;
    }
}
