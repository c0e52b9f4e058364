package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.RandomHeroes;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1309;

/**
 * Registers the data attachments (per-entity state) used by the mod.
 */
public final class ModAttachments {

	/**
	 * Copied on death and persisted, so a player's power survives respawn and restarts.
	 */
	public static final AttachmentType<PowerState> POWER_STATE = AttachmentRegistry.create(
			RandomHeroes.id("power_state"),
			builder -> builder
					.persistent(PowerState.CODEC)
					.copyOnDeath()
					.initializer(PowerState::new));

	/**
	 * Neither persistent nor copied, so mob glass state is lost on reload; live displays are held
	 * by the manager's registry.
	 */
	public static final AttachmentType<MobGlass> MOB_GLASS = AttachmentRegistry.create(
			RandomHeroes.id("mob_glass"),
			builder -> builder.initializer(MobGlass::new));

	private ModAttachments() {
	}

	/** Forces class loading so the registrations run. */
	public static void init() {
		// Static initializers above do the actual registration.
	}

	/** Convenience accessor. Creates a default state on demand. */
	public static PowerState get(class_1309 entity) {
		// Never returns null; a missing state is created with the default initializer.
		return entity.getAttachedOrCreate(POWER_STATE);
	}

	public static MobGlass glass(class_1309 entity) {
		return entity.getAttachedOrCreate(MOB_GLASS);
	}
}
