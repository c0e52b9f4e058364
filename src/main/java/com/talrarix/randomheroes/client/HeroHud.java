/*
 * Draws the mod's in-game overlay each frame from the values cached in ClientPowerState and the
 * two ultimate-music trackers. render first lays down full-screen tints and centred warnings that
 * apply to any power. It then returns early unless the power counts as a hero, and otherwise draws
 * the name line and per-power panels, handing Ryu's bar and hints to drawRyuHud. The bar helpers
 * share one recipe: a dark outline rectangle, a grey track, then a fill sized by a value clamped
 * to [0,1]. Everything is painted in call order, so later rectangles and text land on top of
 * earlier tints.
 */
package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.item.ProjectionTrainingBookItem;
import com.talrarix.randomheroes.power.PowerState;
import com.talrarix.randomheroes.power.PowerType;
import com.talrarix.randomheroes.power.ProjectionManager;
import com.talrarix.randomheroes.power.RyuAbility;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

public final class HeroHud {
    private HeroHud() {
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn without a player, or while the field_1842 option flag is set.
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        int width = context.method_51421();
        int height = context.method_51443();
        PowerType power = ClientPowerState.power();
        float laserHeat = ClientPowerState.laserHeat();

        // Laser heat: red vignette that builds up while firing.
        if (laserHeat > 0.05F || ClientPowerState.overheated()) {
            // Overheated pins the alpha at 110; otherwise it grows with the square of heat, so
            // heat 0.5 gives 100*0.25 = 25 and heat 1.0 gives 100. The alpha is shifted into the
            // top byte above the fixed colour.
            int alpha = ClientPowerState.overheated() ? 110 : (int) (100 * laserHeat * laserHeat);
            context.method_25294(0, 0, width, height, (alpha << 24) | 0xAA0F0F);
        }

        // A-Train speed mode: faint blue tint so it's obvious it's active.
        if (power == PowerType.A_TRAIN && ClientPowerState.speedActive()) {
            context.method_25294(0, 0, width, height, 0x3A1050FF);
        }
        // Homelander boost: faint red tint.
        if (power == PowerType.HOMELANDER && ClientPowerState.boosting()) {
            context.method_25294(0, 0, width, height, 0x22FF3030);
        }

        // Glassed overlay: pale tint plus a centred warning.
        if (ClientPowerState.isGlassed()) {
            context.method_25294(0, 0, width, height, 0x77CFEFFF);
            // The glassed warning and the Ryu messages below all sit at height/2 - 24, so when
            // both apply their texts overlap.
            drawCentered(context, client, class_2561.method_43471("hud.randomheroes.glassed").getString(),
                    width / 2, height / 2 - 24, 0xFF0B4A63);
        }

        // Flowery's ultimate: a colour-cycling screen border + lyric text so you can
        // see the song. Driven by FloweryUltClient.
        if (FloweryUltClient.isActive()) {
            int elapsedTicks = FloweryUltClient.elapsedTicks();
            // Dividing by 40 makes the border hue run one full cycle every 40 ticks, since
            // Rainbow.argb wraps the hue into [0,1).
            drawRainbowVignette(context, width, height, elapsedTicks / 40f);
            drawLyric(context, client, width, elapsedTicks);
        }

        // Only one of these shows: overload wins over the burst flag, and the beat vignette
        // appears only when neither is set.
        if (power == PowerType.RYU) {
            if (ClientPowerState.ryuOverloadTicks() > 0) {
                drawCentered(context, client, class_2561.method_43471("hud.randomheroes.ryu_overload").getString(),
                        width / 2, height / 2 - 24, 0xFFFF4040);
            } else if (ClientPowerState.isRyuUltBurst()) {
                drawCentered(context, client, class_2561.method_43471("hud.randomheroes.ryu_burst").getString(),
                        width / 2, height / 2 - 24, 0xFFFFFFFF);
            } else if (RyuUltClient.isActive()) {
                drawRyuVignette(context, width, height, RyuUltClient.beat());
            }
        }

        // The tints above come before this return, so they still appear when the current power is
        // not a hero.
        if (!power.isHero()) {
            return;
        }

        String name = power.getDisplayName().getString();
        // OR-ing 0xFF000000 forces full opacity onto the power's RGB colour.
        context.method_51433(client.field_1772, name, 8, 8, 0xFF000000 | power.getColor(), true);

        if (power == PowerType.NAOYA) {
            context.method_51433(client.field_1772,
                    class_2561.method_43469("hud.randomheroes.mastery", ClientPowerState.mastery(), ProjectionTrainingBookItem.MAX_MASTERY).getString(),
                    8, 20, 0xFFB0E8FF, true);
            // The cap shown after the current acceleration level is derived from mastery, so it
            // changes as mastery changes.
            int maxLevel = ProjectionManager.maxLevel(ClientPowerState.mastery());
            context.method_51433(client.field_1772,
                    class_2561.method_43469("hud.randomheroes.accel", ClientPowerState.naoyaLevel(), maxLevel).getString(),
                    8, 32, 0xFFFFC46B, true);
        }

        // Iron Man: current suit name + Arc Blast timer.
        if (power == PowerType.IRON_MAN) {
            context.method_51433(client.field_1772, ClientPowerState.currentSuit().getDisplayName().getString(),
                    8, 20, 0xFF66D9FF, true);
            if (ClientPowerState.nanoArcsTicks() > 0) {
                // Ticks are divided by 20 to show whole seconds, truncated, so 39 ticks reads as
                // 1.
                drawCentered(context, client,
                        class_2561.method_43469("hud.randomheroes.arcs", ClientPowerState.nanoArcsTicks() / 20).getString(),
                        width / 2, height - 96, 0xFF9FE8FF);
            }
        }

        // Laser heat bar for Homelander and Iron Man, shown while firing or still hot.
        boolean showLaser = (power == PowerType.HOMELANDER || power == PowerType.IRON_MAN)
                && (ClientPowerState.laserHeld() || laserHeat > 0.02F || ClientPowerState.overheated());
        // The bar stays up while the key is held or heat exceeds 0.02, a lower threshold than the
        // 0.05 that starts the vignette, so the bar outlasts the red tint as heat falls.
        if (showLaser) {
            int barW = 120;
            int barH = 7;
            int barX = width / 2 - barW / 2;
            int barY = height - 62;
            context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xB0000000);
            context.method_25294(barX, barY, barX + barW, barY + barH, 0x90202020);
            // Width is 120 times the clamped heat, so heat 0.5 fills 60 pixels; the colour runs
            // from green toward red, with heat 0.5 giving red 80+87=167 and green 220-100=120.
            int filled = (int) (barW * class_3532.method_15363(laserHeat, 0.0f, 1.0f));
            if (filled > 0) {
                int red = (int) (80 + 175 * laserHeat);
                int green = (int) (220 - 200 * laserHeat);
                context.method_25294(barX, barY, barX + filled, barY + barH, 0xFF000000 | (red << 16) | (green << 8) | 0x30);
            }
            // While overheated, both the label text and its colour switch to the red overheat
            // variant.
            String label = ClientPowerState.overheated()
                    ? class_2561.method_43471("hud.randomheroes.overheat").getString()
                    : class_2561.method_43471("hud.randomheroes.laser").getString();
            int color = ClientPowerState.overheated() ? 0xFFFF4040 : 0xFFDDDDDD;
            context.method_51433(client.field_1772, label, barX, barY - 11, color, true);
        }

