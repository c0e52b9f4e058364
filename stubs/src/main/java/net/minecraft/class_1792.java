// Stand-in for Minecraft's Item: settings, use (equippables are worn by use), use ticks and tooltips.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    public final class_1793 settings;

    public class_1792(class_1793 settings) {
        // Settings without a key are accepted here, while Minecraft's Item throws.
        this.settings = settings;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The swap happens without Minecraft's checks for the swappable flag and binding-type
        // enchantments.
        if (!(settings.components.get(class_9334.field_54196) instanceof class_10192 equippable)) {
            return class_1269.field_5811;
        }
        class_1799 held = user.method_5998(hand);
        class_1799 worn = user.method_6118(equippable.slot());
        user.method_5673(equippable.slot(), held);
        user.method_6122(hand, worn);
        world.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(),
                equippable.equipSound(), class_3419.field_15248, 1.0f, 1.0f);
        return class_1269.field_5812;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    /** Stand-in for Item.Settings: keeps what it is given. */
    public static class class_1793 {
        public int maxCount = 64;
        public class_1814 rarity = class_1814.field_8906;
        public class_9285 attributeModifiers;
        public class_5321<class_1792> key;
        public final Map<class_9331<?>, Object> components = new HashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_57348(class_9285 modifiers) {
            this.attributeModifiers = modifiers;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }

    /** Stand-in for Item.TooltipContext. */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
