/*
 * Keeps a server player's Iron Man power tied to the suit they wear and runs the suit's actions.
 * tick reads the chest slot, grants or removes the power, rebuilds attribute modifiers through
 * applyAttributes when the worn suit changes, keeps flight on at the suit's fly speed, then counts
 * down the repulsor cooldown and ARCs timer kept in PowerState. selectSuit charges for a suit only
 * the first time, marks it owned, applies its stats and fills four armor slots. fireRepulsors,
 * activateArcs, hulkbusterSwing and breakSuit each check the power and current suit in PowerState
 * before acting.
 */
package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.ModItems;
import com.talrarix.randomheroes.RandomHeroes;
import com.talrarix.randomheroes.entity.RepulsorEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * Tony's extras: arc reactor detection, suit attributes, repulsors, ARCs mode,
 * hulkbuster smash and suit breaking.
 */
public final class IronManAbility {
	private IronManAbility() {
	}

	/**
	 * Set after each volley and counted down by one in each tick call; fireRepulsors refuses to
	 * fire until it is back at zero.
	 */
	public static final int REPULSOR_COOLDOWN = 6; // ticks
	/**
	 * Length of ARCs mode in tick calls; tick draws particles while it is above zero and sends the
	 * over message on the call that brings it to zero.
	 */
	public static final int ARCS_TICKS = 300;      // 15s
	public static final int ARCS_COOLDOWN = 1200;  // 60s

	/**
	 * Linear search over SuitType for the suit whose reactor item is the stack's item; null means
	 * no match, so callers must check for it.
	 */
	public static SuitType suitOf(class_1799 stack) {
		class_1792 item = stack.method_7909();
		for (SuitType suit : SuitType.values()) {
			if (suit.getReactorItem() == item) {
				return suit;
			}
		}
		return null;
	}

	/** Which suit (if any) the stack belongs to, matched against the suit's chestplate. */
	public static SuitType suitOfArmor(class_1799 stack) {
		for (SuitType suit : SuitType.values()) {
			class_1792[] armor = ModItems.armorOf(suit);
			// Index 1 of each armor array is compared, and suits with no array or fewer than two
			// pieces are skipped rather than indexed.
			if (armor != null && armor.length > 1 && stack.method_31574(armor[1])) {
				return suit;
			}
		}
		return null;
	}

	public static boolean isReactor(class_1799 stack) {
		return suitOf(stack) != null;
	}

	public static void tick(class_3222 player, PowerState state) {
		class_1799 chest = player.method_6118(class_1304.field_6174);
		SuitType worn = suitOf(chest);
		SuitType armorWorn = suitOfArmor(chest);
		// An armor match overrides a reactor match, so a suit chestplate decides the suit even
		// when suitOf also found one.
		if (armorWorn != null) worn = armorWorn;

		if (worn != null) {
			// True when the player holds another power or none; grantPower then switches them
			// over, and the attributes below are rebuilt.
			boolean granted = state.getPower() != PowerType.IRON_MAN;
			if (granted) {
				PowerManager.grantPower(player, PowerType.IRON_MAN, 1);
			}
			// Attributes are reapplied only when the suit changes or the grant above cleared them,
			// so wearing the same suit does not rebuild modifiers every tick.
			if (granted || state.getCurrentSuit() != worn) {
				state.setCurrentSuit(worn);
				applyAttributes(player, worn);
			}
			// Iron Man flies with his armor on
			if (!player.method_31549().field_7478) {
				player.method_31549().field_7478 = true;
				state.grantedFlight = true;
				player.method_7355();
			}
			// The fly speed is compared on every tick and reset to the suit's value, so a speed
			// changed elsewhere is put back.
			if (player.method_31549().method_7252() != worn.getFlySpeed()) {
				player.method_31549().method_7248(worn.getFlySpeed());
				player.method_7355();
			}
		} else if (state.getPower() == PowerType.IRON_MAN) {
			PowerManager.removePower(player);
			return;
		}

		// Also reached when no suit is worn and the player has a different power; such players
		// skip the countdowns.
		if (state.getPower() != PowerType.IRON_MAN) return;

		if (state.repulsorCooldown > 0) state.repulsorCooldown--;
		// Example: after activateArcs sets 300, particles are drawn on 300 tick calls and the over
		// message is sent on the last of them.
		if (state.nanoArcsTicks > 0) {
			state.nanoArcsTicks--;
			arcsParticles(player, state);
			if (state.nanoArcsTicks == 0) {
				player.method_7353(class_2561.method_43471("message.randomheroes.arcs_over")
						.method_27692(class_124.field_1080), true);
			}
		}
	}

