/*
 * Sets up the client side. It registers renderers for two projectile entities, hooks HeroHud into
 * the HUD callback and applies incoming power and aura payloads through the client's executor. On
 * disconnect it clears all client state. At the end of each tick it advances movement and both ult
 * trackers, then turns key and mouse state into AbilityKeyPayload messages, remembering what was
 * last sent so keys are reported only on change.
 */
package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.ModEntities;
import com.talrarix.randomheroes.net.AbilityKeyPayload;
import com.talrarix.randomheroes.net.AuraPayload;
import com.talrarix.randomheroes.net.PowerStatePayload;
import com.talrarix.randomheroes.power.PowerType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_953;

public class RandomHeroesClient implements ClientModInitializer {
    // Default keys: R (82) for the ability, V (86) for the laser.
    public static final class_304 ABILITY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.randomheroes.ability", class_3675.class_307.field_1668, 82, class_304.class_11900.field_62556));
    public static final class_304 LASER = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.randomheroes.laser", class_3675.class_307.field_1668, 86, class_304.class_11900.field_62556));

    /**
     * Last state sent for each key; syncKey compares against these so that only transitions are
     * sent.
     */
    private boolean abilityPressed;
    private boolean laserPressed;
    /**
     * Stays true while sneak-use is held, so Arc Blast fires once per press.
     */
    private boolean arcsPressed;
    /**
     * Counts held-use ticks between repulsor shots; reset whenever firing stops.
     */
    private int repulsorTicker;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.REPULSOR, context -> new class_953<>(context, 0.6f, false));
        EntityRendererRegistry.register(ModEntities.RYU_ENERGY, context -> new class_953<>(context, 0.8f, false));
        HudRenderCallback.EVENT.register(HeroHud::render);

        // execute defers each update to the client's own executor instead of applying it inside
        // the receiver callback.
        ClientPlayNetworking.registerGlobalReceiver(PowerStatePayload.ID, (payload, context) ->
                context.client().execute(() -> ClientPowerState.update(payload)));
        ClientPlayNetworking.registerGlobalReceiver(AuraPayload.ID, (payload, context) ->
                context.client().execute(() -> ClientAuraState.set(payload.entityId(), payload.flags())));

        // Clears cached power, auras and both ult tracks, so the next connection starts without
        // stale state or music.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientPowerState.reset();
            ClientAuraState.clear();
            FloweryUltClient.reset(client);
            RyuUltClient.reset(client);
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) {
                return;
            }
            ClientMovement.tick(client);
            FloweryUltClient.tick(client);
            RyuUltClient.tick(client);

            if (ClientPowerState.power() == PowerType.IRON_MAN) {
                // Drains every queued press, opening the suit picker for each, so for Iron Man the
                // ability key never goes to the server.
                while (ABILITY.method_1436()) {
                    client.method_1507(new SuitMenuScreen());      // open the suit picker
                }
                // Keeping abilityPressed current here means that after switching away from Iron
                // Man, syncKey sees no false change while the key stays held.
                abilityPressed = ABILITY.method_1434();     // held state only; not sent while the key opens the menu
                tickIronManInput(client);
            } else {
                syncKey(ABILITY, AbilityKeyPayload.ACTION_ABILITY, true);
            }
            // The laser key syncs for every power.
            syncKey(LASER, AbilityKeyPayload.ACTION_LASER, false);
        });
    }

    /** Iron Man hand input: with an empty hand, holding use fires repulsor blasts (action 2), and
     *  sneaking while using casts Arc Blast (action 3) once per press. */
    private void tickIronManInput(class_310 client) {
        boolean blasting = client.field_1690.field_1904.method_1434();
        boolean emptyHand = client.field_1724 != null && client.field_1724.method_6047().method_7960();
        boolean firing = blasting && emptyHand;
        if (firing) {
            if (client.field_1724.method_5715()) {
                // Sneak + use: Arc Blast. Fire once on the press edge.
                if (!arcsPressed) {
                    ClientPlayNetworking.send(new AbilityKeyPayload(AbilityKeyPayload.ACTION_ARCS, true));
                }
                arcsPressed = true;
            } else {
                arcsPressed = false;
                // Pre-increment means the first shot goes out on the 4th held tick, not the first,
                // and the count then restarts.
                if (++repulsorTicker >= 4) {        // ~5 shots per second
                    repulsorTicker = 0;
                    ClientPlayNetworking.send(new AbilityKeyPayload(AbilityKeyPayload.ACTION_REPULSOR, true));
                }
            }
        } else {
            // Releasing use or holding an item resets both, so the next shot waits 4 ticks and the
            // next sneak-use fires Arc Blast again.
            repulsorTicker = 0;
            arcsPressed = false;
        }
    }

    /**
     * Only the laser path mirrors its state into ClientPowerState.setLaserHeld, which HeroHud
     * reads to show the heat bar while the key is down.
     */
    private void syncKey(class_304 binding, int action, boolean isAbility) {
        boolean pressed = binding.method_1434();
        boolean previous = isAbility ? abilityPressed : laserPressed;
        if (pressed == previous) {
            return;
        }
        if (isAbility) {
            abilityPressed = pressed;
        } else {
            laserPressed = pressed;
            ClientPowerState.setLaserHeld(pressed);
        }
        ClientPlayNetworking.send(new AbilityKeyPayload(action, pressed));
    }
}
