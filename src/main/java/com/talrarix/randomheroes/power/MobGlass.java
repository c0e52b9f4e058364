package com.talrarix.randomheroes.power;

import net.minecraft.class_8113;

/**
 * Per-mob Mob-Glass state: the gauge, the glass timer and the display
 * entities that show them.
 */
public final class MobGlass {
	public float gauge;
	public int glassTicks;
	public long lastHitTick;
	public class_8113.class_8123 gaugeDisplay;
	public class_8113.class_8115 shellDisplay;
	/**
	 * reset leaves the two display references untouched.
	 */
	public boolean shown;

	public void reset() {
		gauge = 0.0F;
		glassTicks = 0;
		lastHitTick = 0L;
		shown = false;
	}
}
