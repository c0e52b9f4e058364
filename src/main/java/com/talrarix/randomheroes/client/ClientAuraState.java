package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.net.AuraPayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;

/**
 * Client copy of per-player aura flags, used for other players. The local player's own boost
 * state comes from ClientPowerState.
 */
public final class ClientAuraState {
    /**
     * Keyed by entity id; a missing entry means no flags are set, so zero is never stored.
     */
    private static final Map<Integer, Integer> FLAGS = new HashMap<>();

    private ClientAuraState() {}

    public static void set(int entityId, int flags) {
        // Zero removes the entry rather than storing it, keeping the map limited to players with
        // some flag set.
        if (flags == 0) FLAGS.remove(entityId); else FLAGS.put(entityId, flags);
    }

    public static void clear() {
        FLAGS.clear();
    }

    /** Is this entity's Homelander boost active? Uses local state for self, synced flags otherwise. */
    public static boolean isBoosting(int entityId) {
        class_310 client = class_310.method_1551();
        // The local player reads ClientPowerState, which updates from its own sync rather than
        // from the aura flags.
        if (client.field_1724 != null && client.field_1724.method_5628() == entityId) return ClientPowerState.boosting();
        Integer flags = FLAGS.get(entityId);
        // Only the boost flag is read here; other bits are ignored.
        return flags != null && (flags & AuraPayload.FLAG_BOOSTING) != 0;
    }
}
