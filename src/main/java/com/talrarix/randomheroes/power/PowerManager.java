package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.ModSounds;
import com.talrarix.randomheroes.net.AbilityKeyPayload;
import com.talrarix.randomheroes.net.AuraPayload;
import com.talrarix.randomheroes.net.ModNetworking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Server-authoritative dispatcher. Owns grant/remove, the per-tick player loop,
 * ability key handling and aura broadcasts to nearby players.
 */
public final class PowerManager {

	private static final int AURA_PERIOD = 5;
	private static final double AURA_RADIUS = 64.0;
	/** Last aura flags broadcast for each player. */
	private static final Map<UUID, Integer> LAST_AURA = new HashMap<>();

	private PowerManager() {
	}

	// ── Grant / remove ────

	public static void grantPower(class_3222 p, PowerType type, int mastery) {
		PowerState s = ModAttachments.get(p);
		// Cleanup runs against the old power before the new type is set, so per-power teardown
		// still sees the previous state.
		clearPowers(p, s);
		// Granting a power also clears Ryu's ability state.
		RyuAbility.clear(p.method_5667());
		RyuAbility.forceEnd(p, s);

		s.setPower(type);
		s.setMastery(mastery);
		s.resetTransient();
		if (type == PowerType.FLOWERY) {
			s.setFloweryUses(0);
			s.floweryCharge = 0;
		}

		// Per-power grant setup.
		if (type == PowerType.HOMELANDER) {
			p.method_31549().field_7478 = true;
			p.method_31549().field_7479 = true;
			s.grantedFlight = true;
			p.method_7355();
		}
		if (type == PowerType.FLOWERY) {
			EffectUtil.hidden(p, class_1294.field_5910, 45, 0);
		}

		p.method_7353(class_2561.method_43469("message.randomheroes.power_granted",
				type.getDisplayName()).method_27692(class_124.field_1060), false);
		ModNetworking.sendState(p, s);
	}

	public static void removePower(class_3222 p) {
		PowerState s = ModAttachments.get(p);
		clearPowers(p, s);
		// Removing the power also clears Ryu's ability state.
		RyuAbility.clear(p.method_5667());
		RyuAbility.forceEnd(p, s);
		s.setPower(PowerType.NONE);
		s.setMastery(0);
		s.setFloweryUses(0);
		s.floweryCharge = 0;
		s.resetTransient();
		p.method_7353(class_2561.method_43471("message.randomheroes.power_removed")
				.method_27692(class_124.field_1080), true);
		ModNetworking.sendState(p, s);
	}

	/** Strips per-power lingering effects and flight when swapping/removing. */
	private static void clearPowers(class_3222 p, PowerState s) {
		ProjectionManager.stopRun(p);
		CollisionDamage.clear(p.method_5667());
		FloweryAbility.clear(p.method_5667());
		IronManAbility.clearAttributes(p);
		EffectUtil.remove(p, class_1294.field_5910);
		EffectUtil.remove(p, class_1294.field_5904);
		EffectUtil.remove(p, class_1294.field_5913);
		EffectUtil.remove(p, class_1294.field_5914);
		EffectUtil.remove(p, class_1294.field_5907);
		// Flight is revoked only if this mod granted it and the player is not in creative or
		// spectator mode, which keep their own flight.
		if (s.grantedFlight && !p.method_68878() && !p.method_7325()) {
			p.method_31549().field_7478 = false;
			p.method_31549().field_7479 = false;
			s.grantedFlight = false;
			p.method_7355();
		}
		s.abilityDown = false;
		s.laserDown = false;
	}

	// ── Tick loop ────

	public static void onDisconnect(class_3222 p) {
		ProjectionManager.stopRun(p);
		CollisionDamage.clear(p.method_5667());
		FloweryAbility.clear(p.method_5667());
		RyuAbility.clear(p.method_5667());
		LAST_AURA.remove(p.method_5667());
	}

