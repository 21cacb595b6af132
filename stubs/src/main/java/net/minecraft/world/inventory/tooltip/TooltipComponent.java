// Stand-in for Minecraft's TooltipComponent: the data behind a tooltip image.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
