/*
 * Checks that each server tick sends a PowerStatePayload and that the client copy of the state
 * takes its values. The player's client consumer is wrapped to record payloads while still
 * delivering them. After three ticks, the last payload is compared with one built from the server
 * state, and every ClientPowerState field is checked.
 */
package com.talrarix.randomheroes.net;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import com.talrarix.randomheroes.client.ClientPowerState;
import com.talrarix.randomheroes.power.PowerState;
import com.talrarix.randomheroes.power.PowerType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

class StateSyncTest {
    @Test
    void eachTickSendsTheServerState() {
        Play p = new Play();
        // Holding r and v sets the flags read later as boosting and laser heat.
        p.run("/hero give homelander 2", "key r down", "key v down");
        PowerState s = p.state();
        s.floweryCooldown = 300;
        s.naoyaSpeed = 1.5f;
        s.ryuBursts = 2;
        // Bits 1 and 2 set, so the round trip checks a mask with more than one suit.
        s.setOwnedSuits(0b110);
        List<PowerStatePayload> got = new ArrayList<>();
        Consumer<class_8710> client = p.player().client;
        // The wrapper records and then forwards each payload; without forwarding, ClientPowerState
        // would never update.
        p.player().client = payload -> {
            if (payload instanceof PowerStatePayload state) got.add(state);
            client.accept(payload);
        };
        p.run("tick 3");
        assertEquals(3, got.size());
        // Only the last of the three payloads is compared, after the third tick's state is final.
        assertEquals(PowerStatePayload.of(s, 60, 3), got.get(2));
        assertEquals(3, s.laserHeat);
        assertEquals(PowerType.HOMELANDER, ClientPowerState.power());
        assertEquals(2, ClientPowerState.mastery());
        // 0.05 equals the server heat of 3 divided by 60, the second argument passed to of above.
        assertEquals(0.05f, ClientPowerState.laserHeat());
        assertTrue(ClientPowerState.boosting());
        assertEquals(300, ClientPowerState.floweryCooldown());
        assertEquals(1.5f, ClientPowerState.naoyaSpeed());
        assertEquals(2, ClientPowerState.ryuBursts());
        assertEquals(0b110, ClientPowerState.ownedSuits());
    }
}
