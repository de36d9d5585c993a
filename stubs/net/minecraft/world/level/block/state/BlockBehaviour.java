// Stand-in for Minecraft's BlockBehaviour, not its code.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) { this.properties = properties; }

	public static class Properties implements Cloneable {
		public float destroyTime;
		public float explosionResistance;
		public boolean hasCollision = true;
		public boolean fullBlock = true;
		public ToIntFunction<BlockState> lightEmission = state -> 0;
		public SoundType soundType = SoundType.STONE;
		public ResourceKey<Block> id;

		public static Properties of() { return new Properties(); }

		public static Properties ofFullCopy(BlockBehaviour block) {
			try {
				Properties copy = (Properties) block.properties.clone();
				copy.id = null;
				return copy;
			} catch (CloneNotSupportedException impossible) {
				throw new AssertionError(impossible);
			}
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			// Stored as given, whereas Minecraft clamps a negative resistance to zero.
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties strength(float strength) { return strength(strength, strength); }

		/** Nothing here drops loot from broken blocks anyway. */
		public Properties noLootTable() { return this; }

		public Properties lightLevel(ToIntFunction<BlockState> emission) {
			this.lightEmission = emission;
			return this;
		}

		public Properties sound(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties noCollision() {
			hasCollision = false;
			fullBlock = false;
			return this;
		}

		public Properties noOcclusion() {
			fullBlock = false;
			return this;
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}
	}
}
