// Stand-in for Minecraft's DimensionType, not its code.
package net.minecraft.world.level.dimension;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.WorldClock;

public record DimensionType(int minY, int height, boolean hasSkyLight, Optional<Holder<WorldClock>> defaultClock) {
}
