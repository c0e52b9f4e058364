/*
 * Carries one key event from client to server: which action it targets and whether the key went
 * down or up. ModNetworking registers it client-to-server and hands both values to
 * PowerManager.handleAbilityKey on the server thread.
 */
package com.talrarix.randomheroes.net;

import com.talrarix.randomheroes.RandomHeroes;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client -> server: an ability key press/release for the player's current power. */
public record AbilityKeyPayload(int action, boolean pressed) implements class_8710 {
    /**
     * Actions cross the wire as plain ints, so these four codes are the only link between what the
     * client writes and what the server branches on.
     */
    public static final int ACTION_ABILITY = 0;
    public static final int ACTION_LASER = 1;
    public static final int ACTION_REPULSOR = 2;
    public static final int ACTION_ARCS = 3;

    public static final class_9154<AbilityKeyPayload> ID =
            new class_9154<>(RandomHeroes.id("ability_key"));

    /**
     * The reader pulls action, then pressed, mirroring the writer's order.
     */
    public static final class_9139<class_9129, AbilityKeyPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10804(value.action());
                buf.method_52964(value.pressed());
            },
            buf -> new AbilityKeyPayload(buf.method_10816(), buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
