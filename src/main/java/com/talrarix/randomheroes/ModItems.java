/*
 * Registers every item in the mod while the class loads, all through one shared register helper
 * that gives each item its registry key before the item is built. Fixed items come first, then
 * three chest reactors through registerReactor. The static block then registers four armor pieces
 * for each SuitType and stores them in SUIT_ARMOR. Static fields run in textual order, so
 * SUIT_ARMOR must be declared above that block. containerFor and armorOf let other code reach the
 * registered instances. Each one is keyed by PowerType or SuitType.
 */
package com.talrarix.randomheroes;

import com.talrarix.randomheroes.item.CompoundVItem;
import com.talrarix.randomheroes.item.FlowerPowerItem;
import com.talrarix.randomheroes.item.PompadorItem;
import com.talrarix.randomheroes.item.PowerContainerItem;
import com.talrarix.randomheroes.item.ProjectionTrainingBookItem;
import com.talrarix.randomheroes.item.RepulsorItem;
import com.talrarix.randomheroes.power.PowerType;
import com.talrarix.randomheroes.power.SuitType;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_10191;
import net.minecraft.class_10192;
import net.minecraft.class_10394;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

/**
 * Item registry for the mod.
 */
public final class ModItems {
    /**
     * Stacks to 16, while almost every other item here stacks to 1.
     */
    public static final class_1792 COMPOUND_V = register(
            "compound_v",
            CompoundVItem::new,
            new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903));

    public static final class_1792 PROJECTION_TRAINING_BOOK = register(
            "projection_training_book",
            ProjectionTrainingBookItem::new,
            new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907));

    public static final class_1792 FLOWER_POWER = register(
            "flower_power",
            FlowerPowerItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));

    /**
     * Each container is bound to one PowerType when it is constructed. PowerType.NONE marks the
     * empty container, which is also the fallback in containerFor.
     */
    public static final class_1792 POWER_CONTAINER = register(
            "power_container",
            (properties) -> new PowerContainerItem(properties, PowerType.NONE),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));

    public static final class_1792 POWER_CONTAINER_HOMELANDER = register(
            "power_container_homelander",
            (properties) -> new PowerContainerItem(properties, PowerType.HOMELANDER),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));

    public static final class_1792 POWER_CONTAINER_A_TRAIN = register(
            "power_container_a_train",
            (properties) -> new PowerContainerItem(properties, PowerType.A_TRAIN),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));

    public static final class_1792 POWER_CONTAINER_NAOYA = register(
            "power_container_naoya",
            (properties) -> new PowerContainerItem(properties, PowerType.NAOYA),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));

    public static final class_1792 POWER_CONTAINER_FLOWERY = register(
            "power_container_flowery",
            (properties) -> new PowerContainerItem(properties, PowerType.FLOWERY),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));

    /**
     * The numbers are flat armor values for the chest slot. The plain reactor gives 8, the nano
     * gives 12 and the hulkbuster gives 18.
     */
    public static final class_1792 ARC_REACTOR = registerReactor("arc_reactor", ModEquipment.ARC_REACTOR_ASSET, 8.0);
    public static final class_1792 ARC_REACTOR_NANO = registerReactor("arc_reactor_nano", ModEquipment.NANO_ASSET, 12.0);
    public static final class_1792 ARC_REACTOR_HULKBUSTER = registerReactor("arc_reactor_hulkbuster", ModEquipment.HULKBUSTER_ASSET, 18.0);

    public static final class_1792 REPULSOR = register(
            "repulsor",
            RepulsorItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));

    /**
     * Equips in the same slot that the suit helmets use below. It uses its own asset and sound
     * instead of the suits' shared ones.
     */
    public static final class_1792 POMPADOR = register(
            "pompador",
            PompadorItem::new,
            new class_1792.class_1793()
                    .method_7889(1).method_7894(class_1814.field_8907)
                    .method_57349(class_9334.field_54196, class_10192.method_64202(class_1304.field_6169)
                            .method_64205(class_3417.field_14581)
                            .method_64204(ModEquipment.POMPADOR_ASSET)
                            .method_64203()));

    /**
     * A plain item with no custom class.
     */
    public static final class_1792 RYU_ENERGY = register(
            "ryu_energy",
            class_1792::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8906));

    /** Iron-man armor pieces per suit. */
    public static final Map<SuitType, class_1792[]> SUIT_ARMOR = new EnumMap<>(SuitType.class);

    static {
        // Every suit gets four items, named "iron_man_<id>_helmet", "_chestplate", "_leggings" and
        // "_boots". So getId must be unique across suits, or the names would clash.
        for (SuitType suit : SuitType.values()) {
            String base = "iron_man_" + suit.getId();
            // The array's order of helmet, chest, legs and boots is the indexing that armorOf
            // promises callers.
            class_1792[] items = new class_1792[4];
            items[0] = registerArmor(base + "_helmet", class_1304.field_6169, suit, 3.0, 0.0, 0.0);
            // Only the chestplate carries all three stats: 8 armor, 0.4 toughness and 2.0
            // knockback resistance. The leggings add 0.4 toughness, and the helmet and boots give
            // armor only.
            items[1] = registerArmor(base + "_chestplate", class_1304.field_6174, suit, 8.0, 0.4, 2.0);
            items[2] = registerArmor(base + "_leggings", class_1304.field_6172, suit, 6.0, 0.4, 0.0);
            items[3] = registerArmor(base + "_boots", class_1304.field_6166, suit, 3.0, 0.0, 0.0);
            SUIT_ARMOR.put(suit, items);
        }
    }

    /** The armor pieces for a suit, indexed helmet/chest/legs/boots. */
    public static class_1792[] armorOf(SuitType suit) {
        // Every SuitType value is put into the map during static init, so any non-null suit
        // returns its four-item array. The array is the same instance the map stores, not a copy.
        return SUIT_ARMOR.get(suit);
    }

    /**
     * Unlike the modifier ids, the asset id depends only on the suit. All four pieces of a suit
     * therefore render from one equipment JSON.
     */
    private static class_1792 registerArmor(String name, class_1304 slot, SuitType suit,
                                            double armor, double toughness, double knockback) {
        // All pieces of a suit share one equipment asset.
        class_5321<class_10394> asset = class_5321.method_29179(
                class_10191.field_55214, RandomHeroes.id("iron_man_" + suit.getId()));

        // Modifier ids add a stat suffix to the item name, such as "iron_man_<id>_helmet_armor".
        // That keeps each piece's modifiers distinct.
        class_9285.class_9286 attrs =
                class_9285.method_57480()
                        .method_57487(class_5134.field_23724,
                                new class_1322(
                                        RandomHeroes.id(name + "_armor"), armor,
                                        class_1322.class_1323.field_6328),
                                class_9274.method_59524(slot));
        // A modifier is added only when the value is positive. With toughness 0.0, as on helmets
        // and boots, no toughness entry exists at all, rather than an entry of zero.
        if (toughness > 0) {
            attrs.method_57487(class_5134.field_23725,
                    new class_1322(
                            RandomHeroes.id(name + "_toughness"), toughness,
                            class_1322.class_1323.field_6328),
                    class_9274.method_59524(slot));
        }
        // Follows the same positive-only rule. Only the chestplate's 2.0 passes it.
        if (knockback > 0) {
            attrs.method_57487(class_5134.field_23718,
                    new class_1322(
                            RandomHeroes.id(name + "_knockback"), knockback,
                            class_1322.class_1323.field_6328),
                    class_9274.method_59524(slot));
        }

        // The equippable slot and the modifier slot group both come from the same slot argument. A
        // piece therefore only grants its stats while worn where it equips.
        return register(name, class_1792::new, new class_1792.class_1793()
                .method_7889(1).method_7894(class_1814.field_8903)
                .method_57349(class_9334.field_54196, class_10192.method_64202(slot)
                        .method_64205(class_3417.field_14862)
                        .method_64204(asset)
                        .method_64203())
                .method_57348(attrs.method_57486()));
    }

    /**
     * Reactors always equip to the chest slot. Their single armor modifier uses a fixed slot group
     * constant, not one derived from that slot as registerArmor does.
     */
    private static class_1792 registerReactor(String name, class_5321<class_10394> asset, double armor) {
        return register(name, class_1792::new, new class_1792.class_1793()
                .method_7889(1).method_7894(class_1814.field_8903)
                .method_57349(class_9334.field_54196, class_10192.method_64202(class_1304.field_6174)
                        .method_64205(class_3417.field_14862)
                        .method_64204(asset)
                        .method_64203())
                .method_57348(
                        class_9285.method_57480()
                                .method_57487(class_5134.field_23724,
                                        new class_1322(
                                                RandomHeroes.id(name + "_armor"), armor,
                                                class_1322.class_1323.field_6328),
                                        class_9274.field_49222)
                                .method_57486()));
    }

    private ModItems() {
    }

    /** The Power Container item that holds a given power. */
    public static class_1792 containerFor(PowerType power) {
        // The default branch catches NONE and any other power without a dedicated item, and
        // returns the empty POWER_CONTAINER.
        return switch (power) {
            case HOMELANDER -> POWER_CONTAINER_HOMELANDER;
            case A_TRAIN -> POWER_CONTAINER_A_TRAIN;
            case NAOYA -> POWER_CONTAINER_NAOYA;
            case FLOWERY -> POWER_CONTAINER_FLOWERY;
            default -> POWER_CONTAINER;
        };
    }

    /**
     * The key is built first and attached to the properties before the factory runs, so the item
     * is constructed already knowing its key. The same key is then used to register it, which
     * means each name must be unique within the mod.
     */
    public static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 properties) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, RandomHeroes.id(name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(properties.method_63686(key)));
    }

    /**
     * Empty on purpose. Calling it loads the class, and loading runs all the registrations above.
     */
    public static void init() {
        // Triggers static init
    }
}
