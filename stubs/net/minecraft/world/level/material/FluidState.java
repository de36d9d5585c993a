// Stand-in for Minecraft's FluidState, not its code.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid, boolean isSource) {
	public static final FluidState EMPTY = new FluidState(null, false);
	public static final FluidState WATER_SOURCE = new FluidState(new Fluid("water"), true);

	public boolean isEmpty() { return fluid == null; }
	/**
	 * Only the water tag ever matches in this stub.
	 */
	public boolean is(TagKey<Fluid> tag) { return tag == FluidTags.WATER && fluid != null && fluid.name().equals("water"); }
}
