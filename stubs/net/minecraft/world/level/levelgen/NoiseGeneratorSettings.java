// Stand-in for Minecraft's NoiseGeneratorSettings, not its code.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public record NoiseGeneratorSettings(BlockState defaultBlock, BlockState defaultFluid, int seaLevel) {
}
