package name.mite.be.mixin;

import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.HellDimension;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.TeleportTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * One way out: a living player can't teleport out of hell, or out of the empty dimension.
 * Only dead players leave.
 */
@Mixin(ServerPlayer.class)
public abstract class HellNoExitMixin {

	/**
	 * The full descriptor selects only the TeleportTransition overload, and other teleport
	 * overloads are not intercepted here.
	 */
	@Inject(method = "teleport(Lnet/minecraft/world/level/portal/TeleportTransition;)Lnet/minecraft/server/level/ServerPlayer;",
			at = @At("HEAD"), cancellable = true)
	private void mitebe2$onlyDeathLeavesHell(TeleportTransition transition, CallbackInfoReturnable<ServerPlayer> cir) {
		// Only leaving is blocked, so moves whose target is the same kind of dimension still go
		// through. Each wall is checked on its own.
		ServerPlayer self = (ServerPlayer) (Object) this;
		// Dead players leave freely; living ones stay until they die.
		if (HellDimension.isHell(self.level()) && self.isAlive()
				&& !HellDimension.isHell(transition.newLevel())) cir.setReturnValue(null);
		// Same wall around the empty dimension.
		if (EmptyDimension.isEmpty(self.level()) && self.isAlive()
				&& !EmptyDimension.isEmpty(transition.newLevel())) cir.setReturnValue(null);
	}
}
