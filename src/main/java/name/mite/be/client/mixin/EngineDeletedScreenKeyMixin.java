/*
 * Hooks key handling on every Screen but acts only on the title screen. There, while
 * EngineDeletedClient reports deleted, any key press calls load.
 */
package name.mite.be.client.mixin;

import name.mite.be.client.interloper.EngineDeletedClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screen.class)
public abstract class EngineDeletedScreenKeyMixin {
	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void mitebe2$keyLoads(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		// The cast to Object is needed because the mixin class is not related to TitleScreen at
		// compile time, so a direct instanceof would not compile.
		if ((Object) this instanceof TitleScreen && EngineDeletedClient.deleted()) {
			EngineDeletedClient.load(Minecraft.getInstance());
			// Returning true marks the key as consumed, so vanilla key handling is skipped.
			cir.setReturnValue(true);
		}
	}
}
