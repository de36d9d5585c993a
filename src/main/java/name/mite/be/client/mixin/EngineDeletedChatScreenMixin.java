/*
 * Stops the chat screen from opening while EngineDeletedClient reports deleted. It clears the
 * current screen at the start of init and then cancels the rest of init.
 */
package name.mite.be.client.mixin;

import name.mite.be.client.interloper.EngineDeletedClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatScreen.class)
public abstract class EngineDeletedChatScreenMixin {
	@Inject(method = "init", at = @At("HEAD"), cancellable = true)
	private void mitebe2$deadChat(CallbackInfo ci) {
		if (EngineDeletedClient.deleted()) {
			// Close the chat screen instead of letting it open.
			Minecraft.getInstance().setScreenAndShow((Screen) null);
			// Cancelling skips the vanilla init body, so no chat input widgets are built for the
			// screen that was just replaced.
			ci.cancel();
		}
	}
}