	public static void tickServer(MinecraftServer server) {
		// A-Train slows mobs around him only when the server is not a dedicated one.
		boolean slowMobs = !server.method_3816();
		for (class_3222 p : server.method_3760().method_14571()) {
			tickPlayer(p, slowMobs);
		}
		// Mob glass is ticked once per server tick after all players, not per player.
		MobGlassManager.tickAll();
	}

	private static void tickPlayer(class_3222 p, boolean slowMobs) {
		PowerState s = ModAttachments.get(p);

		// Measure speed per tick.
		if (s.hasLastPos) {
			double dx = p.method_23317() - s.lastX;
			double dy = p.method_23318() - s.lastY;
			double dz = p.method_23321() - s.lastZ;
			s.measuredSpeed = Math.sqrt(dx * dx + dy * dy + dz * dz);
		}
		s.lastX = p.method_23317();
		s.lastY = p.method_23318();
		s.lastZ = p.method_23321();
		s.hasLastPos = true;

		// Naoya glass immobilization on the player: solid, can't move or act.
		if (s.isGlassed()) {
			// Decremented before freeze so the timer message and the release on reaching zero both
			// see the new value.
			s.glassTicks--;
			freeze(p, s);
			MobGlassManager.glassAuraParticles(p);
			if (s.glassTicks <= 0) {
				EffectUtil.remove(p, class_1294.field_5909);
				serverWorld(p).method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
						ModSounds.NAOYA_GLASS_BREAK, class_3419.field_15248, 1f, 1f);
				p.method_7353(class_2561.method_43471("message.randomheroes.glass_gone")
						.method_27692(class_124.field_1075), true);
			}
		}

		// Maintain survival flight for Homelander & Iron Man.
		if (s.getPower() == PowerType.HOMELANDER || s.getPower() == PowerType.IRON_MAN) {
			if (!p.method_31549().field_7478) {
				p.method_31549().field_7478 = true;
				s.grantedFlight = true;
				p.method_7355();
			}
		} else if (s.grantedFlight && !p.method_68878() && !p.method_7325()) {
			p.method_31549().field_7478 = false;
			p.method_31549().field_7479 = false;
			s.grantedFlight = false;
			p.method_7355();
		}

		// Glass overrides a held key, so boosts end while frozen even though abilityDown stays
		// set.
		boolean held = s.abilityDown && !s.isGlassed();

		// Boost states while the ability key is held.
		s.boosting = held && s.getPower() == PowerType.HOMELANDER;
		s.speedActive = held && (s.getPower() == PowerType.A_TRAIN || s.getPower() == PowerType.NAOYA);

		LaserAbility.tick(p, s);
		CollisionDamage.tick(p, s, slowMobs);

		if (s.getPower() == PowerType.NAOYA) ProjectionManager.tick(p, s);
		IronManAbility.tick(p, s);
		RyuAbility.tick(p, s);
		// Checked right after RyuAbility.tick sets it; returning skips the aura and state sends,
		// which removePower already covers.
		if (s.ryuRemovePower) {
			// Ryu's ability asked for the player's power to be removed.
			s.ryuRemovePower = false;
			removePower(p);
			return;
		}
		if (s.getPower() == PowerType.FLOWERY) FloweryAbility.tick(p, s);

		// No fall damage while boosting/dashing.
		if (s.boosting || s.speedActive || s.floweryDashTicks > 0) p.field_6017 = 0;

