/*
 * Checks that every sound and item the mod registers ships its resource files, resolving each
 * namespace:path id to a classpath resource under assets/ through asset(), which fails the test
 * when the resource is absent. The test first starts a game so the registries hold the mod's ids.
 * For each sound it follows sounds.json to the listed .ogg files. For each item it follows item
 * JSON to model JSON to a layer0 texture, and for items with the equippable component it also
 * follows the equipment layers to their textures. file() checks a binary by its first four bytes.
 */
package com.talrarix.randomheroes;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.loader.Loader;
import net.minecraft.class_10192;
import net.minecraft.class_1304;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class AssetsTest {
    /** The resource a {@code namespace:path} id names under {@code assets/<namespace>/<dir><path><ext>}. */
    static URL asset(String id, String dir, String ext) {
        // Splitting on the colon gives namespace then path, so "randomheroes:sounds" with dir ""
        // and ext ".json" becomes assets/randomheroes/sounds.json; an id without a colon throws
        // here.
        String[] ns = id.split(":");
        URL url = AssetsTest.class.getClassLoader().getResource("assets/" + ns[0] + "/" + dir + ns[1] + ext);
        assertNotNull(url, "missing " + dir + id + ext);
        return url;
    }

    static JsonObject json(String id, String dir) throws Exception {
        return Loader.read(asset(id, dir, ".json"));
    }

    static void file(String id, String dir, String ext, String magic) throws Exception {
        try (InputStream in = asset(id, dir, ext).openStream()) {
            assertEquals(magic, new String(in.readNBytes(4), "ISO-8859-1"), id);
        }
    }

    @Test
    void everyRegisteredAssetShips() throws Exception {
        // The game is only started so the mod's registry entries exist before ids() reads them.
        new Play();
        JsonObject sounds = json("randomheroes:sounds", "");
        List<String> soundIds = new ArrayList<>(StartupTest.ids(class_7923.field_41172));
        // This music id is not among the sound registry ids StartupTest expects, yet FloweryTest
        // plays it, so it is checked by hand.
        soundIds.add("music.flowery_ult");
        for (String id : soundIds) {
            assertTrue(sounds.has(id), "sounds.json lacks " + id);
            for (JsonElement sound : sounds.getAsJsonObject(id).getAsJsonArray("sounds")) {
                JsonObject s = sound.getAsJsonObject();
                file(s.get("name").getAsString(), "sounds/", ".ogg", "OggS");
                // Streaming must be set exactly for music.* ids; a missing "stream" key counts as
                // false.
                assertEquals(id.startsWith("music."), s.has("stream") && s.get("stream").getAsBoolean(), id);
            }
        }
        for (String path : StartupTest.ids(class_7923.field_41178)) {
            String id = "randomheroes:" + path;
            String model = json(id, "items/").getAsJsonObject("model").get("model").getAsString();
            String texture = json(model, "models/").getAsJsonObject("textures").get("layer0").getAsString();
            // Only the width is checked: every item texture must be 16 pixels wide.
            assertEquals(16, ImageIO.read(asset(texture, "textures/", ".png")).getWidth(), texture);
            if (class_7923.field_41178.get(class_2960.parse(id)).settings.components
                    .get(class_9334.field_54196) instanceof class_10192 equip) {
                // The field_6172 slot uses the humanoid_leggings layer and every other slot uses
                // humanoid, and the texture is then looked up in the folder of that layer.
                String layer = equip.slot() == class_1304.field_6172 ? "humanoid_leggings" : "humanoid";
                JsonObject layers = json(equip.model().value().toString(), "equipment/").getAsJsonObject("layers");
                assertTrue(layers.has(layer), equip.model() + " lacks " + layer);
                for (JsonElement l : layers.getAsJsonArray(layer)) {
                    file(l.getAsJsonObject().get("texture").getAsString(), "textures/entity/equipment/" + layer + "/", ".png", "\u0089PNG");
                }
            }
        }
    }
}
