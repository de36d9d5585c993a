/*
 * Makes water look blood red by replacing the colour Biome returns. The replacement happens when
 * the client's current level is Hell, or is the overworld during a blood moon. In every other case
 * the vanilla colour passes through unchanged.
 */
package name.mite.be.client.mixin;

import name.mite.be.dimension.HellDimension;
import name.mite.be.event.BloodMoonMobs;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Turns the biome water tint blood red in Hell, and in the overworld while a blood moon
 * is up.
 */
@Mixin(value = Biome.class, priority = 1100)
public abstract class BloodMoonWaterColorMixin {
    // A deep red.
    private static final int BLOOD_WATER_COLOR = ARGB.color(255, 150, 8, 8);

    @Inject(method = "getWaterColor", at = @At("RETURN"), cancellable = true)
    private void mitebe2$bloodMoonWater(CallbackInfoReturnable<Integer> cir) {
        // This is the client-side level, which is null outside a world. The overworld branch does
        // its own null check before using it.
        Level level = Minecraft.getInstance().level;
        if (HellDimension.isHell(level)
                || (level != null && level.dimension() == Level.OVERWORLD
                && BloodMoonMobs.isBloodMoon(level.getOverworldClockTime()))) {
            // The hook runs at RETURN and is cancellable, which lets it overwrite the value
            // vanilla already computed.
            cir.setReturnValue(BLOOD_WATER_COLOR);
        }
    }
}
