package com.talrarix.randomheroes.client;

/** Shared rainbow colour maths for the Flowery song effects. */
public final class Rainbow {
    private Rainbow() {
    }

    /** Solid ARGB colour for a hue position (wrapped into {@code [0,1)}), with the given alpha. */
    public static int argb(float hue, int alpha) {
        // Wrapping into [0,1) and scaling by 6 gives a sector 0..5 and a blend f inside it; hue
        // 0.25 gives sector 1, f 0.5.
        float h = (hue - (float) Math.floor(hue)) * 6.0f;
        int sector = (int) h;
        float f = h - sector;
        int rising = (int) (255 * f);
        int falling = 255 - rising;
        // Each sector holds one channel at full, ramps another up or down and keeps the third at
        // zero.
        int rgb = switch (sector % 6) {
            case 0 -> 0xFF0000 | (rising << 8);
            case 1 -> 0x00FF00 | (falling << 16);
            case 2 -> 0x00FF00 | rising;
            case 3 -> 0x0000FF | (falling << 8);
            case 4 -> 0x0000FF | (rising << 16);
            default -> 0xFF0000 | falling;
        };
        // Alpha is clamped to 0..255 so an out-of-range value cannot spill into the colour bytes.
        return (Math.max(0, Math.min(255, alpha)) << 24) | rgb;
    }
}