	/** Stat modifiers for the worn suit. */
	public static void applyAttributes(class_3222 player, SuitType suit) {
		// Clearing first drops the previous suit's modifiers, including optional health, damage,
		// speed and scale ones this suit may skip, so nothing carries over between suits.
		clearAttributes(player);
		// Armor, toughness and knockback get flat adds; toughness 2.0 and knockback 0.4 are the
		// same for every suit, only armor varies.
		modifier(player, class_5134.field_23724, "ironman_armor", suit.getArmor(), class_1322.class_1323.field_6328);
		modifier(player, class_5134.field_23725, "ironman_toughness", 2.0, class_1322.class_1323.field_6328);
		modifier(player, class_5134.field_23718, "ironman_knockback", 0.4, class_1322.class_1323.field_6328);
		if (suit.getBonusHealth() > 0) {
			modifier(player, class_5134.field_23716, "ironman_health", suit.getBonusHealth(), class_1322.class_1323.field_6328);
		}
		if (suit.getBonusDamage() > 0) {
			modifier(player, class_5134.field_23721, "ironman_damage", suit.getBonusDamage(), class_1322.class_1323.field_6328);
		}
		// Speed and scale use a different operation from the flat bonuses, so these values act as
		// multipliers of the base rather than points: the scale adds its difference from 1.0; zero
		// speed and a scale of 1.0 are skipped as no-ops.
		if (suit.getSpeedMultiplier() != 0) {
			modifier(player, class_5134.field_23719, "ironman_speed", suit.getSpeedMultiplier(), class_1322.class_1323.field_6330);
		}
		if (suit.getScale() != 1.0) {
			// For example a scale of 1.5 adds 0.5 and a scale of 0.8 adds -0.2.
			modifier(player, class_5134.field_47760, "ironman_scale", suit.getScale() - 1.0, class_1322.class_1323.field_6330);
		}
		if (suit == SuitType.HULKBUSTER) {
			// Only the Hulkbuster gets this hidden effect, with arguments 1200 and 2;
			// clearAttributes removes it on the next rebuild.
			EffectUtil.hidden(player, class_1294.field_5907, 1200, 2);
		}
	}

