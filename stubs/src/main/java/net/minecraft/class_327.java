// Stand-in for Minecraft's TextRenderer: 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        // Fixed width, unlike Minecraft's per-glyph widths.
        return text.length() * 6;
    }
}
