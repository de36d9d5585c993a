package name.mite.be.mixin;

import name.mite.be.interloper.InterlopeSite;
import name.mite.be.item.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The guarded item frame at the interloper's site: while empty it accepts only the nameless
 * item, it takes no damage, and it never drops off its wall.
 */
@Mixin(ItemFrame.class)
public abstract class InterlopeFrameGuardMixin {

	/**
	 * An empty hand also fails. Once the frame holds an item this check no longer applies and
	 * normal interaction resumes.
	 */
	@Inject(method = "interact", at = @At("HEAD"), cancellable = true)
	private void mitebe2$namelessOnly(Player player, InteractionHand hand, Vec3 location,
			CallbackInfoReturnable<InteractionResult> cir) {
		ItemFrame self = (ItemFrame) (Object) this;
		// An empty guarded frame refuses any interaction except placing the nameless item.
		if (InterlopeSite.isGuardedFrame(self) && self.getItem().isEmpty()
				&& !player.getItemInHand(hand).is(ModItems.NAMELESS))
			cir.setReturnValue(InteractionResult.FAIL);
	}

	/**
	 * Returning false at the head means no damage is ever applied, so no hit can pop the item or
	 * break the frame.
	 */
	@Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
	private void mitebe2$indestructible(CallbackInfoReturnable<Boolean> cir) {
		if (InterlopeSite.isGuardedFrame((ItemFrame) (Object) this)) cir.setReturnValue(false);
	}

	@Inject(method = "survives", at = @At("HEAD"), cancellable = true)
	private void mitebe2$alwaysSurvives(CallbackInfoReturnable<Boolean> cir) {
		// The frame stays even when its supporting block is gone.
		if (InterlopeSite.isGuardedFrame((ItemFrame) (Object) this)) cir.setReturnValue(true);
	}
}
