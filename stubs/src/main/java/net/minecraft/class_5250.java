// Stand-in for Minecraft's MutableText: fills a translation from every assets/*/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.loader.Loader;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;
    private final String key;
    private final Object[] args;
    private final boolean literal;
    public final List<class_124> formatting = new ArrayList<>();

    class_5250(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formatting) {
        Collections.addAll(this.formatting, formatting);
        return this;
    }

    @Override
    public String getString() {
        if (literal) return key;
        // This stub always uses English, loaded once from each mod's en_us.json, while Minecraft
        // follows the selected language.
        String pattern = lang().get(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String arg = "%";
            if (!m.group(2).equals("%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object value = index < args.length ? args[index] : "";
                arg = value instanceof class_2561 text ? text.getString() : String.valueOf(value);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(arg));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (JsonObject mod : Loader.mods()) {
                    String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                    for (URL file : Collections.list(Loader.class.getClassLoader().getResources(path))) {
                        Loader.read(file).entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return lang;
    }
}
