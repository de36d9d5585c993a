/*
 * Turns the title screen into a blank black page while EngineDeletedClient reports deleted. Init
 * first refreshes that state, then removes every widget. Each frame is covered in opaque black,
 * and a mouse click calls load. The refresh at init's head runs before the tail check, so the
 * deleted flag is current when widgets are cleared.
 */
package name.mite.be.client.mixin;

import name.mite.be.client.interloper.EngineDeletedClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TitleScreen.class)
public abstract class EngineDeletedTitleScreenMixin extends Screen {
	/**
	 * Mixin classes are not constructed; this constructor only satisfies the Screen superclass so
	 * width, height and clearWidgets can be used.
	 */
	protected EngineDeletedTitleScreenMixin() {
		super(null);
	}

	@Inject(method = "init", at = @At("HEAD"))
	private void mitebe2$refreshState(CallbackInfo ci) {
		EngineDeletedClient.refresh();
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void mitebe2$brickMenu(CallbackInfo ci) {
		if (EngineDeletedClient.deleted()) {
			clearWidgets();
		}
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void mitebe2$blackOut(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		if (EngineDeletedClient.deleted()) {
			// The fill is drawn at the tail of extraction, so it covers everything vanilla drew;
			// 0xFF000000 is fully opaque black.
			graphics.fill(0, 0, width, height, 0xFF000000);
		}
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void mitebe2$clickLoads(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		if (EngineDeletedClient.deleted()) {
			EngineDeletedClient.load(Minecraft.getInstance());
			// Returning true treats the click as handled and skips vanilla click handling.
			cir.setReturnValue(true);
		}
	}
}
