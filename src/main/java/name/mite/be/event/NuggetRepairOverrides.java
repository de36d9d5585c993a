/*
 * Makes items repairable with a single nugget instead of their usual repair tag. At
 * default-component time, each item whose Repairable component names one of the listed tags has
 * that component replaced with one that accepts only the matching nugget. The matcher and the
 * modifier registered with DefaultItemComponentEvents share a map. The matcher records the nugget
 * for an item, and the modifier reads it back, so the modifier depends on running after the
 * matcher for the same item. Items with no Repairable component, a component given as a direct
 * item list, or an unlisted tag are left unchanged.
 */
package name.mite.be.event;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import name.mite.be.item.ModArmorMaterials;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Repairable;

/**
 * Re-points the Repairable component of items whose repair tag is known
 * onto the matching single nugget item.
 */
public final class NuggetRepairOverrides {

    private NuggetRepairOverrides() {
    }

    /**
     * Several tags share a nugget; netherite, for example, is repaired by the diamond nugget.
     * Map.ofEntries throws if two keys are equal or if any key or value is null when this is
     * called.
     */
    private static Map<TagKey<Item>, Item> nuggetsByRepairTag() {
        return Map.ofEntries(
                Map.entry(ItemTags.COPPER_TOOL_MATERIALS, Items.COPPER_NUGGET),
                Map.entry(ItemTags.REPAIRS_COPPER_ARMOR, Items.COPPER_NUGGET),
                Map.entry(ItemTags.IRON_TOOL_MATERIALS, Items.IRON_NUGGET),
                Map.entry(ItemTags.REPAIRS_IRON_ARMOR, Items.IRON_NUGGET),
                Map.entry(ItemTags.REPAIRS_CHAIN_ARMOR, Items.IRON_NUGGET),
                Map.entry(ItemTags.GOLD_TOOL_MATERIALS, Items.GOLD_NUGGET),
                Map.entry(ItemTags.REPAIRS_GOLD_ARMOR, Items.GOLD_NUGGET),
                Map.entry(ItemTags.DIAMOND_TOOL_MATERIALS, ModItems.DIAMOND_NUGGET),
                Map.entry(ItemTags.REPAIRS_DIAMOND_ARMOR, ModItems.DIAMOND_NUGGET),
                Map.entry(ModArmorMaterials.REPAIRS_REINFORCED_DIAMOND_ARMOR, ModItems.DIAMOND_NUGGET),
                Map.entry(ItemTags.NETHERITE_TOOL_MATERIALS, ModItems.DIAMOND_NUGGET),
                Map.entry(ItemTags.REPAIRS_NETHERITE_ARMOR, ModItems.DIAMOND_NUGGET),
                Map.entry(ModArmorMaterials.REPAIRS_HARDSTONE_ARMOR, ModItems.HARDSTONE_NUGGET),
                Map.entry(ModArmorMaterials.REPAIRS_MITHRIL_ARMOR, ModItems.MITHRIL_NUGGET));
    }

    public static void initialize() {
        Map<TagKey<Item>, Item> nuggets = nuggetsByRepairTag();

        // Nuggets resolved in the matcher, keyed by item, so the modifier
        // only has to set the component.
        Map<Item, Item> resolved = new IdentityHashMap<>();

        // The map is filled only when the matcher returns true. The modifier then looks up the
        // same item, which is why resolved.get(item) is expected to be non-null there.
        DefaultItemComponentEvents.MODIFY.register(context -> context.modify(
                item -> {
                    Item nugget = nuggetFor(item, nuggets);
                    if (nugget != null) {
                        resolved.put(item, nugget);
                    }
                    return nugget != null;
                },
                (builder, item) -> builder.set(
                        DataComponents.REPAIRABLE,
                        new Repairable(HolderSet.direct(resolved.get(item).builtInRegistryHolder())))));
    }

    /**
     * Returns null in three cases: there is no Repairable component, its holder set is a direct
     * list rather than a tag (unwrapKey is empty), or the tag is not in the map.
     */
    private static Item nuggetFor(Item item, Map<TagKey<Item>, Item> nuggets) {
        Repairable repairable = item.components().get(DataComponents.REPAIRABLE);
        if (repairable == null) {
            return null;
        }
        Optional<TagKey<Item>> tag = repairable.items().unwrapKey();
        return tag.map(nuggets::get).orElse(null);
    }
}
