/*
 * Registers the mod's creative tab under KEY, with a translated title and an ancient metal icon;
 * its own display list holds only the thermonuclear bomb.
 */
package name.mite.be.item;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.ThermonuclearBomb;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeTab {
	/**
	 * Shared key that ModItems uses to append its items to this tab through the modify-output
	 * event.
	 */
	public static final ResourceKey<CreativeModeTab> KEY = ResourceKey.create(Registries.CREATIVE_MODE_TAB, MiteBe2.id("main"));

	private ModCreativeTab() {
	}

	public static void initialize() {
		// The content classes add their own entries; the bomb is only handed out here.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, KEY, CreativeModeTab.builder()
				.title(Component.translatable("itemGroup.mite-be-2"))
				.icon(() -> new ItemStack(ModItems.ANCIENT_METAL))
				.displayItems((parameters, output) -> output.accept(ThermonuclearBomb.createBomb()))
				.build());
	}
}
