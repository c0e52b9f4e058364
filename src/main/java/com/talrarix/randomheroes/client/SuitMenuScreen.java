/*
 * Builds a menu with one button per SuitType, stacked 40 pixels apart, and under each button draws
 * that suit's description text. A button's label depends on the client-side power state, and
 * clicking it sends the suit's ordinal to the server in a SuitActionPayload and then calls
 * method_25419.
 */
package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.net.SuitActionPayload;
import com.talrarix.randomheroes.power.PowerType;
import com.talrarix.randomheroes.power.SuitType;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Menu for wearing or buying Iron Man suits. */
public class SuitMenuScreen extends class_437 {

	public SuitMenuScreen() {
		super(class_2561.method_43471("gui.randomheroes.suits"));
	}

	@Override
	protected void method_25426() {
		// Buttons start 46 above the vertical middle and step 40 down, and the descriptions in
		// method_25394 start at 22 above it, so each description sits 4 pixels under its 20-high
		// button.
		int y = this.field_22790 / 2 - 46;
		for (SuitType suit : SuitType.values()) {
			this.method_37063(class_4185.method_46430(label(suit), button -> {
				// Only the ordinal is sent, so the number the server receives depends on the
				// declaration order of SuitType.
				ClientPlayNetworking.send(new SuitActionPayload(suit.ordinal()));
				this.method_25419();
			}).method_46434(this.field_22789 / 2 - 110, y, 220, 20).method_46431());
			y += 40;
		}
	}

	private class_2561 label(SuitType suit) {
		// Checks run in a fixed order. Without the Iron Man power, every suit shows the no_reactor
		// label whatever it costs, and a worn suit is labelled as worn before ownership is
		// checked.
		if (ClientPowerState.power() != PowerType.IRON_MAN) {
			return class_2561.method_43471("gui.randomheroes.suit.no_reactor");
		}
		if (ClientPowerState.currentSuit() == suit) {
			return class_2561.method_43469("gui.randomheroes.suit.worn", suit.getDisplayName())
					.method_27692(class_124.field_1060);
		}
		if (ClientPowerState.ownsSuit(suit)) {
			return class_2561.method_43469("gui.randomheroes.suit.wear", suit.getDisplayName());
		}
		// A suit with both costs set is shown only with its netherite price. A suit with neither
		// cost falls through to the plain wear label.
		if (suit.getNetheriteCost() > 0) {
			return class_2561.method_43469("gui.randomheroes.suit.buy_netherite",
					suit.getDisplayName(), suit.getNetheriteCost());
		}
		if (suit.getDiamondCost() > 0) {
			return class_2561.method_43469("gui.randomheroes.suit.buy_diamond",
					suit.getDisplayName(), suit.getDiamondCost());
		}
		return class_2561.method_43469("gui.randomheroes.suit.wear", suit.getDisplayName());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// The translucent fill is drawn before super.method_25394 so that the buttons are painted
		// over it.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101018);
		super.method_25394(context, mouseX, mouseY, deltaTicks);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 26, 0xFF66D9FF);
		// descriptions under each button
		int y = this.field_22790 / 2 - 22;
		for (SuitType suit : SuitType.values()) {
			context.method_25300(this.field_22793,
					class_2561.method_43471(suit.getDescriptionKey()).getString(),
					this.field_22789 / 2, y, 0xFFAAAAAA);
			y += 40;
		}
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
