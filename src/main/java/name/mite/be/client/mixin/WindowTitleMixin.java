/*
 * Replaces the window title with a fixed string and skips vanilla's createTitle entirely.
 */
package name.mite.be.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class WindowTitleMixin {
	private static final String CUSTOM_TITLE = "(26.3) MiTE: Break Everything Modern v1.6.1";

	@Inject(method = "createTitle", at = @At("HEAD"), cancellable = true)
	private void mitebe2$overrideWindowTitle(CallbackInfoReturnable<String> cir) {
		// Because this cancels at HEAD, the title is always this constant and changing the shown
		// text only needs the constant edited.
		cir.setReturnValue(CUSTOM_TITLE);
	}
}
