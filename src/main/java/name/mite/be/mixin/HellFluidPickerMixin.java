package name.mite.be.mixin;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hell terrain (netherrack with water as its default fluid) gets a fluid picker that fills
 * with water, never lava: water below -54 in the depths, and water below the sea level above
 * that. The overworld never reaches this: its default block is stone, not netherrack.
 */
@Mixin(NoiseBasedChunkGenerator.class)
public abstract class HellFluidPickerMixin {

	private static final int DEEP_FLUID_LEVEL = -54;

	@Inject(method = "createFluidPicker", at = @At("HEAD"), cancellable = true)
	private static void mitebe2$waterInsteadOfLava(
			NoiseGeneratorSettings settings, CallbackInfoReturnable<Aquifer.FluidPicker> cir) {
		// Only terrain that meets both checks counts as hell. Any other settings fall through to
		// the vanilla picker.
		if (!settings.defaultBlock().is(Blocks.NETHERRACK)
				|| !settings.defaultFluid().is(Blocks.WATER)) return; // not hell terrain

		int seaLevel = settings.seaLevel();
		var waterStatus = new Aquifer.FluidStatus(DEEP_FLUID_LEVEL, Blocks.WATER.defaultBlockState());
		var hellStatus = new Aquifer.FluidStatus(seaLevel, Blocks.WATER.defaultBlockState());
		// The threshold is the lower of the two levels. With sea level 32, y below -54 reports
		// fluid up to -54 and every higher y reports fluid up to 32. Both statuses hold water, so
		// this picker never yields lava.
		cir.setReturnValue((x, y, z) -> y < Math.min(DEEP_FLUID_LEVEL, seaLevel) ? waterStatus : hellStatus);
	}
}
