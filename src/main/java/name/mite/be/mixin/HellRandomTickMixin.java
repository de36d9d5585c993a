package name.mite.be.mixin;

import name.mite.be.dimension.HellDimension;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Hell grows nothing. Zeroing the random tick speed for hell chunks stops grass spread,
 * crop growth and leaf decay there.
 */
@Mixin(ServerLevel.class)
public abstract class HellRandomTickMixin {

	/**
	 * Rewrites the tick speed argument before tickChunk reads it, so other levels keep their
	 * configured speed.
	 */
	@ModifyVariable(method = "tickChunk", at = @At("HEAD"), argsOnly = true)
	private int mitebe2$nothingGrowsInHell(int randomTickSpeed) {
		return HellDimension.isHell((ServerLevel) (Object) this) ? 0 : randomTickSpeed;
	}
}