	/** True if the stack is any suit piece of any suit. */
	public static boolean isSuitPiece(class_1799 stack) {
		// Reactor items count as pieces, then every entry of every suit's armor array is compared,
		// so pieces of a suit other than the worn one also match.
		if (isReactor(stack)) return true;
		for (SuitType suit : SuitType.values()) {
			class_1792[] armor = ModItems.armorOf(suit);
			if (armor != null) {
				for (class_1792 piece : armor) {
					if (stack.method_31574(piece)) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes all seven ids whether present or not, plus the Hulkbuster effect; applyAttributes
	 * calls this before adding anything.
	 */
	public static void clearAttributes(class_3222 player) {
		remove(player, class_5134.field_23724, "ironman_armor");
		remove(player, class_5134.field_23725, "ironman_toughness");
		remove(player, class_5134.field_23718, "ironman_knockback");
		remove(player, class_5134.field_23716, "ironman_health");
		remove(player, class_5134.field_23721, "ironman_damage");
		remove(player, class_5134.field_23719, "ironman_speed");
		remove(player, class_5134.field_47760, "ironman_scale");
		EffectUtil.remove(player, class_1294.field_5907);
	}

	/**
	 * Each modifier is keyed by its id in the mod's namespace, which is what remove uses to find
	 * it again; an attribute the player lacks is skipped without error.
	 */
	private static void modifier(class_3222 player, class_6880<class_1320> attribute, String id, double value, class_1322.class_1323 operation) {
		class_1324 instance = player.method_5996(attribute);
		if (instance != null) {
			instance.method_26837(new class_1322(RandomHeroes.id(id), value, operation));
		}
	}

	/**
	 * Removal is by the same namespaced id that modifier used, so the id strings in both methods
	 * must match.
	 */
	private static void remove(class_3222 player, class_6880<class_1320> attribute, String id) {
		class_1324 instance = player.method_5996(attribute);
		if (instance != null) {
			instance.method_6200(RandomHeroes.id(id));
		}
	}

	/** Select a suit, crafting-free: pay its cost from inventory the first time. */
	public static void selectSuit(class_3222 player, PowerState state, SuitType suit) {
		// Suits can only be chosen by a player who already has the Iron Man power.
		if (state.getPower() != PowerType.IRON_MAN) {
			player.method_7353(class_2561.method_43471("message.randomheroes.suit_no_reactor")
					.method_27692(class_124.field_1061), true);
			return;
		}
		// Payment happens only for a suit not yet owned; selecting an owned suit again costs
		// nothing.
		if (!state.ownsSuit(suit)) {
			if (!pay(player, suit)) {
				player.method_7353(class_2561.method_43469("message.randomheroes.suit_no_materials", suit.getDisplayName())
						.method_27692(class_124.field_1061), true);
				return;
			}
			// Ownership is recorded only after pay succeeds, so a failed payment leaves the suit
			// unowned.
			state.ownSuit(suit);
			player.method_7353(class_2561.method_43469("message.randomheroes.suit_bought", suit.getDisplayName())
					.method_27692(class_124.field_1065), false);
		}

		state.setCurrentSuit(suit);
		// Choosing a suit clears suitBroken, which lets breakSuit act again.
		state.suitBroken = false;
		applyAttributes(player, suit);
		// Fly speed and flight are set here as well as in tick, so the next tick finds nothing to
		// change.
		player.method_31549().method_7248(suit.getFlySpeed());
		player.method_31549().field_7478 = true;
		state.grantedFlight = true;
		player.method_7355();

		// Equip the whole matching suit set, returning old pieces to the inventory
		class_1792[] armor = ModItems.armorOf(suit);
		// The second slot is the chest slot read by tick, so armor[1] lands there, matching what
		// suitOfArmor checks; the suit's armor array must be non-null with at least four items.
		class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
		for (int i = 0; i < slots.length; i++) {
			class_1799 old = player.method_6118(slots[i]);
			// Old suit pieces are simply overwritten; other items go back to the inventory or, if
			// full, are dropped at the player.
			if (!old.method_7960() && !isSuitPiece(old) && !player.method_31548().method_7394(old)) {
				player.method_7328(old, false);
			}
			player.method_5673(slots[i], new class_1799(armor[i]));
		}
		// Make sure the reactor is in the inventory
		boolean hasReactor = player.method_31548().method_55753(stack -> stack.method_31574(ModItems.ARC_REACTOR));
		if (!hasReactor) {
			class_1799 reactor = new class_1799(ModItems.ARC_REACTOR);
			if (!player.method_31548().method_7394(reactor)) player.method_7328(reactor, false);
		}

		// Give Repulsor if not already owned
		boolean hasRepulsor = player.method_31548().method_55753(stack -> stack.method_31574(ModItems.REPULSOR));
		if (!hasRepulsor) {
			class_1799 repulsor = new class_1799(ModItems.REPULSOR);
			if (!player.method_31548().method_7394(repulsor)) player.method_7328(repulsor, false);
		}
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_14703, class_3419.field_15248, 1.0F, 1.2F);
		player.method_7353(class_2561.method_43469("message.randomheroes.suit_equipped", suit.getDisplayName())
				.method_27692(class_124.field_1075), false);
	}

	/**
	 * Netherite is taken first; if diamonds then fall short, the netherite already taken is
	 * inserted back. Example: costs 2 netherite and 5 diamonds, player holds 2 and 3, so both
	 * netherite are taken, diamonds fail, 2 netherite go back and false is returned.
	 */
	private static boolean pay(class_3222 player, SuitType suit) {
		if (suit.getNetheriteCost() > 0) {
			if (!take(player, class_1802.field_22020, suit.getNetheriteCost())) return false;
		}
		if (suit.getDiamondCost() > 0) {
			if (!take(player, class_1802.field_8477, suit.getDiamondCost())) {
				if (suit.getNetheriteCost() > 0) {
					player.method_31548().method_7394(new class_1799(class_1802.field_22020, suit.getNetheriteCost()));
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Counting first means nothing is removed unless the full amount exists. Stacks are then
	 * drained from slot 0 upward; needing 5 from stacks of 3 and 4 empties the first and shrinks
	 * the second by 2.
	 */
	private static boolean take(class_3222 player, class_1792 item, int amount) {
		if (countItems(player, item) < amount) return false;
		int left = amount;
		for (int i = 0; i < player.method_31548().method_5439() && left > 0; i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (stack.method_31574(item)) {
				int take = Math.min(left, stack.method_7947());
				stack.method_7934(take);
				left -= take;
			}
		}
		return true;
	}

	/**
	 * Sums matching stacks across every inventory slot, so items split over several stacks count
	 * together.
	 */
	private static int countItems(class_3222 player, class_1792 item) {
		int total = 0;
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (stack.method_31574(item)) total += stack.method_7947();
		}
		return total;
	}

	/** Shoots repulsor blasts. */
	public static void fireRepulsors(class_3222 player, PowerState state) {
		// Nothing fires while the player is glassed or lacks the Iron Man power.
		if (state.getPower() != PowerType.IRON_MAN || state.isGlassed()) return;
		if (state.repulsorCooldown > 0) return;
		if (!(player.method_51469() instanceof class_3218 world)) return;

		SuitType suit = state.getCurrentSuit();
		boolean arcs = state.nanoArcsTicks > 0;
		// The volley size depends on the current suit and on whether ARCs is active.
		int count = suit.getRepulsorCount(arcs);
		class_243 dir = player.method_5828(1.0F);
		// The origin is lowered by 0.25 and pushed 0.6 along the look vector so the blasts start
		// in front of the player.
		class_243 origin = new class_243(player.method_23317(), player.method_23320() - 0.25, player.method_23321()).method_1019(dir.method_1021(0.6));

		for (int i = 0; i < count; i++) {
			RepulsorEntity repulsor = new RepulsorEntity(world, player, new class_1799(ModItems.REPULSOR), suit.getRepulsorDamage());
			repulsor.method_5814(origin.field_1352, origin.field_1351, origin.field_1350);
			// shoot gets each blast's index and the volley size, so blasts in one volley can be
			// aimed apart.
			repulsor.shoot(dir, i, count);
			world.method_8649(repulsor);
		}
		// The cooldown is set once per volley, not per blast.
		state.repulsorCooldown = REPULSOR_COOLDOWN;
		world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_14970, class_3419.field_15248, 0.7F, 1.6F);
		world.method_65096(new class_2390(0x9FE8FF, 1.2F), origin.field_1352, origin.field_1351, origin.field_1350, 6, 0.1, 0.1, 0.1, 0.02);
	}

	/** Nano-suit: arc reactor combat mode for a short while. */
	public static void activateArcs(class_3222 player, PowerState state) {
		// ARCs works only with the NANO suit; any other suit gets the refusal message.
		if (state.getPower() != PowerType.IRON_MAN || state.getCurrentSuit() != SuitType.NANO) {
			player.method_7353(class_2561.method_43471("message.randomheroes.arcs_nano_only").method_27692(class_124.field_1061), true);
			return;
		}
		// A second activation while ARCs runs is ignored, so the timer cannot be refreshed early.
		if (state.nanoArcsTicks > 0) return;
		if (!(player.method_51469() instanceof class_3218 world)) return;
		state.nanoArcsTicks = ARCS_TICKS;
		world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_14891, class_3419.field_15248, 1.0F, 1.8F);
		world.method_65096(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 3, 0.4, 0.5, 0.4, 0.0);
		player.method_7353(class_2561.method_43471("message.randomheroes.arcs_active").method_27692(class_124.field_1075), false);
	}

	/** Swirling particles behind the player while ARCs is active. */
	private static void arcsParticles(class_3222 player, PowerState state) {
		if (!(player.method_51469() instanceof class_3218 world)) return;
		// three points orbiting behind the player
		class_243 centre = player.method_5828(1.0F).method_1021(-0.9);
		// The angle advances 0.15 radians for each unit of the world's time value.
		double t = player.method_51469().method_75260() * 0.15;
		for (int i = 0; i < 3; i++) {
			// Three points spaced 2π/3 apart circle at radius 0.9, while height bobs by up to 0.25
			// at 1.5 times the angular rate.
			double a = t + i * (Math.PI * 2 / 3);
			double x = player.method_23317() + centre.field_1352 + Math.cos(a) * 0.9;
			double y = player.method_23318() + 1.1 + Math.sin(a * 1.5) * 0.25;
			double z = player.method_23321() + centre.field_1350 + Math.sin(a) * 0.9;
			world.method_65096(new class_2390(0x66D9FF, 1.1F), x, y, z, 2, 0.02, 0.02, 0.02, 0.0);
			world.method_65096(class_2398.field_11207, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	/** Hulkbuster close-range swing: damages and knocks back nearby enemies hard. */
	public static void hulkbusterSwing(class_3222 player, PowerState state, class_1297 target) {
		if (state.getPower() != PowerType.IRON_MAN || state.getCurrentSuit() != SuitType.HULKBUSTER) return;
		if (!(player.method_51469() instanceof class_3218 world)) return;
		// Living entities within 3 of the target's box are gathered, excluding the player and the
		// target, which takes no damage here.
		List<class_1309> nearby = world.method_8390(
				class_1309.class,
				target.method_5829().method_1014(3.0),
				entity -> entity != player && entity != target && entity.method_5805());
		for (class_1309 victim : nearby) {
			// Each nearby victim takes 8 damage credited to the player.
			victim.method_64397(world, world.method_48963().method_48802(player), 8.0F);
			// Push direction is the victim's position minus the player's, normalized and scaled by
			// 1.1 horizontally with a fixed 0.5 upward; a victim 2 blocks east gets (1.1, 0.5, 0).
			class_243 away = victim.method_73189().method_1020(player.method_73189()).method_1029().method_1021(1.1);
			victim.method_18800(away.field_1352, 0.5, away.field_1350);
			victim.field_64356 = true;
		}
		world.method_65096(class_2398.field_11236, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
		world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_15152, class_3419.field_15248, 0.6F, 1.4F);
	}

	/** Hulkbuster plating shatters: back to the simple suit and the Hulkbuster is lost. */
	public static boolean breakSuit(class_3222 player, PowerState state) {
		// Returns false unless a Hulkbuster is worn and not yet broken; suitBroken stops a second
		// break until selectSuit clears it.
		if (state.getPower() != PowerType.IRON_MAN || state.getCurrentSuit() != SuitType.HULKBUSTER || state.suitBroken) {
			return false;
		}
		state.suitBroken = true;
		// Owned suits are a bitmask with one bit per SuitType ordinal; clearing the Hulkbuster bit
		// means selectSuit will charge for it again.
		state.setOwnedSuits(state.getOwnedSuits() & ~(1 << SuitType.HULKBUSTER.ordinal()));
		state.setCurrentSuit(SuitType.SIMPLE);
		// Switching to SIMPLE rebuilds modifiers, which also removes the Hulkbuster-only effect.
		applyAttributes(player, SuitType.SIMPLE);
		player.method_6033(8.0F);
		if (player.method_51469() instanceof class_3218 world) {
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
					class_3417.field_21076, class_3419.field_15248, 1.4F, 0.6F);
			world.method_65096(class_2398.field_11221, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
		}
		player.method_5673(class_1304.field_6174, new class_1799(ModItems.ARC_REACTOR)); // reactor back in the chest slot
		player.method_7353(class_2561.method_43471("message.randomheroes.suit_broken")
				.method_27695(class_124.field_1061, class_124.field_1067), false);
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_14931, class_3419.field_15248, 1.0F, 0.8F);
		return true;
	}
}
