// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and runs its entrypoints once.
package net.fabricmc.loader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static List<JsonObject> mods;
    private static boolean initialized;

    private Loader() {
    }

    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(Loader.class.getClassLoader().getResources("fabric.mod.json"))) {
                    mods.add(read(url));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return mods;
    }

    public static JsonObject read(URL url) throws IOException {
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Creates each main entrypoint and initializes it, then each client entrypoint; once per JVM. */
    public static synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        for (Object main : entrypoints("main")) ((ModInitializer) main).onInitialize();
        for (Object client : entrypoints("client")) ((ClientModInitializer) client).onInitializeClient();
    }

    private static List<Object> entrypoints(String kind) {
        List<Object> list = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(kind)) continue;
            for (JsonElement name : points.getAsJsonArray(kind)) {
                try {
                    // Entries must be plain class names, where Fabric also accepts objects with an
                    // adapter and a value, and member references.
                    list.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return list;
    }
}
