/*
 * Tells a client the visual state of one entity as a small bit set keyed by entity id.
 * ModNetworking.sendAura sends it to a single player, and has tests one bit at a time.
 */
package com.talrarix.randomheroes.net;

import com.talrarix.randomheroes.RandomHeroes;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Server -> client: a player's aura/visual flags. */
public record AuraPayload(int entityId, int flags) implements class_8710 {
    /**
     * Each flag is a distinct power of two (1, 2, 4, 8), so they combine with OR; a flags value of
     * 5 means BOOSTING and LASER.
     */
    public static final int FLAG_BOOSTING = 1;
    public static final int FLAG_SPEED = 1 << 1;
    public static final int FLAG_LASER = 1 << 2;
    public static final int FLAG_RYU = 1 << 3;

    public static final class_9154<AuraPayload> ID =
            new class_9154<>(RandomHeroes.id("aura"));

    /**
     * Flags are read back with readByte, a single signed byte; the four defined flags sit in bits
     * 0 to 3 and fit within it.
     */
    public static final class_9139<class_9129, AuraPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10804(value.entityId());
                buf.method_52997(value.flags());
            },
            buf -> new AuraPayload(buf.method_10816(), buf.readByte()));

    public boolean has(int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
