/*
 * Runs the laser for Homelander and Iron Man from a per-tick heat counter in PowerState. tick
 * fires one beam per tick while laserDown is held, adding one heat each time; reaching MAX_HEAT
 * starts a COOLDOWN lockout during which heat is rescaled to show the remaining time, and
 * otherwise heat falls by two per idle tick. fire traces a ray up to RANGE, cuts it at the first
 * block hit, damages and ignites living entities the ray crosses, and draws particles along it.
 */
package com.talrarix.randomheroes.power;

import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Laser weapons (Homelander / Iron Man). Heat-based: firing
 * builds up heat, overheating locks the laser for a while.
 */
public final class LaserAbility {
	private LaserAbility() {
	}

	/**
	 * With one heat per firing tick, a held laser overheats after 60 ticks.
	 */
	public static final int MAX_HEAT = 60;
	public static final int COOLDOWN = 100; // 5s lockout after overheating
	public static final double RANGE = 48.0;
	public static final float DAMAGE = 0.8F;

	/** Runs every tick; fires while the laser is held down. */
	public static void tick(class_3222 player, PowerState state) {
		boolean eyeHero = state.getPower() == PowerType.HOMELANDER
				|| state.getPower() == PowerType.IRON_MAN;
		boolean wantsFire = eyeHero && state.laserDown && !state.isGlassed();

		// Firing needs no lockout and heat below the maximum; the return skips the cooling below
		// on firing ticks.
		if (wantsFire && state.laserCooldown == 0 && state.laserHeat < MAX_HEAT) {
			state.laserHeat++;
			fire(player, state.getPower());
			if (state.laserHeat >= MAX_HEAT) {
				state.laserCooldown = COOLDOWN;
				player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
						class_3417.field_15102, class_3419.field_15248, 1.2F, 0.6F);
				player.method_7353(class_2561.method_43471("message.randomheroes.laser_overheat")
						.method_27692(class_124.field_1061), true);
			}
			return;
		}

		if (state.laserCooldown > 0) {
			state.laserCooldown--;
			// during the lockout the gauge shows how long until it cools down
			state.laserHeat = (int) (MAX_HEAT * (state.laserCooldown / (float) COOLDOWN));
		} else if (state.laserHeat > 0) {
			// From full heat, idle cooling reaches zero after 30 ticks.
			state.laserHeat = Math.max(0, state.laserHeat - 2); // cool-down
		}
	}

	private static void fire(class_3222 player, PowerType power) {
		if (!(player.method_51469() instanceof class_3218 world)) return;
		boolean ironMan = power == PowerType.IRON_MAN;
		// Iron Man's beam starts 1.1 above method_23318's height, other heroes' at method_23320's;
		// the colour differs by hero as well.
		class_243 eye = ironMan
				? new class_243(player.method_23317(), player.method_23318() + 1.1, player.method_23321())
				: new class_243(player.method_23317(), player.method_23320(), player.method_23321());
		int beamColor = ironMan ? 0x9FE8FF : 0xFF3020;
		class_243 lookDir = player.method_5828(1.0F);
		class_243 end = eye.method_1019(lookDir.method_1021(RANGE));

		class_239 block = player.method_5745(RANGE, 1.0F, false);
		// Any hit type other than field_1333 cuts the beam at the hit point, so entities behind
		// the block are not reached.
		if (block.method_17783() != class_239.class_240.field_1333) end = block.method_17784();

		// The player's box stretched along the full look vector and grown by 1 is a coarse filter
		// before the exact per-target ray test.
		class_238 searchBox = player.method_5829().method_18804(lookDir.method_1021(RANGE)).method_1014(1.0);
		for (class_1309 target : world.method_8390(class_1309.class, searchBox,
				entity -> entity != player && entity.method_5805())) {
			// Each target's box grown by 0.3 is clipped against the eye-to-end segment; targets
			// with no intersection or one beyond RANGE are skipped.
			Optional<class_243> hit = target.method_5829().method_1014(0.3).method_992(eye, end);
			if (hit.isEmpty() || hit.get().method_1022(eye) > RANGE) continue; // beam misses this target
			// At 0.8 per firing tick, a target held in the beam for a full 60-tick burst takes up
			// to 48 damage.
			target.method_64397(world, world.method_48963().method_48802(player), DAMAGE);
			target.method_5639(2.0F); // sets the target on fire
		}

		// Beam particles along the ray
		double distance = eye.method_1022(end);
		// One particle about every 1.25 blocks, at least one step; a 48-block beam gives 38 steps
		// and 39 points, since both ends are drawn.
		int steps = Math.max(1, (int) (distance / 1.25));
		for (int i = 0; i <= steps; i++) {
			class_243 point = eye.method_35590(end, i / (double) steps);
			world.method_65096(new class_2390(beamColor, 0.9F), point.field_1352, point.field_1351, point.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
		}
		// Impact particles
		world.method_65096(class_2398.field_11240, end.field_1352, end.field_1351, end.field_1350, 6, 0.15, 0.15, 0.15, 0.02);
		world.method_65096(class_2398.field_11251, end.field_1352, end.field_1351, end.field_1350, 3, 0.1, 0.1, 0.1, 0.01);
	}
}
