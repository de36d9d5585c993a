/*
 * Adds extra pools to chosen built-in chest loot tables as they load. Each constant set decides
 * whether a chest gets one roll of the shared underworld table, one roll of a knowledge-book
 * table, or both, and the vanilla simple dungeon also gets a chance of ancient metal. The nested
 * tables are looked up in the registries passed to the loot event.
 */
package name.mite.be.event;

import java.util.Set;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Adds underworld loot and knowledge-book pools to built-in chest loot
 * tables of vanilla and modded structures.
 */
public final class UnderworldDungeonLoot {
    private static final ResourceKey<LootTable> SIMPLE_DUNGEON_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "chests/simple_dungeon"));
    private static final ResourceKey<LootTable> DUNGEON_KNOWLEDGE_BOOKS = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mite-be-2", "chests/dungeon_knowledge_books"));
    private static final ResourceKey<LootTable> NETHER_KNOWLEDGE_BOOKS = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mite-be-2", "chests/nether_knowledge_books"));
    // The underworld pool shared by the overworld, nether and simple dungeon chests.
    private static final ResourceKey<LootTable> OVERWORLD_UNDERWORLD_LOOT = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mite-be-2", "chests/overworld_underworld_dungeon_loot"));

    /**
     * Builds a key for namespace:chests/name; e.g. ("an", "grand_bastion/bone") gives
     * an:chests/grand_bastion/bone.
     */
    private static ResourceKey<LootTable> modChest(String namespace, String name) {
        return ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(namespace, "chests/" + name));
    }

    private static ResourceKey<LootTable> vanillaChest(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath("minecraft", "chests/" + name));
    }

    /** Overworld chests that get the underworld pool and the dungeon books. */
    private static final Set<ResourceKey<LootTable>> OVERWORLD_CHESTS = Set.of(
            vanillaChest("abandoned_mineshaft"));

    /** Nether chests that get the underworld pool and the nether books. */
    private static final Set<ResourceKey<LootTable>> NETHER_CHESTS = Set.of(
            vanillaChest("bastion_treasure"),
            vanillaChest("bastion_other"),
            vanillaChest("bastion_bridge"),
            vanillaChest("bastion_hoglin_stable"),
            vanillaChest("nether_bridge"));

    /** Grand bastion chests of the "an" namespace; these get only the nether books. */
    private static final Set<ResourceKey<LootTable>> AMETHYST_NETHER_CHESTS = Set.of(
            modChest("an", "grand_bastion/armory"), modChest("an", "grand_bastion/bone"),
            modChest("an", "grand_bastion/brewery"), modChest("an", "grand_bastion/explosive"),
            modChest("an", "grand_bastion/supply"), modChest("an", "grand_bastion/treasure"));

    /** Vanilla and repurposed_structures outpost chests; these get only the dungeon books. */
    private static final Set<ResourceKey<LootTable>> OUTPOST_CHESTS = Set.of(
            vanillaChest("pillager_outpost"),
            modChest("repurposed_structures", "outposts/badlands"),
            modChest("repurposed_structures", "outposts/basalt"),
            modChest("repurposed_structures", "outposts/birch"),
            modChest("repurposed_structures", "outposts/crimson"),
            modChest("repurposed_structures", "outposts/dappled"),
            modChest("repurposed_structures", "outposts/desert"),
            modChest("repurposed_structures", "outposts/giant_tree_taiga"),
            modChest("repurposed_structures", "outposts/icy"),
            modChest("repurposed_structures", "outposts/jungle"),
            modChest("repurposed_structures", "outposts/mangrove"),
            modChest("repurposed_structures", "outposts/nether_brick"),
            modChest("repurposed_structures", "outposts/oak"),
            modChest("repurposed_structures", "outposts/ocean"),
            modChest("repurposed_structures", "outposts/savanna"),
            modChest("repurposed_structures", "outposts/snowy"),
            modChest("repurposed_structures", "outposts/soul"),
            modChest("repurposed_structures", "outposts/taiga"),
            modChest("repurposed_structures", "outposts/warped"));

    private UnderworldDungeonLoot() {
    }

    public static void initialize() {
        // Runs for each loot table being loaded; the branches are tested in order and each returns
        // after its additions, so a key gets at most one set of extra pools.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Tables that do not come from built-in data are left unchanged.
            if (!source.isBuiltin()) {
                return;
            }
            if (OVERWORLD_CHESTS.contains(key)) {
                addUnderworldLoot(tableBuilder, registries);
                addBooks(tableBuilder, DUNGEON_KNOWLEDGE_BOOKS, registries);
                return;
            }
            if (NETHER_CHESTS.contains(key)) {
                addUnderworldLoot(tableBuilder, registries);
                addBooks(tableBuilder, NETHER_KNOWLEDGE_BOOKS, registries);
                return;
            }
            if (AMETHYST_NETHER_CHESTS.contains(key)) {
                addBooks(tableBuilder, NETHER_KNOWLEDGE_BOOKS, registries);
                return;
            }
            if (OUTPOST_CHESTS.contains(key)) {
                addBooks(tableBuilder, DUNGEON_KNOWLEDGE_BOOKS, registries);
                return;
            }
            // A key found in none of the sets above and not equal to the simple dungeon table gets
            // no extra pools.
            if (!SIMPLE_DUNGEON_LOOT_TABLE.equals(key)) {
                return;
            }
            // Simple dungeons also get an 8% chance of ancient metal.
            tableBuilder.withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModItems.ANCIENT_METAL)
                            .when(LootItemRandomChanceCondition.randomChance(0.08F))));
            // The simple dungeon ends up with three added pools in this order: ancient metal,
            // underworld loot, dungeon books.
            addUnderworldLoot(tableBuilder, registries);
            addBooks(tableBuilder, DUNGEON_KNOWLEDGE_BOOKS, registries);
        });
    }

    /**
     * Adds a pool that rolls exactly once on the shared underworld table, referenced by holder.
     * getOrThrow throws if that key is absent from the given registries.
     */
    private static void addUnderworldLoot(LootTable.Builder tableBuilder, HolderLookup.Provider registries) {
        tableBuilder.withPool(LootPool.lootPool()
                .setRolls(ContextIntProviders.exactly(1))
                .add(NestedLootTable.lootTableReference(
                        registries.getOrThrow(OVERWORLD_UNDERWORLD_LOOT))));
    }

    /**
     * Same shape as addUnderworldLoot but with the given book table, so each call adds exactly one
     * roll of one book table.
     */
    private static void addBooks(LootTable.Builder tableBuilder, ResourceKey<LootTable> books, HolderLookup.Provider registries) {
        tableBuilder.withPool(LootPool.lootPool()
                .setRolls(ContextIntProviders.exactly(1))
                .add(NestedLootTable.lootTableReference(registries.getOrThrow(books))));
    }
}
