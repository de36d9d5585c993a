/*
 * Adds an extra pool to two built-in block loot tables: short grass gains a 5% plant fiber drop,
 * and sand gains a 10% salt drop. Each extra pool is independent of the table's existing pools and
 * rolls once per break.
 */
package name.mite.be.event;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public final class BlockDrops {

    private static final ResourceKey<LootTable> SHORT_GRASS_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "blocks/short_grass"));

    private static final ResourceKey<LootTable> SAND_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "blocks/sand"));

    private BlockDrops() {
    }

    public static void initialize() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // The chance condition sits on the entry, not on the pool. On a failed roll the pool
            // produces nothing, and the table's normal grass drops are unaffected.
            if (source.isBuiltin() && SHORT_GRASS_LOOT_TABLE.equals(key)) {
                LootPool.Builder pool = LootPool.lootPool()
                        .add(LootItem.lootTableItem(ModItems.PLANT_FIBER)
                                .when(LootItemRandomChanceCondition.randomChance(0.05f)));
                tableBuilder.withPool(pool);
            }

            // Sand additionally drops salt 10% of the time
            if (source.isBuiltin() && SAND_LOOT_TABLE.equals(key)) {
                tableBuilder.withPool(LootPool.lootPool()
                        .add(LootItem.lootTableItem(ModItems.SALT)
                                .when(LootItemRandomChanceCondition.randomChance(0.10f))));
            }
        });
    }
}