		broadcastAura(p, s);
		ModNetworking.sendState(p, s);
	}

	private static void freeze(class_3222 p, PowerState s) {
		p.method_18799(class_243.field_1353);
		p.field_64356 = true;
		p.method_5728(false);
		EffectUtil.hidden(p, class_1294.field_5909, 10, 6);
		// Every 10 ticks shows the remaining seconds rounded up: 50 ticks left shows 3, 40 shows 2.
		if (s.glassTicks > 0 && s.glassTicks % 10 == 0) {
			p.method_7353(class_2561.method_43469("message.randomheroes.glass_timer",
					(s.glassTicks + 19) / 20).method_27692(class_124.field_1075), true);
		}
	}

	// ── Ability key ────

	/**
	 * Handles an ability key press or release from the client. action: 0 = ability,
	 * 1 = laser, 2 = repulsor (press-to-fire), 3 = arcs (press-to-activate).
	 */
	public static void handleAbilityKey(class_3222 p, int action, boolean pressed) {
		PowerState s = ModAttachments.get(p);
		// Glassed players ignore presses and releases alike, so a release during glass is lost.
		if (s.isGlassed()) return;

		// Ryu only uses the main ability key. It is checked before the universal
		// laser slot so a Ryu press can never arm the laser.
		if (s.getPower() == PowerType.RYU && action != AbilityKeyPayload.ACTION_ABILITY) return;

		if (action == AbilityKeyPayload.ACTION_REPULSOR) { // Iron Man repulsor
			if (pressed) IronManAbility.fireRepulsors(p, s);
			return;
		}
		if (action == AbilityKeyPayload.ACTION_ARCS) { // Iron Man arcs
			if (pressed) IronManAbility.activateArcs(p, s);
			return;
		}
		if (action == AbilityKeyPayload.ACTION_LASER) { // universal laser (press / release)
			s.laserDown = pressed;
			return;
		}

		if (s.getPower() == PowerType.RYU) {
			s.abilityDown = pressed;
			if (pressed) RyuAbility.press(p, s);
			else RyuAbility.release(p, s);
			return;
		}

		s.abilityDown = pressed;
		// Releases only matter for Naoya's run; other powers act on press.
		if (!pressed) {
			if (s.getPower() == PowerType.NAOYA) ProjectionManager.stopRun(p);
			return;
		}
		switch (s.getPower()) {
			case FLOWERY -> FloweryAbility.press(p, s);
			case NAOYA -> ProjectionManager.startRun(p, s);
			case HOMELANDER -> {   // grant flight
				p.method_31549().field_7478 = true;
				p.method_31549().field_7479 = true;
				s.grantedFlight = true;
				p.method_7355();
			}
			default -> {
			}
		}
	}

	// ── Aura broadcast to nearby observers ────

	private static void broadcastAura(class_3222 p, PowerState s) {
		int flags = 0;
		if (s.boosting) flags |= AuraPayload.FLAG_BOOSTING;
		if (s.speedActive) flags |= AuraPayload.FLAG_SPEED;
		boolean laserBeam = s.laserDown && s.laserCooldown == 0 && s.laserHeat > 0;
		if (laserBeam) flags |= AuraPayload.FLAG_LASER;
		if (s.ryuOverloadTicks > 0 || s.ryuUltTicks > 0) flags |= AuraPayload.FLAG_RYU;

		Integer prev = LAST_AURA.get(p.method_5667());
		long now = p.method_51469().method_75260();
		// Unboxed comparison of prev and flags; prev is non-null whenever this comparison runs.
		boolean changed = prev == null || prev != flags;
		if (!changed) {
			// Re-broadcast periodically only while something is active (for late joiners / missed packets).
			if (flags == 0 || now % AURA_PERIOD != 0) return;
		}
		// A player who has never had an aura sends nothing for an all-clear, avoiding a packet for
		// every idle player.
		if (changed && flags == 0 && prev == null) return; // nothing to report
		LAST_AURA.put(p.method_5667(), flags);

		MinecraftServer server = p.method_51469().method_8503();
		if (server == null) return;
		AuraPayload pkt = new AuraPayload(p.method_5628(), flags);
		for (class_3222 o : server.method_3760().method_14571()) {
			if (o == p || o.method_51469() != p.method_51469()) continue;
			// Squared distance is compared with the squared radius, a 64-block sphere.
			if (o.method_5858(p) > AURA_RADIUS * AURA_RADIUS) continue;
			ModNetworking.sendAura(o, pkt);
		}
	}

	// ── Helpers ────

	public static class_3218 serverWorld(class_3222 p) {
		return p.method_51469();
	}
}
