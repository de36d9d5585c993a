// Stand-in for Minecraft's LivingEntity, not its code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	/** Ticks left of each effect held; -1 lasts forever. */
	private final Map<Holder<MobEffect>, Integer> remaining = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
		this.health = attributes == null ? 20.0F : (float) attributes.getValue(Attributes.MAX_HEALTH);
	}

	@Override
	public void tick() {
		super.tick();
		Iterator<Map.Entry<Holder<MobEffect>, Integer>> timers = remaining.entrySet().iterator();
		while (timers.hasNext()) {
			Map.Entry<Holder<MobEffect>, Integer> timer = timers.next();
			// Only the timers count down; no effect does anything on a tick here.
			if (timer.getValue() >= 0 && timer.setValue(timer.getValue() - 1) <= 1) {
				timers.remove();
			}
		}
	}

	public float getHealth() { return health; }

	@Override
	public boolean isAlive() { return super.isAlive() && health > 0; }

	/** The damage events decide first; then health drops and the entity dies at zero. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// No armour, effects or hurt cooldown reduce or block damage here, unlike Minecraft.
		if (!isAlive() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) { return false; }
		health = Math.max(0, health - amount);
		if (health <= 0) { die(source); }
		return true;
	}

	/**
	 * Only the death event fires; no loot or experience drops.
	 */
	public void die(DamageSource source) {
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
	}

	public void kill(ServerLevel level) { hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE); }

	public boolean addEffect(MobEffectInstance effect) {
		// Replaces any timer for the same effect outright, where Minecraft keeps a stronger or
		// longer one already held.
		remaining.put(effect.getEffect(), effect.getDuration());
		return true;
	}

	public boolean hasEffect(Holder<MobEffect> effect) { return remaining.containsKey(effect); }
	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}
}
