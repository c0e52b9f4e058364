// Stand-in for Minecraft's PersistentProjectileEntity: flies by its velocity and hits the first living entity on its path.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public class_1666 field_7572 = class_1666.ALLOWED;
    private double damage = 2.0;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 shotFrom) {
        this(type, world);
        this.owner = owner;
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }

    public void method_7438(double damage) {
        this.damage = damage;
    }

    protected abstract class_1799 method_57314();

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_73189();
        // There is no gravity, drag or block collision here, unlike Minecraft.
        class_243 to = from.method_1019(method_18798());
        class_1309 target = null;
        class_243 point = to;
        for (class_1309 e : method_73183().method_8390(class_1309.class, method_5829().method_18804(method_18798()).method_1014(1.0),
                e -> e != owner && e.method_5805())) {
            var hit = e.method_5829().method_1014(0.3).method_992(from, to);
            if (hit.isPresent() && (target == null || hit.get().method_1022(from) < point.method_1022(from))) {
                target = e;
                point = hit.get();
            }
        }
        method_5814(point.field_1352, point.field_1351, point.field_1350);
        if (target != null) method_7454(new class_3966(target, point));
    }

    @Override
    protected void method_7454(class_3966 hit) {
        if (method_73183() instanceof class_3218 world) {
            // Damage is flat here, while Minecraft scales it by speed and rounds up.
            hit.getEntity().method_64397(world, new class_1282(class_8111.ARROW, owner), (float) damage);
        }
        method_31472();
    }

    public enum class_1666 {
        field_7592, ALLOWED
    }
}
