// Stand-in for Minecraft's PlayerEntity: inventory (main hand is the selected slot), abilities, game mode, drops.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    public boolean creative;

    protected class_1657(class_1937 world) {
        super(class_1299.PLAYER, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_68878() {
        return creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public void method_7355() {
    }

    /**
     * The drop sits at the feet with no velocity or pickup delay, unlike Minecraft's thrown drop.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 drop = class_1299.ITEM.create(method_73183());
        drop.stack = stack.copy();
        drop.method_5814(method_23317(), method_23318(), method_23321());
        method_73183().method_8649(drop);
        return drop;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_5438(inventory.selected) : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.main[inventory.selected] = stack;
        else super.method_5673(slot, stack);
    }
}
