/*
 * Snapshots a player's whole PowerState into one server-to-client packet of 27 values.
 * ModNetworking.sendState builds it through of, which copies counters and flags as they are but
 * turns laser heat, projection misses, Ryu heat and Ryu charge into fractions clamped to 0 to 1.
 * CODEC writes every component in declaration order and rebuilds the record through its canonical
 * constructor, reading them back in that same order. On the receiving side power converts the
 * ordinal back into a PowerType.
 */
package com.talrarix.randomheroes.net;

import com.talrarix.randomheroes.RandomHeroes;
import com.talrarix.randomheroes.power.PowerState;
import com.talrarix.randomheroes.power.PowerType;
import com.talrarix.randomheroes.power.RyuAbility;

import net.minecraft.class_3532;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Server -> client: all of the player's power status in a single packet. */
public record PowerStatePayload(int powerOrdinal, int mastery, float laserHeat, boolean overheated,
                                boolean boosting, boolean speedActive, int glassTicks,
                                float projectionGauge, int floweryCharge, int floweryCooldown,
                                int floweryDashTicks, int floweryUltTicks,
                                float naoyaSpeed, int naoyaLevel, int ownedSuits, int currentSuit,
                                int nanoArcsTicks, int repulsorCooldown,
                                float ryuHeat, float ryuCharge, int ryuOverloadTicks, int ryuBursts,
                                int ryuUltTicks, int ryuUltBurstTicks, int ryuDashTicks, int ryuDashCooldown,
                                boolean ryuCharging) implements class_8710 {

    public static final class_9154<PowerStatePayload> ID =
            new class_9154<>(RandomHeroes.id("power_state"));

    /**
     * Writer and reader are purely positional, with no field tags: adding, removing or reordering
     * a component means changing the record header, this writer and the reader lambda identically,
     * or every later value is read with the wrong type. The five floats use method_52941 and
     * readFloat, the four booleans method_52964 and readBoolean, and the rest method_10804 and
     * method_10816.
     */
    public static final class_9139<class_9129, PowerStatePayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10804(value.powerOrdinal());
                buf.method_10804(value.mastery());
                // By this point laserHeat is already the 0 to 1 fraction computed in of, not the
                // raw heat.
                buf.method_52941(value.laserHeat());
                buf.method_52964(value.overheated());
                buf.method_52964(value.boosting());
                buf.method_52964(value.speedActive());
                buf.method_10804(value.glassTicks());
                buf.method_52941(value.projectionGauge());
                buf.method_10804(value.floweryCharge());
                buf.method_10804(value.floweryCooldown());
                buf.method_10804(value.floweryDashTicks());
                buf.method_10804(value.floweryUltTicks());
                buf.method_52941(value.naoyaSpeed());
                buf.method_10804(value.naoyaLevel());
                buf.method_10804(value.ownedSuits());
                buf.method_10804(value.currentSuit());
                buf.method_10804(value.nanoArcsTicks());
                buf.method_10804(value.repulsorCooldown());
                buf.method_52941(value.ryuHeat());
                buf.method_52941(value.ryuCharge());
                buf.method_10804(value.ryuOverloadTicks());
                buf.method_10804(value.ryuBursts());
                buf.method_10804(value.ryuUltTicks());
                buf.method_10804(value.ryuUltBurstTicks());
                buf.method_10804(value.ryuDashTicks());
                buf.method_10804(value.ryuDashCooldown());
                buf.method_52964(value.ryuCharging());
            },
            buf -> new PowerStatePayload(buf.method_10816(), buf.method_10816(), buf.readFloat(),
                    buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.method_10816(),
                    buf.readFloat(), buf.method_10816(), buf.method_10816(), buf.method_10816(),
                    buf.method_10816(), buf.readFloat(), buf.method_10816(), buf.method_10816(),
                    buf.method_10816(), buf.method_10816(), buf.method_10816(),
                    buf.readFloat(), buf.readFloat(), buf.method_10816(), buf.method_10816(),
                    buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(),
                    buf.readBoolean()));

    /**
     * ryuHeat is only clamped to 0 to 1, while ryuCharge is first divided by
     * RyuAbility.MAX_CHARGE, so a charge of half MAX_CHARGE sends 0.5. The projection gauge uses
     * the same guard and clamp as the heat, with missThreshold as the divisor.
     */
    public static PowerStatePayload of(PowerState state, float heatCap, float missThreshold) {
        // A cap of zero or below yields 0 instead of dividing by it; otherwise heat 45 with cap 60
        // gives 0.75, and heat 90 with cap 60 is clamped to 1.
        float heat = heatCap <= 0 ? 0 : Math.min(1.0f, state.laserHeat / heatCap);
        // overheated is true exactly when laserCooldown is above zero; it does not look at the
        // heat value.
        return new PowerStatePayload(
                state.getPower().ordinal(),
                state.getMastery(),
                heat,
                state.laserCooldown > 0,
                state.boosting,
                state.speedActive,
                state.glassTicks,
                missThreshold <= 0 ? 0 : Math.min(1.0f, state.projectionMiss / missThreshold),
                state.floweryCharge,
                state.floweryCooldown,
                state.floweryDashTicks,
                state.floweryUltTicks,
                state.naoyaSpeed,
                state.naoyaLevel,
                state.getOwnedSuits(),
                state.getCurrentSuit().ordinal(),
                state.nanoArcsTicks,
                state.repulsorCooldown,
                class_3532.method_15363(state.ryuHeat, 0f, 1f),
                class_3532.method_15363(state.ryuCharge / (float) RyuAbility.MAX_CHARGE, 0f, 1f),
                state.ryuOverloadTicks,
                state.ryuBursts,
                state.ryuUltTicks,
                state.ryuUltBurstTicks,
                state.ryuDashTicks,
                state.ryuDashCooldown,
                state.ryuCharging);
    }

    /**
     * Maps the transmitted ordinal back through PowerType.byOrdinal, so it matches the sender only
     * while both sides share the same PowerType constant order.
     */
    public PowerType power() {
        return PowerType.byOrdinal(powerOrdinal);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
