/*
 * Runs the mod's start-up once, on initialize. It loads each registry holder class so their static
 * registrations happen, adds items to a creative tab, and hooks power processing into server
 * events. The id helper turns a path into a namespaced id, and every registration in the mod
 * depends on it.
 */
package com.talrarix.randomheroes;

import com.talrarix.randomheroes.command.HeroCommand;
import com.talrarix.randomheroes.net.ModNetworking;
import com.talrarix.randomheroes.power.ModAttachments;
import com.talrarix.randomheroes.power.PowerManager;
import com.talrarix.randomheroes.power.PowerType;
import com.talrarix.randomheroes.power.ProjectionManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Random Heroes mod initializer.
 */
public class RandomHeroes implements ModInitializer {
    public static final String MOD_ID = "randomheroes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Every id gets the "randomheroes" namespace. For example, "repulsor" becomes
     * randomheroes:repulsor.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Force class loading
        ModAttachments.init();
        // Each init call is empty. Calling it is what loads that class and runs its static
        // registrations.
        ModEquipment.init();
        ModItems.init();
        ModEntities.init();
        ModSounds.init();
        ModNetworking.init();
        HeroCommand.init();

        // The listener adds the fixed items first, in the order listed, and then the pre-filled
        // containers. The suit armor pieces and the non-base reactors are not added here.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(ModItems.COMPOUND_V);
            entries.method_45421(ModItems.PROJECTION_TRAINING_BOOK);
            entries.method_45421(ModItems.FLOWER_POWER);
            entries.method_45421(ModItems.POWER_CONTAINER);
            entries.method_45421(ModItems.ARC_REACTOR);
            entries.method_45421(ModItems.POMPADOR);
            // Pre-filled Power Containers for every hero
            for (PowerType power : PowerType.values()) {
                // Only powers whose isHero returns true get a container entry. NONE gets its
                // container through the explicit POWER_CONTAINER line above.
                if (power.isHero()) {
                    // Each entry gets a fresh stack of the container that containerFor maps from
                    // that power.
                    entries.method_45420(new class_1799(ModItems.containerFor(power)));
                }
            }
        });

        // Server tick loop for power processing
        ServerTickEvents.END_SERVER_TICK.register(PowerManager::tickServer);
        // When the server stops, all projections are halted.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> ProjectionManager.stopAll());

        LOGGER.info("Random Heroes initialized");
    }
}
