// Stand-in for Minecraft's LivingEntity: health, damage through ALLOW_DAMAGE, effects, attributes, equipment, item use.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    protected final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20;
    private class_1268 activeHand;
    private int useTicks;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    public float getMaxHealth() {
        return (float) method_5996(class_5134.field_23716).getValue();
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // The full amount is taken here, with no armor, resistance or invulnerability window as in
        // Minecraft.
        method_6033(health - amount);
        if (health <= 0) onDeath();
        return true;
    }

    protected void onDeath() {
        method_5650(class_5529.KILLED);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute.value(), class_1324::new);
    }

    /**
     * This always replaces the effect and returns true, while Minecraft merges it with a present
     * effect and may refuse it.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public void method_6019(class_1268 hand) {
        activeHand = hand;
        useTicks = 0;
    }

    public void stopUsingItem() {
        activeHand = null;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // An infinite duration (-1) drops to -2 and expires at once here, while Minecraft keeps
        // it.
        effects.values().removeIf(effect -> --effect.duration <= 0);
        if (health > getMaxHealth()) health = getMaxHealth();
        if (activeHand != null) {
            class_1799 stack = method_5998(activeHand);
            if (stack.method_7960()) {
                stopUsingItem();
            } else {
                useTicks++;
                // Use never finishes here, while Minecraft finishes or stops the item once the
                // remaining ticks reach zero.
                stack.method_7909().method_7852(method_73183(), this, stack, stack.method_7909().method_7881(stack, this) - useTicks);
            }
        }
    }
}