        // The vertical gauge is skipped at 0.01 or below, so an empty bar does not linger.
        if (power == PowerType.NAOYA && ClientPowerState.projectionGauge() > 0.01f) {
            drawVerticalBar(context, width - 18, height / 2 - 60, 6, 120,
                    ClientPowerState.projectionGauge(), class_2561.method_43471("hud.randomheroes.projection").getString(),
                    0xFF66D9FF);
        }

        if (power == PowerType.FLOWERY) {
            int pips = PowerState.FLOWERY_MAX_USES;
            int pipSize = 6;
            // Each pip takes 6 pixels plus a 3-pixel gap, so the row is pips*9 wide and starts
            // half that left of centre; with 3 pips, startX is width/2 - 13.
            int startX = width / 2 - (pips * (pipSize + 3)) / 2;
            int y = height - 76;
            for (int i = 0; i < pips; i++) {
                // Pips whose index is below the current charge are drawn solid purple, the rest
                // faint white.
                boolean full = i < ClientPowerState.floweryCharge();
                int color = full ? 0xFFB060FF : 0x66FFFFFF;
                context.method_25294(startX + i * (pipSize + 3), y, startX + i * (pipSize + 3) + pipSize, y + pipSize, color);
            }
            String label;
            // Label priority: remaining ult time, then ult ready at full charge, then dash
            // cooldown seconds, then dash ready.
            if (ClientPowerState.floweryUltTicks() > 0) {
                label = class_2561.method_43469("hud.randomheroes.ult_time", ClientPowerState.floweryUltTicks() / 20).getString();
            } else if (ClientPowerState.floweryCharge() >= PowerState.FLOWERY_MAX_USES) {
                label = class_2561.method_43471("hud.randomheroes.ult_ready").getString();
            } else if (ClientPowerState.floweryCooldown() > 0) {
                label = class_2561.method_43469("hud.randomheroes.dash_cooldown", ClientPowerState.floweryCooldown() / 20).getString();
            } else {
                label = class_2561.method_43471("hud.randomheroes.dash_ready").getString();
            }
            drawCentered(context, client, label, width / 2, y - 12, 0xFFD8B0FF);
        }

