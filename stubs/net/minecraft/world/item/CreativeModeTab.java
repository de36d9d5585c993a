// Stand-in for Minecraft's CreativeModeTab, not its code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;

	private CreativeModeTab(Builder builder) {
		this.displayName = builder.displayName;
		this.iconGenerator = builder.iconGenerator;
		this.displayItemsGenerator = builder.displayItemsGenerator;
	}

	public static Builder builder() { return new Builder(); }
	public Component getDisplayName() { return displayName; }

	/** The tab's own entries, then what the modify listeners add. */
	public List<ItemStack> getDisplayItems() {
		List<ItemStack> items = new ArrayList<>();
		Output output = new Output() {
			@Override
			public void accept(ItemStack stack) { items.add(stack); }
		};
		// The generator receives null parameters in this stub, unlike Minecraft, which passes
		// display parameters that carry the enabled features, the permission flag and a registry
		// lookup.
		displayItemsGenerator.accept(null, output);
		CreativeModeTabEvents.modifyOutputEvent(BuiltInRegistries.CREATIVE_MODE_TAB.wrapAsHolder(this).key()).invoker()
				.modifyOutput(output);
		return items;
	}

	public interface Output {
		void accept(ItemStack stack);

		default void accept(ItemLike item) { accept(new ItemStack(item)); }
	}

	public record ItemDisplayParameters() { }

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	public static class Builder {
		private Component displayName = Component.literal("");
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
		private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

		public Builder title(Component displayName) {
			this.displayName = displayName;
			return this;
		}

		public Builder icon(Supplier<ItemStack> icon) {
			this.iconGenerator = icon;
			return this;
		}

		public Builder displayItems(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		public CreativeModeTab build() { return new CreativeModeTab(this); }
	}
}
