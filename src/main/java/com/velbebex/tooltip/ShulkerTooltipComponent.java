/*
 * Draws a shulker box's contents as a tooltip image, using the items, dye color and title held by
 * a ShulkerTooltipData. Each draw reads the current config, then paints the container background
 * texture, a dye-tinted wash over it, a tinted square for each of the 27 slots with its item icon
 * and optional counts, and finally an optional title. The size reported to the tooltip excludes a
 * 12-pixel border on each side, and drawing steps back out by that border so the full 176x78
 * background lines up with the tooltip frame.
 */
package com.velbebex.tooltip;

import com.velbebex.config.VelbeBexConfig;
import com.velbebex.config.VelbeBexConfigManager;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ShulkerTooltipComponent implements ClientTooltipComponent {
    private static final Identifier SHULKER_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/shulker_box.png");

    private static final int SLOT_SIZE = 18;
    private static final int SLOT_INSET = 1;
    private static final int COLUMNS = 9;
    private static final int ROWS = 3;
    private static final int PADDING_LEFT = 8;
    private static final int TITLE_X = 8;
    private static final int TITLE_Y = 6;
    private static final int SLOT_START_Y = 18;

    private static final int BACKGROUND_WIDTH = 176;
    private static final int BACKGROUND_HEIGHT = 78;
    private static final int TOOLTIP_BORDER = 12;
    /**
     * Evaluates to -1, so each "- TEXTURE_SHIFT" below moves an edge one pixel inward; the slot
     * grid therefore starts 7 pixels right of and 17 pixels below the origin.
     */
    private static final int TEXTURE_SHIFT = TOOLTIP_BORDER - 13;

    private final ShulkerTooltipData data;

    public ShulkerTooltipComponent(ShulkerTooltipData data) {
        this.data = data;
    }

    @Override
    public int getWidth(Font font) {
        // Reports 176 - 2*12 = 152 pixels; extractImage subtracts the same border from x and y so
        // the whole 176-wide background covers the tooltip frame.
        return BACKGROUND_WIDTH - TOOLTIP_BORDER * 2;
    }

    @Override
    public int getHeight(Font font) {
        // 78 - 2*12 = 54, derived the same way as the width.
        return BACKGROUND_HEIGHT - TOOLTIP_BORDER * 2;
    }

    @Override
    public boolean showTooltipWithItemInHand() {
        return true;
    }

    @Override
    public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
        // Config is read on every draw, so changed settings show on the next frame without
        // rebuilding the component.
        VelbeBexConfig config = VelbeBexConfigManager.get();
        int originX = x - TOOLTIP_BORDER;
        int originY = y - TOOLTIP_BORDER;

        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                SHULKER_TEXTURE,
                originX,
                originY,
                1.0F,
                1.0F,
                BACKGROUND_WIDTH,
                BACKGROUND_HEIGHT,
                256,
                256
        );

        int dye = data.color().getTextureDiffuseColor();
        float tintStrength = clamp01(config.tintStrength);
        // At strength 1 the wash is the pure dye color at alpha 176; at 0.5 each channel moves
        // halfway to white (200 becomes 228) at alpha 88; at 0 it is white with alpha 0 and so
        // invisible.
        int tint = mix(dye, 0xFFFFFF, tintStrength);
        // Because TEXTURE_SHIFT is negative, the wash is inset one pixel on every side of the
        // 176x78 background.
        graphics.fill(
                originX - TEXTURE_SHIFT,
                originY - TEXTURE_SHIFT,
                originX + BACKGROUND_WIDTH + TEXTURE_SHIFT,
                originY + BACKGROUND_HEIGHT + TEXTURE_SHIFT,
                argb((int) (176.0F * tintStrength), tint)
        );

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                // Slot index runs 0 to 26 in row-major order, so data.items() must hold at least
                // 27 entries; fromStack builds exactly 27.
                int index = row * COLUMNS + col;
                int slotX = originX + PADDING_LEFT + TEXTURE_SHIFT + (col * SLOT_SIZE);
                int slotY = originY + SLOT_START_Y + TEXTURE_SHIFT + (row * SLOT_SIZE);
                float slotDarkness = clamp01(config.slotDarkness);
                // The darken factor goes from 0.25 at darkness 0 to 0.75 at darkness 1, while the
                // alpha goes from 0 to 153, so a darkness of 0 draws no visible slot fill.
                int slotTint = darken(dye, 0.25F + (0.50F * slotDarkness));
                graphics.fill(
                        slotX + SLOT_INSET,
                        slotY + SLOT_INSET,
                        slotX + SLOT_SIZE - SLOT_INSET,
                        slotY + SLOT_SIZE - SLOT_INSET,
                        argb((int) (153.0F * slotDarkness), slotTint)
                );
                ItemStack stack = data.items().get(index);
                // Empty slots still get the tinted fill above but no icon or decorations.
                if (stack.isEmpty()) {
                    continue;
                }
                int itemX = slotX + SLOT_INSET;
                int itemY = slotY + SLOT_INSET;
                graphics.item(stack, itemX, itemY);
                if (config.showItemCounts) {
                    graphics.itemDecorations(font, stack, itemX, itemY);
                }
            }
        }

        if (config.showTitle) {
            graphics.text(font, data.title(), originX + TITLE_X, originY + TITLE_Y, 0xFFFFFFFF, false);
        }
    }

    private static int argb(int alpha, int rgb) {
        // Alpha is expected in 0..255, which clamp01 guarantees for the scaled values passed in;
        // the mask discards any alpha bits already in rgb.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    private static int mix(int rgbA, int rgbB, float ratioA) {
        float ratioB = 1.0F - ratioA;
        // Each channel is a weighted average, e.g. 200 and 255 at ratioA 0.25 give 50 + 191.25,
        // rounded to 241; with ratioA in 0..1 the result stays within 0..255.
        int r = Math.round(((rgbA >> 16) & 0xFF) * ratioA + ((rgbB >> 16) & 0xFF) * ratioB);
        int g = Math.round(((rgbA >> 8) & 0xFF) * ratioA + ((rgbB >> 8) & 0xFF) * ratioB);
        int b = Math.round((rgbA & 0xFF) * ratioA + (rgbB & 0xFF) * ratioB);
        return (r << 16) | (g << 8) | b;
    }

    private static int darken(int rgb, float factor) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // Each channel is scaled and clamped to 0..255, so factors above 1 saturate instead of
        // overflowing into the next channel.
        r = Math.max(0, Math.min(255, Math.round(r * factor)));
        g = Math.max(0, Math.min(255, Math.round(g * factor)));
        b = Math.max(0, Math.min(255, Math.round(b * factor)));
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Keeps config fractions in 0..1 so the derived alphas stay within 0..176 and 0..153 and mix
     * ratios never go negative.
     */
    private static float clamp01(float value) {
        if (value < 0.0F) {
            return 0.0F;
        }
        if (value > 1.0F) {
            return 1.0F;
        }
        return value;
    }
}
