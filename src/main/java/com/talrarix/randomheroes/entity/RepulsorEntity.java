/*
 * Spawns a projectile that flies in a straight line at a fixed speed, leaves a particle trail on
 * every tick while method_73183 returns a class_3218, and removes itself once its age passes
 * MAX_LIFE. shoot spreads the blasts of one volley into a fan, so several entities fired from the
 * same look vector do not overlap. The damage value passed to the constructor is both given to
 * method_7438 and kept in a field for getProjectileDamage.
 */
package com.talrarix.randomheroes.entity;

import com.talrarix.randomheroes.ModEntities;
import com.talrarix.randomheroes.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3856;
import net.minecraft.class_3966;

/** Short-lived repulsor blast that vanishes after a few ticks and cannot be picked up. */
public class RepulsorEntity extends class_1665 implements class_3856 {

	/**
	 * field_6012 must exceed 14, so the blast is removed on the tick when its age reaches 15.
	 */
	private static final int MAX_LIFE = 14;
	private static final double SPEED = 2.2;
	private static final double SPREAD = 0.08;
	private float damage = 4.0F;

	public RepulsorEntity(class_1299<? extends RepulsorEntity> type, class_1937 level) {
		super(type, level);
		method_5875(true);
	}

	public RepulsorEntity(class_1937 level, class_1309 shooter, class_1799 weapon, float damage) {
		super(ModEntities.REPULSOR, shooter, level, weapon, null);
		method_5875(true);
		this.damage = damage;
		this.method_7438(damage);
		this.field_7572 = class_1665.class_1666.field_7592;
	}

	/** Fires one blast of a volley; index runs 0..count-1 and each blast flies on its own line. */
	public void shoot(class_243 look, int index, int count) {
		class_243 direction = look.method_1029();
		// The offsets are centred on zero. With count 3, indexes 0, 1 and 2 get -0.08, 0 and
		// +0.08, and a single shot gets 0.
		double offset = (index - (count - 1) / 2.0) * SPREAD;
		// fan out vertically, and sideways when several blasts are fired
		direction = direction.method_1031(0.0, offset, 0.0);
		if (count > 1) {
			// Adding (-z, 0, x) scaled by offset*0.5 pushes the direction sideways, at right
			// angles to its horizontal heading, by half the vertical offset.
			direction = direction.method_1031(-direction.field_1350 * offset * 0.5, 0.0, direction.field_1352 * offset * 0.5);
		}
		// The vector is normalized again after the offsets so that every blast in the fan moves at
		// exactly SPEED.
		direction = direction.method_1029();
		this.method_18799(direction.method_1021(SPEED));
		this.field_64356 = true;
	}

	@Override
	protected class_1799 method_57314() {
		return new class_1799(ModItems.REPULSOR);
	}

	@Override
	public class_1799 method_7495() {
		return method_57314();
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// On a level that is not a class_3218 the tick stops after the super call, so particles
		// and expiry happen only there.
		if (!(this.method_73183() instanceof class_3218 level)) {
			return;
		}
		level.method_65096(new class_2390(0x9FE8FF, 1.0F), this.method_23317(), this.method_23318(),
				this.method_23321(), 3, 0.08, 0.08, 0.08, 0.0);
		level.method_65096(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(),
				1, 0.02, 0.02, 0.02, 0.0);
		if (this.field_6012 > MAX_LIFE) {
			level.method_65096(class_2398.field_29644, this.method_23317(), this.method_23318(), this.method_23321(),
					1, 0.0, 0.0, 0.0, 0.0);
			this.method_31472();
		}
	}

	@Override
	protected void method_7454(class_3966 entityHitResult) {
		super.method_7454(entityHitResult);
		if (this.method_73183() instanceof class_3218 level) {
			level.method_65096(class_2398.field_29644, this.method_23317(), this.method_23318(), this.method_23321(),
					1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	public float getProjectileDamage() {
		return this.damage;
	}
}
