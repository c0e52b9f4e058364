package com.talrarix.randomheroes.net;

import com.talrarix.randomheroes.power.IronManAbility;
import com.talrarix.randomheroes.power.LaserAbility;
import com.talrarix.randomheroes.power.MobGlassManager;
import com.talrarix.randomheroes.power.ModAttachments;
import com.talrarix.randomheroes.power.PowerManager;
import com.talrarix.randomheroes.power.PowerState;
import com.talrarix.randomheroes.power.ProjectionManager;
import com.talrarix.randomheroes.power.RyuAbility;
import com.talrarix.randomheroes.power.SuitType;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

/**
 * Registers all payload types and wires the server-side power hooks:
 *  - reception of suit-selection and ability-key requests
 *  - disconnect cleanup
 *  - mob-glass extra damage, Iron Man suit breaking, Ryu damage handling, Hulkbuster swing
 */
public final class ModNetworking {

    private ModNetworking() {
    }

    public static void init() {
        // Both sides must register the same IDs and codecs, and this must happen before the
        // receivers below are added.
        PayloadTypeRegistry.playC2S().register(AbilityKeyPayload.ID, AbilityKeyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PowerStatePayload.ID, PowerStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AuraPayload.ID, AuraPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SuitActionPayload.ID, SuitActionPayload.CODEC);

        // Suit selection
        ServerPlayNetworking.registerGlobalReceiver(SuitActionPayload.ID, (payload, context) ->
                context.server().execute(() -> {
                    // The receiver is handed to server.execute so that player state is only
                    // touched on the server thread, not the network thread.
                    class_3222 player = context.player();
                    PowerState st = stateOf(player);
                    // The ordinal comes straight from the client. Its meaning follows the SuitType
                    // declaration order.
                    IronManAbility.selectSuit(player, st, SuitType.byOrdinal(payload.suitOrdinal()));
                }));

        // Ability key received
        ServerPlayNetworking.registerGlobalReceiver(AbilityKeyPayload.ID, (payload, context) ->
                context.server().execute(() ->
                        PowerManager.handleAbilityKey(context.player(), payload.action(), payload.pressed())));

        // Clean up on disconnect
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                PowerManager.onDisconnect(handler.field_14140));

        // Mob Glass: extra damage to glassed mobs
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // The isApplyingExtraDamage check stops the extra damage, which passes through this
            // event again, from stacking on itself.
            if (MobGlassManager.isGlassed(entity)
                    && !MobGlassManager.isApplyingExtraDamage(entity)) {
                MobGlassManager.applyExtraDamage(entity, source, amount);
            }
            // This listener only adds damage and never cancels the original hit.
            return true;
        });

        // Iron Man: a fatal hit breaks the suit instead of killing the player.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {
                PowerState st = stateOf(player);
                // Only a hit whose raw amount would take health to zero or below can break the
                // suit. Health 4 and amount 5 qualifies. When breakSuit returns true, the damage
                // is cancelled.
                if (player.method_6032() - amount <= 0.0f && IronManAbility.breakSuit(player, st)) {
                    return false;
                }
            }
            return true;
        });

        // Ryu: may cancel incoming damage, except for the two excluded damage types.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {
                // These two damage types are never offered to RyuAbility, so they always reach the
                // player.
                if (!source.method_49708(class_8111.field_42347)
                        && !source.method_49708(class_8111.field_44869)) {
                    PowerState st = stateOf(player);
                    if (RyuAbility.onDamage(player, st, amount)) return false;
                }
            }
            return true;
        });

        // Iron Man: Hulkbuster swing on attack; the attack itself proceeds normally.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (player instanceof class_3222 sp) {
                PowerState st = stateOf(sp);
                IronManAbility.hulkbusterSwing(sp, st, entity);
            }
            // PASS lets the vanilla attack and any other listeners run as usual.
            return class_1269.field_5811;
        });
    }

    /** Sends the player their current power status. */
    public static void sendState(class_3222 player, PowerState state) {
        // The laser heat cap and the projection miss threshold scale the gauges to the range 0 to 1.
        ServerPlayNetworking.send(player, PowerStatePayload.of(state, LaserAbility.MAX_HEAT, ProjectionManager.MAX_MISSES));
    }

    /** Sends the aura flags to the given player. */
    public static void sendAura(class_3222 player, AuraPayload aura) {
        ServerPlayNetworking.send(player, aura);
    }

    /**
     * Per-player state lives in an attachment, so every hook reads the same object.
     */
    public static PowerState stateOf(class_3222 player) {
        return ModAttachments.get(player);
    }
}
