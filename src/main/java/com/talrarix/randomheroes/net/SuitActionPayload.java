/*
 * Sends a chosen suit as its ordinal. ModNetworking maps it with SuitType.byOrdinal on the server
 * thread and passes the result to IronManAbility.selectSuit.
 */
package com.talrarix.randomheroes.net;

import com.talrarix.randomheroes.RandomHeroes;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client -> server: the player selected a suit. */
public record SuitActionPayload(int suitOrdinal) implements class_8710 {
    public static final class_9154<SuitActionPayload> ID =
            new class_9154<>(RandomHeroes.id("suit_action"));

    /**
     * One int field, written with method_10804 and read back with its paired method_10816.
     */
    public static final class_9139<class_9129, SuitActionPayload> CODEC = class_9139.method_56438(
            (value, buf) -> buf.method_10804(value.suitOrdinal()),
            buf -> new SuitActionPayload(buf.method_10816()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
