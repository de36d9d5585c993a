/*
 * Adds two pools to the built-in ancient city chest table: one that yields a single ancient metal
 * per roll, and one that rolls zero to three times between mithril and diamond. When the ocean
 * ancient city structure can be resolved from the registries handed to the event, both pools get a
 * condition that fails inside that structure, so its chests receive neither pool. If the structure
 * cannot be resolved, both pools apply in every ancient city chest. The listener takes effect only
 * after initialize has been called.
 */
package name.mite.be.event;

import java.util.Optional;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.advancements.predicates.LocationPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public final class AncientCityLoot {

    private static final ResourceKey<LootTable> ANCIENT_CITY_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "chests/ancient_city"));

    private static final ResourceKey<Structure> OCEAN_ANCIENT_CITY = ResourceKey.create(
            Registries.STRUCTURE,
            Identifier.fromNamespaceAndPath("repurposed_structures", "ancient_city_ocean"));

    private AncientCityLoot() {
    }

    /**
     * Resolves the structure through the event's registries and wraps it in an inverted location
     * check. The Optional is empty when the structure registry or the key is absent, and callers
     * then add no condition at all.
     */
    private static Optional<LootItemCondition.Builder> notInOceanCity(HolderLookup.Provider registries) {
        return registries.lookup(Registries.STRUCTURE)
                .flatMap(lookup -> lookup.get(OCEAN_ANCIENT_CITY))
                .map(holder -> InvertedLootItemCondition.invert(
                        LocationCheck.checkLocation(LocationPredicate.Builder.location()
                                .setStructures(HolderSet.direct(holder)))));
    }

    public static void initialize() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Tables that come from a data pack rather than a built-in source are left as they
            // are.
            if (!source.isBuiltin() || !ANCIENT_CITY_LOOT_TABLE.equals(key)) {
                return;
            }
            Optional<LootItemCondition.Builder> notOcean = notInOceanCity(registries);
            LootPool.Builder metal = LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModItems.ANCIENT_METAL));
            // The same condition builder is attached to both pools, so a chest either qualifies
            // for both pools or for neither.
            notOcean.ifPresent(metal::when);
            tableBuilder.withPool(metal);

            // Rolls are uniform over 0 to 3, and each roll picks mithril or diamond at 1 in 2. For
            // example, a chest gets no rare item a quarter of the time, and at most three.
            LootPool.Builder rare = LootPool.lootPool()
                    .setRolls(ContextIntProviders.between(0, 3))
                    .add(LootItem.lootTableItem(ModItems.MITHRIL).setWeight(1))
                    .add(LootItem.lootTableItem(Items.DIAMOND).setWeight(1));
            notOcean.ifPresent(rare::when);
            tableBuilder.withPool(rare);
        });
    }
}