        if (power == PowerType.RYU) {
            drawRyuHud(context, client, width, height);
        }
    }

    /**
     * Draws Ryu's heat bar in the same slot as the laser bar, a charge strip above its right end,
     * the burst count above that and a hint line below. Overload and the ult each change the label
     * and which extras appear.
     */
    private static void drawRyuHud(class_332 context, class_310 client, int width, int height) {
        float heat = ClientPowerState.ryuHeat();
        int barW = 120;
        int barH = 7;
        int barX = width / 2 - barW / 2;
        int barY = height - 62;
        boolean overloaded = ClientPowerState.ryuOverloadTicks() > 0;
        boolean ult = ClientPowerState.ryuUltTicks() > 0;

        context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xB0000000);
        context.method_25294(barX, barY, barX + barW, barY + barH, 0x90202020);
        int filled = (int) (barW * class_3532.method_15363(heat, 0.0f, 1.0f));
        if (filled > 0) {
            // Heat moves the fill colour from (46,123,255) at 0 to (255,23,65) at 1; heat 0.5
            // gives (150,73,160).
            int red = (int) (46 + 209 * heat);
            int green = (int) (123 - 100 * heat);
            int blue = (int) (255 - 190 * heat);
            context.method_25294(barX, barY, barX + filled, barY + barH, 0xFF000000 | (red << 16) | (green << 8) | blue);
        }

        String heatLabel;
        int heatColor;
        if (overloaded) {
            heatLabel = class_2561.method_43471("hud.randomheroes.ryu_overload").getString();
            heatColor = 0xFFFF4040;
        } else if (ult) {
            heatLabel = class_2561.method_43469("hud.randomheroes.ryu_ult_time", ClientPowerState.ryuUltTicks() / 20).getString();
            heatColor = 0xFF8FD4FF;
        } else {
            heatLabel = class_2561.method_43471("hud.randomheroes.ryu_heat").getString();
            heatColor = 0xFFDDDDDD;
        }
        context.method_51433(client.field_1772, heatLabel, barX, barY - 11, heatColor, true);

        // The strip is 60 pixels wide, right-aligned with the heat bar and 10 pixels above it, so
        // it shares the row of the heat label; it is hidden during overload.
        if (ClientPowerState.ryuCharging() && !overloaded) {
            int chargeW = 60;
            int chargeX = barX + barW - chargeW;
            int chargeY = barY - 10;
            context.method_25294(chargeX - 1, chargeY - 1, chargeX + chargeW + 1, chargeY + 5, 0x90000000);
            int chargeFilled = (int) (chargeW * class_3532.method_15363(ClientPowerState.ryuCharge(), 0.0f, 1.0f));
            // At charge 0.80 or more the fill turns pale to mark the burst threshold.
            boolean readyBurst = ClientPowerState.ryuCharge() >= 0.80f;
            context.method_25294(chargeX, chargeY, chargeX + chargeFilled, chargeY + 4,
                    readyBurst ? 0xFF9FE8FF : 0xFF2E7BFF);
        }

        // The burst counter is hidden during the ult and turns pale once it reaches BURSTS_NEEDED.
        if (!ult) {
            int bursts = ClientPowerState.ryuBursts();
            String burstLabel = class_2561.method_43469("hud.randomheroes.ryu_bursts", bursts, RyuAbility.BURSTS_NEEDED).getString();
            drawCentered(context, client, burstLabel, width / 2, barY - 24,
                    bursts >= RyuAbility.BURSTS_NEEDED ? 0xFF9FE8FF : 0xFFCFE8FF);
        }

        String hint;
        // Hint priority: dash status during the ult, then the overload hint, then ult ready;
        // otherwise the empty string suppresses the line.
        if (ult) {
            hint = ClientPowerState.ryuDashTicks() > 0
                    ? class_2561.method_43471("hud.randomheroes.ryu_dashing").getString()
                    : class_2561.method_43471("hud.randomheroes.ryu_dash_hint").getString();
        } else if (overloaded) {
            hint = class_2561.method_43471("hud.randomheroes.ryu_overload_hint").getString();
        } else if (ClientPowerState.ryuBursts() >= RyuAbility.BURSTS_NEEDED) {
            hint = class_2561.method_43471("hud.randomheroes.ryu_ult_ready").getString();
        } else {
            hint = "";
        }
        if (!hint.isEmpty()) {
            drawCentered(context, client, hint, width / 2, barY + 12, ult ? 0xFF9FE8FF : 0xFFFF8080);
        }
    }

    /**
     * Blue pulsing border driven by beat in [0,1] from RyuUltClient. A whole-screen wash goes from
     * alpha 26 at beat 0 to 116 at beat 1. Up to 10 nested rings follow, each max(3,
     * min(width,height)/48) pixels thick, e.g. 10 pixels on a 480-pixel-tall screen.
     */
    private static void drawRyuVignette(class_332 context, int width, int height, float beat) {
        int rings = 10;
        int ring = Math.max(3, Math.min(width, height) / 48);
        int overlayAlpha = 26 + (int) (90 * beat);
        context.method_25294(0, 0, width, height, (overlayAlpha << 24) | 0x2E7BFF);

        for (int i = 0; i < rings; i++) {
            // Each inner ring lags by 0.045, and the 1.4 factor keeps rings near saturation at the
            // peak: at beat 1, ring 0 clamps to 1 while ring 9 gets 1.4 - 0.405 = 0.995.
            float pulse = class_3532.method_15363(beat * 1.4f - i * 0.045f, 0.0f, 1.0f);
            int alpha = (int) (30 + 175 * pulse);
            int blue = 0x7B + (int) (0x50 * pulse);
            // The pulse raises the alpha from 30 to 205 and the second byte from 0x7B to 0xCB,
            // over the fixed 0x2E and 0xFF bytes.
            int color = (alpha << 24) | 0x2E0000 | (blue << 8) | 0xFF;
            int inset = i * ring;
            // Stops once the insets from both sides would meet, so small windows get fewer rings.
            if (width - inset * 2 <= 0 || height - inset * 2 <= 0) {
                break;
            }
            // Each ring is four strips: top, bottom, left and right. The side strips span the
            // ring's full height, so corners are painted twice.
            context.method_25294(inset, inset, width - inset, inset + ring, color);
            context.method_25294(inset, height - inset - ring, width - inset, height - inset, color);
            context.method_25294(inset, inset, inset + ring, height - inset, color);
            context.method_25294(width - inset - ring, inset, width - inset, height - inset, color);
        }
    }

    /** Colour-cycling translucent border over a faint whole-screen wash. Progress is the ult's tick
     *  counter scaled down. */
    private static void drawRainbowVignette(class_332 context, int width, int height, float progress) {
        int rings = 14;
        // Rings are at least 4 pixels, e.g. 20 on a 720-pixel-tall screen. The wash beneath them
        // cycles hue at half the border's rate with a fixed alpha of 0x16.
        int ring = Math.max(4, Math.min(width, height) / 36);
        // A faint hue-cycling whole-screen wash.
        context.method_25294(0, 0, width, height, Rainbow.argb(progress * 0.5f, 0x16));
        for (int i = 0; i < rings; i++) {
            // Alpha falls linearly from the outside in: ring 0 gets 165, ring 7 gets 82 and ring
            // 13 about 11. Each ring's hue is shifted 0.045 further.
            float falloff = 1.0f - (float) i / rings;
            int alpha = (int) (0xA5 * falloff);
            int color = Rainbow.argb(progress + i * 0.045f, alpha);
            int inset = i * ring;
            if (width - inset * 2 <= 0 || height - inset * 2 <= 0) {
                break;
            }
            context.method_25294(inset, inset, width - inset, inset + ring, color);
            context.method_25294(inset, height - inset - ring, width - inset, height - inset, color);
            context.method_25294(inset, inset, inset + ring, height - inset, color);
            context.method_25294(width - inset - ring, inset, width - inset, height - inset, color);
        }
    }

    /** On-screen lyric synced to the ult's song, centred near the top. */
    private static void drawLyric(class_332 context, class_310 client, int width, int elapsedTicks) {
        String lyric = FlowerySong.lyricAt(elapsedTicks);
        // With no lyric for this tick, nothing is drawn, not even the backing box.
        if (lyric == null) {
            return;
        }
        int textWidth = client.field_1772.method_1727(lyric);
        int x = width / 2 - textWidth / 2;
        int y = 10;
        // The backing box pads 6 pixels on each side and runs from 4 above to 11 below the text's
        // top.
        context.method_25294(x - 6, y - 4, x + textWidth + 6, y + 11, 0xA0000000);
        context.method_51433(client.field_1772, lyric, x, y, 0xFFFFF2A8, true);
    }

    private static void drawVerticalBar(class_332 context, int x, int y, int w, int h, float frac, String label, int color) {
        // The bar fills from the bottom up: frac 0.5 with h 120 gives 60 pixels, from y+60 to
        // y+120.
        int filled = (int) (h * class_3532.method_15363(frac, 0.0f, 1.0f));
        context.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, 0xB0000000);
        context.method_25294(x, y, x + w, y + h, 0x90202020);
        if (filled > 0) {
            context.method_25294(x, y + h - filled, x + w, y + h, color);
        }
        class_310 client = class_310.method_1551();
        // The label is written one character per row, 9 pixels apart, 10 pixels left of the bar.
        for (int i = 0; i < label.length(); i++) {
            context.method_51433(client.field_1772, String.valueOf(label.charAt(i)), x - 10, y + i * 9, 0xFFDDDDDD, true);
        }
    }

    private static void drawCentered(class_332 context, class_310 client, String text, int centerX, int y, int color) {
        // Centres the text by subtracting half its measured width, rounded down.
        context.method_51433(client.field_1772, text, centerX - client.field_1772.method_1727(text) / 2, y, color, true);
    }
}
