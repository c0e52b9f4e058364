package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4590;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Naoya's glass immobilization, applied to mobs. Mechanic:
 * <ul>
 *   <li>Hits raise a gauge shown above the mob; it drains when the mob is not hit.</li>
 *   <li>A full gauge freezes the mob inside a glass shell for {@link #GLASS_TICKS} ticks.</li>
 *   <li>Extra damage dealt through {@link #applyExtraDamage} shatters the glass.</li>
 * </ul>
 * Mobs with an active gauge or glass are kept in this registry and ticked.
 */
public final class MobGlassManager {

	/**
	 * 160 ticks at the server's 20 ticks per second; the player path counts its own glassTicks in
	 * PowerState instead.
	 */
	public static final int GLASS_TICKS = 160; // 8 seconds
	/**
	 * Three hits reach 1.02, which is clamped to a full gauge, so three non-rate-limited hits
	 * freeze a mob.
	 */
	public static final float GAUGE_PER_HIT = 0.34f;
	/**
	 * Keyed by UUID so re-tracking the same mob replaces its entry instead of adding a second one.
	 */
	private static final Map<UUID, class_1309> TRACKED = new HashMap<>();
	/**
	 * Holds mob UUIDs only for the duration of the damage call in applyExtraDamage, so damage
	 * handlers can tell its own hit from others.
	 */
	private static final Set<UUID> EXTRA_DAMAGE = new HashSet<>();

	private MobGlassManager() {}

	// ── Queries ────
	public static void track(class_1309 e) {
		TRACKED.put(e.method_5667(), e);
	}

	public static boolean isGlassed(class_1309 e) {
		return ModAttachments.glass(e).glassTicks > 0;
	}

	public static boolean isApplyingExtraDamage(class_1309 e) {
		return EXTRA_DAMAGE.contains(e.method_5667());
	}

	// ── Hit handling ────

	/** Raises the mob's gauge by the given amount; a full gauge freezes it. */
	public static void hit(class_1309 e, float amount) {
		MobGlass g = ModAttachments.glass(e);
		long now = e.method_73183().method_75260();
		// Hits landing within 3 ticks of the last one are ignored once the gauge has started, so
		// one area attack striking several times counts once; the very first hit always counts.
		if (now - g.lastHitTick < 3 && g.gauge > 0) return; // AoE rate limit
		g.lastHitTick = now;
		g.gauge = Math.min(1f, g.gauge + amount);
		g.shown = true;
		track(e);
		// Gauge state is updated even off a server world, but effects and freezing need one.
		if (!(e.method_73183() instanceof class_3218 w)) return;
		w.method_65096(new class_2390(0x9FE8FF, 1.2f), e.method_23317(),
				(e.method_5829().field_1322 + e.method_5829().field_1325) * 0.5, e.method_23321(), 14, 0.35, 0.45, 0.35, 0.02);
		w.method_43128(null, e.method_23317(), e.method_23318(), e.method_23321(), class_3417.field_14583, class_3419.field_15248, 0.9f, 1.6f);
		// The effects above play on the freezing hit as well, before the freeze effects.
		if (g.gauge >= 1f) freeze(w, e, g);
	}

	public static void freeze(class_3218 w, class_1309 e, MobGlass g) {
		// Gauge is reset here so that after the glass wears off the mob starts from an empty
		// gauge.
		g.gauge = 0f;
		g.glassTicks = GLASS_TICKS;
		removeGaugeDisplay(g);
		e.method_18800(0, 0, 0);
		e.field_64356 = true;
		if (e instanceof class_1308 m) m.method_5977(true);
		spawnShell(w, e, g);
		w.method_43128(null, e.method_23317(), e.method_23318(), e.method_23321(), ModSounds.NAOYA_GLASS, class_3419.field_15248, 1f, 1.5f);
		w.method_65096(class_2398.field_11207, e.method_23317(), e.method_23318() + 0.5, e.method_23321(), 25, 0.4, 0.6, 0.4, 0.05);
	}

	/** Breaks the glass shell, plays effects and restores the mob. */
	public static void shatter(class_1309 e, MobGlass g) {
		// Captured before clearing so the effects play only if glass or a shell actually existed;
		// calling this on an unglassed mob just clears fields.
		boolean wasGlassed = g.glassTicks > 0 || g.shellDisplay != null;
		g.glassTicks = 0;
		removeShell(g);
		// AI is re-enabled only for a mob that was glassed, leaving others untouched.
		if (!wasGlassed) return;
		if (e instanceof class_1308 m) m.method_5977(false);
		if (e.method_73183() instanceof class_3218 w) {
			w.method_43128(null, e.method_23317(), e.method_23318(), e.method_23321(), ModSounds.NAOYA_GLASS_BREAK, class_3419.field_15248, 1f, 1f);
			w.method_65096(class_2398.field_11205, e.method_23317(), e.method_23318() + 0.8, e.method_23321(),
					30, 0.4, 0.6, 0.4, 0.15);
		}
	}

	/**
	 * Deals the extra damage while extra-damage mode is active, then shatters the
	 * glass shell.
	 */
	public static void applyExtraDamage(class_1309 e, class_1282 source, float damage) {
		if (!(e.method_73183() instanceof class_3218 w)) return;
		// The marker is removed in finally so a throwing damage call cannot leave the mob flagged
		// forever.
		EXTRA_DAMAGE.add(e.method_5667());
		try {
			e.method_64397(w, source, damage);
		} finally {
			EXTRA_DAMAGE.remove(e.method_5667());
		}
		// Shatters even if the damage did nothing, so extra damage always ends the glass.
		shatter(e, ModAttachments.glass(e));
	}

	// ── Per-tick ────
	public static void tickAll() {
		Iterator<Map.Entry<UUID, class_1309>> it = TRACKED.entrySet().iterator();
		while (it.hasNext()) {
			class_1309 e = it.next().getValue();
			// Dead, removed or non-server mobs lose their displays and glass here, and get their AI
			// back, since tickMob would never run for them again.
			if (e.method_31481() || !e.method_5805() || !(e.method_73183() instanceof class_3218 w)) {
				MobGlass g = ModAttachments.glass(e);
				removeGaugeDisplay(g);
				shatter(e, g);
				it.remove();
				continue;
			}
			tickMob(w, e);
			MobGlass g = ModAttachments.glass(e);
			// A mob leaves the registry only once every piece of state and both displays are gone;
			// a later hit re-tracks it.
			if (g.gauge <= 0 && g.glassTicks <= 0 && g.shellDisplay == null && g.gaugeDisplay == null) it.remove();
		}
	}

	private static void tickMob(class_3218 w, class_1309 e) {
		MobGlass g = ModAttachments.glass(e);
		long now = w.method_75260();

		// While glassed the gauge neither drains nor shows; movement is zeroed every tick because
		// physics would otherwise reapply velocity.
		if (g.glassTicks > 0) {
			g.glassTicks--;
			e.method_18800(0, 0, 0); // solid: cannot move
			e.field_64356 = true;
			e.method_5728(false);
			updateShell(e, g);
			// Shatter runs on the tick the counter reaches zero, so glass lasts exactly
			// GLASS_TICKS ticks after freeze.
			if (g.glassTicks == 0) shatter(e, g);
			return;
		}

		if (g.gauge <= 0) {
			if (g.shown) {
				g.shown = false;
				removeGaugeDisplay(g);
			}
			return;
		}

		// Gauge drains when not hit recently.
		if (now - g.lastHitTick > 40) g.gauge = Math.max(0f, g.gauge - 0.01f);
		updateGaugeDisplay(w, e, g);
	}

	// ── Glass shell (scaled block display) ────
	private static void spawnShell(class_3218 w, class_1309 e, MobGlass g) {
		removeShell(g);
		class_8113.class_8115 d = new class_8113.class_8115(class_1299.field_42460, w);
		d.method_48883(class_2246.field_10033.method_9564());
		d.method_48847(class_8113.class_8114.field_42406);
		d.method_48861(2.0f);
		d.method_5684(true);
		d.method_5814(e.method_23317(), e.method_23318(), e.method_23321());
		d.method_36456(e.method_36454());
		w.method_8649(d);
		g.shellDisplay = d;
		updateShell(e, g);
	}

	private static void updateShell(class_1309 e, MobGlass g) {
		class_8113.class_8115 d = g.shellDisplay;
		if (d == null || d.method_31481()) return;
		class_238 box = e.method_5829();
		// Padding makes the shell slightly larger than the hitbox; the translation below centres
		// it on the mob's feet.
		float width = (float) (box.field_1320 - box.field_1323) + 0.12f;
		float height = (float) (box.field_1325 - box.field_1322) + 0.08f;
		d.method_5814(e.method_23317(), e.method_23318(), e.method_23321());
		d.method_36456(e.method_36454());
		d.method_48849(new class_4590(
				new Vector3f(-width / 2f, -0.04f, -width / 2f),
				new Quaternionf(),
				new Vector3f(width, height, width),
				new Quaternionf()));
	}

	private static void removeShell(MobGlass g) {
		if (g.shellDisplay != null) {
			g.shellDisplay.method_5650(class_1297.class_5529.field_26999);
			g.shellDisplay = null;
		}
	}

	// ── Gauge text ────
	private static void updateGaugeDisplay(class_3218 w, class_1309 e, MobGlass g) {
		class_8113.class_8123 d = g.gaugeDisplay;
		if (d == null || d.method_31481()) {
			d = new class_8113.class_8123(class_1299.field_42457, w);
			d.method_48847(class_8113.class_8114.field_42409);
			d.method_48910(0x40000000);
			d.method_48861(1.5f);
			d.method_5684(true);
			w.method_8649(d);
			g.gaugeDisplay = d;
		}
		// Rounded up so any positive gauge shows at least one block: 0.34 gives 2 of 5, 0.68 gives
		// 4.
		int filled = Math.max(0, Math.min(5, (int) Math.ceil(g.gauge * 5)));
		StringBuilder bar = new StringBuilder();
		for (int i = 0; i < 5; i++) bar.append(i < filled ? '█' : '░');
		d.method_48911(class_2561.method_43470(bar.toString()).method_27692(class_124.field_1075));
		// Placed 0.55 above the top of the hitbox, following the mob each tick.
		d.method_5814(e.method_23317(), e.method_5829().field_1325 + 0.55, e.method_23321());
	}

	private static void removeGaugeDisplay(MobGlass g) {
		if (g.gaugeDisplay != null) {
			g.gaugeDisplay.method_5650(class_1297.class_5529.field_26999);
			g.gaugeDisplay = null;
		}
	}

	// ── Player glass aura ────

	/** Glass particles around a glassed player. */
	public static void glassAuraParticles(class_3222 player) {
		class_3218 w = player.method_51469();
		w.method_65096(new class_2390(0xCFEFFF, 1.0f), player.method_23317(),
				player.method_23318() + 1.0, player.method_23321(), 6, 0.35, 0.7, 0.35, 0.01);
	}
}
