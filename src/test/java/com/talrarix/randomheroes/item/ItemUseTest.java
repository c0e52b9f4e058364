/*
 * Uses each power item by pressing and releasing the right mouse button. It checks the chat lines,
 * the count of sound lines, the resulting power and mastery, and what stack is left in the main
 * hand. Covers random Compound V results, one-shot items, the book's mastery steps, filling and
 * emptying containers, refusals, creative mode, a full inventory and tooltips.
 */
package com.talrarix.randomheroes.item;

import static com.talrarix.randomheroes.power.PowerType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.ModItems;
import com.talrarix.randomheroes.Play;
import com.talrarix.randomheroes.power.PowerType;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;

class ItemUseTest {
    /**
     * One full right-click: button down, then up.
     */
    static final String[] USE = {"key rmb down", "key rmb up"};

    /**
     * Requires each given line to be present among others and the number of [sound] lines to be
     * exact; pass 0 to assert a silent use.
     */
    static List<String> use(Play p, int sounds, String... lines) {
        List<String> out = p.run(USE);
        assertTrue(out.containsAll(List.of(lines)), out::toString);
        assertEquals(sounds, out.stream().filter(l -> l.startsWith("[sound]")).count(), out::toString);
        return out;
    }

    static void assertHeld(Play p, String stack) {
        assertEquals(stack, p.player().method_6047().toString());
    }

    static void assertPower(Play p, PowerType power, int mastery) {
        assertEquals(power, p.state().getPower());
        assertEquals(mastery, p.state().getMastery());
    }

    @Test
    void compoundVGrantsHomelanderOrATrain() {
        Play p = new Play();
        p.run("/hero give naoya 3", "give randomheroes:compound_v 2");
        Set<PowerType> seen = EnumSet.noneOf(PowerType.class);
        // Compound V picks at random, so it is used up to 64 times until both outcomes have shown;
        // a re-give after each use keeps one vial in hand.
        for (int i = 0; i < 64 && seen.size() < 2; i++) {
            List<String> out = use(p, 2);
            PowerType got = p.state().getPower();
            seen.add(got);
            assertTrue(out.contains("[chat] Compound V made you " + got.getDisplayName().getString() + "!"), out::toString);
            // Each draw resets mastery to 1, even after starting from Naoya at mastery 3.
            assertPower(p, got, 1);
            assertHeld(p, "randomheroes:compound_v x1");
            p.run("give randomheroes:compound_v");
        }
        assertEquals(EnumSet.of(HOMELANDER, A_TRAIN), seen);
    }

    @Test
    void flowerPowerGrantsFlowery() {
        Play p = new Play();
        p.run("give randomheroes:flower_power");
        // The flower is used up, so the hand ends empty.
        use(p, 2, "[chat] Flower power blooms inside you!", "[use] randomheroes:flower_power: SUCCESS");
        assertPower(p, FLOWERY, 1);
        assertHeld(p, "empty");
    }

    @Test
    void bookTeachesNaoyaThenRaisesMastery() {
        Play p = new Play();
        p.run("/hero give homelander", "give randomheroes:projection_training_book 3");
        // First read replaces Homelander with Naoya at mastery 1; each later read adds one, and
        // the three copies are all spent reaching 3/3.
        use(p, 2, "[chat] You learned Projection Sorcery!");
        assertPower(p, NAOYA, 1);
        use(p, 2, "[chat] Projection mastery: 2/3");
        use(p, 2, "[chat] Projection mastery: 3/3");
        assertPower(p, NAOYA, 3);
        assertHeld(p, "empty");
    }

    @Test
    void containerReleasesAndStoresPower() {
        Play p = new Play();
        p.run("give randomheroes:power_container_homelander");
        // Containers play one sound, not two, and the filled container turns back into an empty
        // one.
        use(p, 1, "[chat] You absorbed Homelander from the container.");
        assertPower(p, HOMELANDER, 1);
        assertHeld(p, "randomheroes:power_container x1");
        p.run("/hero give flowery");
        // Storing moves the power into the container and leaves NONE at mastery 0.
        use(p, 1, "[chat] Stored Flowery in the container.");
        assertPower(p, NONE, 0);
        assertHeld(p, "randomheroes:power_container_flowery x1");
    }

    @Test
    void itemRules() {
        Play p = new Play();
        p.run("/hero give naoya 3", "give randomheroes:projection_training_book");
        // At maximum mastery the book fails silently and is not consumed.
        use(p, 0, "[actionbar] Projection mastery is already maxed.", "[use] randomheroes:projection_training_book: FAIL");
        assertPower(p, NAOYA, 3);
        assertHeld(p, "randomheroes:projection_training_book x1");

        p = new Play();
        p.run("give randomheroes:power_container");
        use(p, 0, "[actionbar] You have no power to store.", "[use] randomheroes:power_container: FAIL");
        assertHeld(p, "randomheroes:power_container x1");

        p = new Play();
        p.run("gamemode creative", "give randomheroes:power_container_homelander");
        use(p, 1, "[chat] You absorbed Homelander from the container.");
        assertHeld(p, "randomheroes:power_container x1");
        // Even in creative the filled container is swapped and not duplicated, so only one slot
        // line remains.
        assertEquals(1, p.run("status").stream().filter(l -> l.startsWith("[status] slot")).count());

        p = new Play();
        // Thirty-six stacks of 64 diamonds fill every inventory slot.
        for (int i = 0; i < 36; i++) p.run("give minecraft:diamond 64");
        p.player().method_5673(class_1304.field_6171, new class_1799(ModItems.POWER_CONTAINER_NAOYA));
        // The item is used directly from slot field_6171 with hand field_5810; with no free slot
        // the emptied container shows up as an item entry in status and that slot ends empty.
        ModItems.POWER_CONTAINER_NAOYA.method_7836(p.game.server.world, p.player(), class_1268.field_5810);
        assertPower(p, NAOYA, 1);
        assertTrue(p.player().method_6118(class_1304.field_6171).method_7960());
        assertTrue(p.run("status").stream().anyMatch(l -> l.endsWith("item randomheroes:power_container x1")));

        p = new Play();
        p.run("give randomheroes:compound_v", "give randomheroes:flower_power", "give randomheroes:projection_training_book",
                "give randomheroes:power_container", "give randomheroes:power_container_a_train");
        // Each tooltip call prints the selected stack's name and lines, so selecting slots 1 to 4
        // walks the five given items in order.
        assertEquals(List.of("[tooltip] Compound V", "[tooltip] A serum that awakens a hidden power.",
                "[tooltip] Even chance of Homelander or A-Train.",
                "[tooltip] Flower Power", "[tooltip] Grants the Flowery power.",
                "[tooltip] 7 dashes charge the ult; double-press to unleash it.",
                "[tooltip] Projection Training Book", "[tooltip] Teaches Naoya's Projection Sorcery.",
                "[tooltip] Read again to raise mastery (max 3).",
                "[tooltip] Power Container", "[tooltip] Empty. Use it to store your current power.",
                "[tooltip] Power Container (A-Train)", "[tooltip] Holds: A-Train"),
                p.run("tooltip", "select 1", "tooltip", "select 2", "tooltip", "select 3", "tooltip", "select 4", "tooltip"));
    }
}
