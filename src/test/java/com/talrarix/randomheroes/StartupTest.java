/*
 * Starts a game and checks the mod's registered content against fixed ordered lists: items, entity
 * types, sounds and two entity renderers. It also checks the order of the combat creative tab.
 * Because lists are compared, both the set of ids and their order must match.
 */
package com.talrarix.randomheroes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2378;
import net.minecraft.class_7923;
import net.minecraft.class_953;
import org.junit.jupiter.api.Test;

class StartupTest {
    static List<String> ids(class_2378<?> registry) {
        // Keeps only randomheroes ids and returns their paths in the registry key set's iteration
        // order, which the list comparisons below depend on.
        return registry.entries().keySet().stream().filter(id -> id.namespace().equals("randomheroes")).map(id -> id.path()).toList();
    }

    @Test
    void modStartsFromFabricModJson() {
        Play p = new Play();
        // A mutable list so the twelve Iron Man armor ids, suit by suit and piece by piece, can be
        // appended after the fixed ones.
        List<String> items = new ArrayList<>(List.of(("compound_v projection_training_book flower_power power_container"
                + " power_container_homelander power_container_a_train power_container_naoya power_container_flowery"
                + " arc_reactor arc_reactor_nano arc_reactor_hulkbuster repulsor pompador ryu_energy").split(" ")));
        for (String suit : List.of("simple", "nano", "hulkbuster")) {
            for (String piece : List.of("helmet", "chestplate", "leggings", "boots")) items.add("iron_man_" + suit + "_" + piece);
        }
        assertEquals(items, ids(class_7923.field_41178));
        assertEquals(List.of("repulsor", "ryu_energy"), ids(class_7923.field_41177));
        assertEquals(List.of("naoya.glass", "naoya.glass_break", "ryu.sweet", "music.ryu_ult"), ids(class_7923.field_41172));
        assertInstanceOf(class_953.class, EntityRendererRegistry.create(ModEntities.REPULSOR));
        assertInstanceOf(class_953.class, EntityRendererRegistry.create(ModEntities.RYU_ENERGY));

        String c = "randomheroes:power_container";
        // Each tab line's second space-separated token is the item id; the plain power container
        // shows up three times, once after flower_power and twice at the end.
        assertEquals(List.of("randomheroes:compound_v", "randomheroes:projection_training_book", "randomheroes:flower_power",
                        c, "randomheroes:arc_reactor", "randomheroes:pompador", c + "_homelander", c + "_a_train", c + "_naoya",
                        c + "_flowery", c, c),
                p.run("tab combat").stream().map(line -> line.split(" ")[1]).toList());
    }
}
