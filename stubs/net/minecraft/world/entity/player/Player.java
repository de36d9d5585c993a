// Stand-in for Minecraft's Player, not its code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final GameProfile gameProfile;
	protected GameType gameMode = GameType.SURVIVAL;
	/** The open menu; null while only the inventory is. */
	public AbstractContainerMenu containerMenu;
	private Pose forcedPose;

	protected Player(Level level, GameProfile gameProfile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.id();
	}

	public Inventory getInventory() { return inventory; }
	public GameProfile getGameProfile() { return gameProfile; }
	public Pose getForcedPose() { return forcedPose; }
	public void setForcedPose(Pose pose) { this.forcedPose = pose; }

	@Override
	public float getEyeHeight() { return 1.62F; }
	public boolean isCreative() { return gameMode == GameType.CREATIVE; }

	@Override
	public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

	/** Creative and spectating players take only the damage that bypasses invulnerability. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Only genericKill gets through here; Minecraft lets through every damage type tagged to
		// bypass invulnerability.
		if ((isCreative() || isSpectator()) && !source.equals(level.damageSources().genericKill())) { return false; }
		return super.hurtServer(level, source, amount);
	}

	@Override
	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : super.getItemInHand(hand);
	}
}
