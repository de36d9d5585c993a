package name.mite.be.client.mixin;

import name.mite.be.client.interloper.InterloperArrival;
import name.mite.be.event.CommandsDisabled;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.resources.SplashManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the main-menu splash by replacing the value returned from {@code getSplash}.
 *
 * Priority: an armed interloper judgement outranks Dev Mode, which outranks the normal
 * splash.
 */
@Mixin(SplashManager.class)
public abstract class SplashTextMixin {
    /** Yellow, like vanilla's splashes. */
    private static final Style SPLASH_STYLE = Style.EMPTY.withColor(0xFFFFFF00);

    /**
     * Built once when the class loads and reused on every call.
     */
    private static final Component DEV_MODE_SPLASH =
            Component.literal("MiTE Beaten!").setStyle(SPLASH_STYLE);
    private static final Component NORMAL_SPLASH =
            Component.literal("MiTE:BE Modern").setStyle(SPLASH_STYLE);
    /** Shown once the interloper has touched the game. */
    private static final Component TOUCHED_SPLASH =
            Component.literal(InterloperArrival.SPLASH).setStyle(SPLASH_STYLE);

    /**
     * Cancelled at HEAD on every call, so vanilla never picks its own splash and one of these
     * three always shows.
     */
    @Inject(method = "getSplash", at = @At("HEAD"), cancellable = true)
    private void mitebe2$overrideSplash(CallbackInfoReturnable<SplashRenderer> cir) {
        // Evaluated on each call, so a change to touched() or dev mode shows the next time the
        // splash is requested.
        Component splash = InterloperArrival.touched() ? TOUCHED_SPLASH
                : CommandsDisabled.isDevMode() ? DEV_MODE_SPLASH : NORMAL_SPLASH;
        cir.setReturnValue(new SplashRenderer(splash));
    }
}
