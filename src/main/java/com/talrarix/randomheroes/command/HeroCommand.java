/*
 * Registers a Brigadier command tree named hero with give, clear and info branches, guarded by a
 * requires check on class_2170.field_31839. Each branch resolves the command source to a player
 * through method_9207 and then works on that player's power data. give grants a hero power at
 * mastery 1 to 3, clear removes the power, and info reports power, mastery and getFloweryUses.
 * Every handler returns 1 when it succeeds, and give returns 0 when it rejects a power.
 */
package com.talrarix.randomheroes.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.talrarix.randomheroes.power.ModAttachments;
import com.talrarix.randomheroes.power.PowerManager;
import com.talrarix.randomheroes.power.PowerState;
import com.talrarix.randomheroes.power.PowerType;

import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** {@code /hero give <power> [mastery] | clear | info} -- op only. */
public final class HeroCommand {

	private HeroCommand() {
	}

	public static void init() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(class_2170.method_9247("hero")
						.requires(class_2170.method_71774(class_2170.field_31839))
						.then(class_2170.method_9247("give")
								.then(class_2170.method_9244("power", StringArgumentType.word())
										.suggests((context, builder) -> {
											// Suggestions offer only the ids of hero types,
											// although any word is accepted as input and is
											// checked later in give.
											for (PowerType type : PowerType.values()) {
												if (type.isHero()) {
													builder.suggest(type.getId());
												}
											}
											return builder.buildFuture();
										})
										.executes(context -> give(
												context.getSource(),
												StringArgumentType.getString(context, "power"),
												1))
										.then(class_2170.method_9244("mastery",
														IntegerArgumentType.integer(1, 3))
												.executes(context -> give(
														context.getSource(),
														StringArgumentType.getString(context, "power"),
														IntegerArgumentType.getInteger(context, "mastery"))))))
						.then(class_2170.method_9247("clear")
								.executes(context -> clear(context.getSource())))
						.then(class_2170.method_9247("info")
								.executes(context -> info(context.getSource())))));
	}

	private static int give(class_2168 source, String powerId, int mastery)
			throws CommandSyntaxException {
		// method_9207 is the call that can throw CommandSyntaxException here, which is why each
		// handler declares it.
		class_3222 player = source.method_9207();
		// The id is lower-cased with Locale.ROOT, so "Thor" and "THOR" resolve the same way on any
		// system locale.
		PowerType power = PowerType.byId(powerId.toLowerCase(Locale.ROOT));
		// Any id whose resolved type is not a hero gets an error message quoting the raw input,
		// and the power is not granted.
		if (!power.isHero()) {
			source.method_9213(class_2561.method_43469("command.randomheroes.unknown_power", powerId));
			return 0;
		}
		PowerManager.grantPower(player, power, mastery);
		source.method_9226(() -> class_2561.method_43469("command.randomheroes.given",
				power.getDisplayName()), false);
		return 1;
	}

	private static int clear(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		PowerManager.removePower(player);
		source.method_9226(() -> class_2561.method_43471("command.randomheroes.cleared"), false);
		return 1;
	}

	private static int info(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		PowerState state = ModAttachments.get(player);
		// The message is built once, outside the supplier passed to method_9226.
		class_2561 message = class_2561.method_43469("command.randomheroes.info",
						state.getPower().getDisplayName(), state.getMastery(), state.getFloweryUses())
				.method_27692(class_124.field_1075);
		source.method_9226(() -> message, false);
		return 1;
	}
}
