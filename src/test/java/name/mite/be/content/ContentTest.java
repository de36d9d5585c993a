/*
 * Checks mod content on a started server: entry-point blocks, a creative tab that lists every mod
 * item, uranium fuel and glint, loot tables the mod extends, and repair materials rewritten to
 * nuggets. The loot helpers resolve tables through the server's registries and flatten their pools
 * into what each entry yields.
 */
package name.mite.be.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import name.mite.be.MiteBe2;
import name.mite.be.ServerTest;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.item.ModCreativeTab;
import name.mite.be.item.ModItems;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;

import org.junit.jupiter.api.Test;

class ContentTest extends ServerTest {
    /** Job 18 (content half): entry-point blocks exist; the tab hands out every mod item and the bomb. */
    @Test
    void everyModItemIsInTheCreativeTab() {
        // Each of these blocks must be registered; the failure message names the missing one.
        for (String block : List.of("empty_floor", "s_interlope_glitch", "radiated_mushroom")) {
            assertNotNull(BuiltInRegistries.BLOCK.getValue(MiteBe2.id(block)), block);
        }
        List<ItemStack> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ModCreativeTab.KEY).getDisplayItems();
        List<Item> items = tab.stream().map(ItemStack::getItem).toList();
        // Every item in the mod's namespace must appear in the tab; items from other namespaces
        // pass through the first half of the condition.
        for (Item item : BuiltInRegistries.ITEM) {
            assertTrue(!BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(MiteBe2.MOD_ID) || items.contains(item), item.toString());
        }
        // At least one tab stack must carry a profile component.
        assertTrue(tab.stream().anyMatch(stack -> stack.has(DataComponents.PROFILE)));
        assertTrue(EntryPointBlocks.URANIUM_ROD.fuelTicks() > 0);
        assertEquals(true, EntryPointBlocks.ENRICHED_URANIUM.components().get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    private static ResourceKey<LootTable> key(Identifier id) {
        return ResourceKey.create(Registries.LOOT_TABLE, id);
    }

    private LootTable table(Identifier id) {
        // Looks the table up in the live server registry and throws when the key is absent.
        return server.registryAccess().lookupOrThrow(Registries.LOOT_TABLE).getOrThrow(key(id)).value();
    }

    /** What each pool entry gives: an item, or the table it nests. */
    private static List<Object> entries(LootTable table) {
        // Flattens all pools in order; any entry that is not a LootItem is cast to
        // NestedLootTable, so another entry type would throw ClassCastException.
        return table.getPools().stream().flatMap(pool -> pool.entries().stream())
                .map(entry -> entry instanceof LootItem item ? item.item : ((NestedLootTable) entry).contents.value()).toList();
    }

    /** Job 21: the tables the host loads get their pools; a data-pack table is left alone. */
    @Test
    void builtinLootTablesGetTheirPools() {
        // Ancient city chests must yield ancient metal, mithril and diamond, in that order.
        assertEquals(List.of(ModItems.ANCIENT_METAL, ModItems.MITHRIL, Items.DIAMOND),
                entries(table(Identifier.withDefaultNamespace("chests/ancient_city"))));
        // Bastion treasure gains the uranium crystal and two nested mod tables, compared by the
        // table values the server loaded.
        assertEquals(List.of(EntryPointBlocks.URANIUM_CRYSTAL.asItem(), table(MiteBe2.id("chests/overworld_underworld_dungeon_loot")),
                table(MiteBe2.id("chests/nether_knowledge_books"))), entries(table(Identifier.withDefaultNamespace("chests/bastion_treasure"))));
        assertEquals(List.of(Talismans.item(TalismanType.SIFT_CORE)), entries(table(Identifier.withDefaultNamespace("entities/warden"))));

        // An empty table marked as coming from a data pack is passed through the modify event and
        // must still have no pools afterwards.
        LootTable fromPack = new LootTable();
        LootTableEvents.MODIFY.invoker().modifyLootTable(key(Identifier.withDefaultNamespace("entities/witch")),
                new LootTable.Builder(fromPack), LootTableSource.DATA_PACK, server.registryAccess());
        assertEquals(List.of(), fromPack.getPools());
    }

    /** Job 22: after the default-component pass a diamond tool is repaired by the diamond nugget; an unknown tag stays. */
    @Test
    void knownRepairTagsTurnIntoNuggets() {
        // The diamond pickaxe's repair component must accept the diamond nugget, while the wooden
        // pickaxe still names the vanilla wooden tool materials tag.
        Repairable pickaxe = Items.DIAMOND_PICKAXE.components().get(DataComponents.REPAIRABLE);
        assertTrue(pickaxe.isValidRepairItem(new ItemStack(ModItems.DIAMOND_NUGGET)));
        assertEquals(Optional.of(ItemTags.WOODEN_TOOL_MATERIALS),
                Items.WOODEN_PICKAXE.components().get(DataComponents.REPAIRABLE).items().unwrapKey());
    }
}
