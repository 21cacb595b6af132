// Stand-in for Minecraft's TooltipFlag: normal or advanced tooltips; only normal ones are shown here.
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag NORMAL = new TooltipFlag() {
	};
}
