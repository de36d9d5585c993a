/*
 * Appends one pool to each of eight bastion chest tables, four built into the game and four under
 * another namespace, so each of those chests also holds one to three uranium crystals. Unlike the
 * other loot listeners in this package, this one does not check the table's source, so the pool is
 * also added when a data pack supplies the table.
 */
package name.mite.be.event;

import java.util.Set;

import name.mite.be.dimension.EntryPointBlocks;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Gives 1-3 Uranium Crystals from bastion loot chests.
 */
public final class BastionUraniumLoot {

    /**
     * Membership is by key equality. Set.of throws at class load if two entries are equal keys, so
     * every path here must be distinct.
     */
    private static final Set<ResourceKey<LootTable>> TABLES = Set.of(
            key("minecraft", "chests/bastion_bridge"),
            key("minecraft", "chests/bastion_hoglin_stable"),
            key("minecraft", "chests/bastion_other"),
            key("minecraft", "chests/bastion_treasure"),
            key("repurposed_structures", "chests/bastions/underground/bridge"),
            key("repurposed_structures", "chests/bastions/underground/other"),
            key("repurposed_structures", "chests/bastions/underground/skeleton_horse_stable"),
            key("repurposed_structures", "chests/bastions/underground/treasure"));

    private BastionUraniumLoot() {
    }

    /**
     * Builds a loot-table key in the given namespace. It is used only to fill TABLES.
     */
    private static ResourceKey<LootTable> key(String namespace, String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, path));
    }

    public static void initialize() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // There is no isBuiltin check here, so data-pack versions of these tables are modified
            // too.
            if (!TABLES.contains(key)) {
                return;
            }
            // The pool has one entry and no condition, so its single roll always yields the
            // crystal. The count is uniform over 1 to 3 inclusive.
            tableBuilder.withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(EntryPointBlocks.URANIUM_CRYSTAL.asItem())
                            .apply(SetItemCountFunction.setCount(ContextIntProviders.between(1, 3)))));
        });
    }
}
