package name.mite.be.client.mixin;

import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.HellDimension;
import name.mite.be.event.WeatherEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Caps the effective render distance in the Empty Dimension, in Hell, and while a weather
 * disaster is live, without writing to Options. When none of these applies, the real value
 * is returned untouched.
 */
@Mixin(Options.class)
public abstract class WeatherEventRenderDistanceMixin {
    // Caps for the active sky: the full-fog one for sky 1, the colored-fog one for the others.
    private static final int MITEBE2_FULL_FOG_RENDER_DISTANCE = 7;
    private static final int MITEBE2_COLORED_FOG_RENDER_DISTANCE = 6;
    /** Render distance cap in Hell. */
    private static final int MITEBE2_HELL_RENDER_DISTANCE = 5;
    /** Render distance cap in the Empty Dimension. */
    private static final int MITEBE2_EMPTY_RENDER_DISTANCE = 2;

    /**
     * At RETURN the caps only lower the vanilla value. A setting already below the cap is kept: 4
     * in Hell stays 4.
     */
    @Inject(method = "getEffectiveRenderDistance()I", at = @At("RETURN"), cancellable = true)
    private void mitebe2$capRenderDistance(CallbackInfoReturnable<Integer> cir) {
        // Dimension checks run first and return early, so weather never changes their cap; Empty
        // is checked before Hell.
        if (EmptyDimension.isEmpty(Minecraft.getInstance().level)) {
            if (cir.getReturnValue() > MITEBE2_EMPTY_RENDER_DISTANCE) cir.setReturnValue(MITEBE2_EMPTY_RENDER_DISTANCE);
            return;
        }
        if (HellDimension.isHell(Minecraft.getInstance().level)) {
            if (cir.getReturnValue() > MITEBE2_HELL_RENDER_DISTANCE) cir.setReturnValue(MITEBE2_HELL_RENDER_DISTANCE);
            return;
        }
        int sky = WeatherEvents.activeSky();
        if (sky == 0) return; // no active disaster -> real value, untouched
        // Any nonzero sky other than 1 gets the colored-fog cap: sky 2 with a setting of 12 yields
        // 6.
        int cap = sky == 1 ? MITEBE2_FULL_FOG_RENDER_DISTANCE : MITEBE2_COLORED_FOG_RENDER_DISTANCE;
        if (cir.getReturnValue() > cap) cir.setReturnValue(cap);
    }
}
