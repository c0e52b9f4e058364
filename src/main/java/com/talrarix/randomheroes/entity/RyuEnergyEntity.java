/*
 * Spawns a single energy projectile that flies along the look vector at SPEED and leaves a trail
 * of coloured dust and a second particle type on every tick while method_73183 returns a
 * class_3218. After MAX_LIFE ticks it gives off a burst of dust and is removed, and hitting an
 * entity produces a larger burst. Its damage is handled in the same way as RepulsorEntity: passed
 * to method_7438 and also kept in a field for getProjectileDamage.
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

/** Short-lived energy blast that vanishes after a few ticks and cannot be picked up. */
public class RyuEnergyEntity extends class_1665 implements class_3856 {

	/**
	 * The projectile is removed on the tick when field_6012 reaches 17.
	 */
	private static final int MAX_LIFE = 16;
	private static final double SPEED = 1.9;
	/**
	 * This is public so that other code can match this exact colour. The same value is used for
	 * the trail and both bursts here.
	 */
	public static final int ENERGY_COLOR = 0x2E7BFF;
	private float damage = 6.0F;

	public RyuEnergyEntity(class_1299<? extends RyuEnergyEntity> type, class_1937 level) {
		super(type, level);
		method_5875(true);
	}

	public RyuEnergyEntity(class_1937 level, class_1309 shooter, class_1799 weapon, float damage) {
		super(ModEntities.RYU_ENERGY, shooter, level, weapon, null);
		method_5875(true);
		this.damage = damage;
		this.method_7438(damage);
		this.field_7572 = class_1665.class_1666.field_7592;
	}

	public void shoot(class_243 look) {
		// Unlike RepulsorEntity, this has no spread: the normalized look vector is simply scaled
		// to SPEED.
		this.method_18799(look.method_1029().method_1021(SPEED));
		this.field_64356 = true;
	}

	@Override
	protected class_1799 method_57314() {
		return new class_1799(ModItems.RYU_ENERGY);
	}

	@Override
	public class_1799 method_7495() {
		return method_57314();
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (!(this.method_73183() instanceof class_3218 level)) {
			return;
		}
		level.method_65096(new class_2390(ENERGY_COLOR, 1.4F), this.method_23317(), this.method_23318(),
				this.method_23321(), 6, 0.16, 0.16, 0.16, 0.01);
		level.method_65096(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(),
				2, 0.08, 0.08, 0.08, 0.0);
		if (this.field_6012 > MAX_LIFE) {
			// The expiry burst is larger than the trail, with size 1.6 instead of 1.4 and 8
			// particles instead of 6.
			level.method_65096(new class_2390(ENERGY_COLOR, 1.6F), this.method_23317(), this.method_23318(),
					this.method_23321(), 8, 0.2, 0.2, 0.2, 0.05);
			this.method_31472();
		}
	}

	@Override
	protected void method_7454(class_3966 entityHitResult) {
		super.method_7454(entityHitResult);
		// The hit burst is the largest: 6 particles of field_22246 and 10 dust particles spread
		// over 0.3 blocks.
		if (this.method_73183() instanceof class_3218 level) {
			level.method_65096(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(),
					6, 0.2, 0.2, 0.2, 0.05);
			level.method_65096(new class_2390(ENERGY_COLOR, 1.6F), this.method_23317(), this.method_23318(),
					this.method_23321(), 10, 0.3, 0.3, 0.3, 0.1);
		}
	}

	public float getProjectileDamage() {
		return this.damage;
	}
}
