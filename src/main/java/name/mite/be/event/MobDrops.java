/*
 * Appends extra pools to built-in mob loot tables, some from the base game and some under the
 * alexsmobs namespace. The witch, wither skeleton, warden and elder guardian tables gain a special
 * item each. The warped mosco gains three fixed stacks. Camels, wolves, gazelles, tigers, grizzly
 * bears, raccoons, Tasmanian devils and eleven bird tables gain meat, or leather and meat. Every
 * branch requires a built-in source, and the branches are independent if checks, so each matching
 * key adds only its own pools. No pool carries a player-kill condition, so these drops are added
 * regardless of who or what kills the mob.
 */
package name.mite.be.event;

import java.util.List;

import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public final class MobDrops {

    private static final ResourceKey<LootTable> WITCH_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "entities/witch"));

    private static final ResourceKey<LootTable> WITHER_SKELETON_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "entities/wither_skeleton"));

    private static final ResourceKey<LootTable> WARDEN_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "entities/warden"));

    private static final ResourceKey<LootTable> ELDER_GUARDIAN_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "entities/elder_guardian"));

    /**
     * With randomChanceAndLootingBoost, the chance without looting is 0.20. Each looting level
     * adds 0.05, so Looting III gives 0.35.
     */
    private static final float SHARD_BASE_CHANCE = 0.20f;
    private static final float SHARD_LOOTING_BONUS = 0.05f;

    /**
     * Builds a loot-table key in the given namespace. It is declared before the fields below that
     * call it during static initialization.
     */
    private static ResourceKey<LootTable> table(String namespace, String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, path));
    }

    private static final ResourceKey<LootTable> CAMEL_LOOT_TABLE = table("minecraft", "entities/camel");
    private static final ResourceKey<LootTable> WOLF_LOOT_TABLE = table("minecraft", "entities/wolf");

    private static final ResourceKey<LootTable> WARPED_MOSCO_LOOT_TABLE = table("alexsmobs", "entities/warped_mosco");
    private static final ResourceKey<LootTable> TIGER_LOOT_TABLE = table("alexsmobs", "entities/tiger");
    private static final ResourceKey<LootTable> GRIZZLY_BEAR_LOOT_TABLE = table("alexsmobs", "entities/grizzly_bear");
    private static final ResourceKey<LootTable> RACCOON_LOOT_TABLE = table("alexsmobs", "entities/raccoon");
    private static final ResourceKey<LootTable> GAZELLE_LOOT_TABLE = table("alexsmobs", "entities/gazelle");
    private static final ResourceKey<LootTable> TASMANIAN_DEVIL_LOOT_TABLE =
            table("alexsmobs", "entities/tasmanian_devil");

    /**
     * The list is scanned linearly by contains() on each table event, using key equality.
     */
    private static final List<ResourceKey<LootTable>> BIRD_LOOT_TABLES = List.of(
            table("alexsmobs", "entities/bald_eagle"),
            table("alexsmobs", "entities/blue_jay"),
            table("alexsmobs", "entities/crow"),
            table("alexsmobs", "entities/emu"),
            table("alexsmobs", "entities/hummingbird"),
            table("alexsmobs", "entities/potoo"),
            table("alexsmobs", "entities/roadrunner"),
            table("alexsmobs", "entities/seagull"),
            table("alexsmobs", "entities/shoebill"),
            table("alexsmobs", "entities/sunbird"),
            table("alexsmobs", "entities/toucan"));

    private MobDrops() {
    }

    /**
     * The float bounds are truncated by the int cast, so 3f and 5f give a count uniform over 3, 4
     * and 5. A value such as 1.9f would become 1.
     */
    private static LootPool.Builder meatPool(Item item, float min, float max) {
        return LootPool.lootPool()
                .add(LootItem.lootTableItem(item)
                        .apply(SetItemCountFunction.setCount(ContextIntProviders.between((int) min, (int) max))));
    }

    /**
     * Exactly one roll at the truncated count with no condition, so every kill yields the full
     * stack.
     */
    private static LootPool.Builder fixedPool(Item item, float count) {
        return LootPool.lootPool()
                .add(LootItem.lootTableItem(item)
                        .apply(SetItemCountFunction.setCount(ContextIntProviders.exactly((int) count))));
    }

    public static void initialize() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (source.isBuiltin() && WITCH_LOOT_TABLE.equals(key)) {
                // There is no chance condition, so a witch always drops one mercury in addition to
                // its normal loot.
                LootPool.Builder mercuryPool = LootPool.lootPool()
                        .add(LootItem.lootTableItem(ModItems.MERCURY));

                tableBuilder.withPool(mercuryPool);
            }

            if (source.isBuiltin() && WITHER_SKELETON_LOOT_TABLE.equals(key)) {
                LootPool.Builder shardPool = LootPool.lootPool()
                        .add(LootItem.lootTableItem(ModItems.WITHER_SKULL_SHARD)
                                .when(LootItemRandomChanceWithEnchantedBonusCondition.randomChanceAndLootingBoost(
                                        registries.lookupOrThrow(Registries.ENCHANTMENT),
                                        SHARD_BASE_CHANCE,
                                        SHARD_LOOTING_BONUS)));

                tableBuilder.withPool(shardPool);
            }

            if (source.isBuiltin() && WARDEN_LOOT_TABLE.equals(key)) {
                // The warden always drops one Sift Core talisman.
                tableBuilder.withPool(fixedPool(Talismans.item(TalismanType.SIFT_CORE), 1f));
            }

            if (source.isBuiltin() && ELDER_GUARDIAN_LOOT_TABLE.equals(key)) {
                LootPool.Builder elementalCorePool = LootPool.lootPool()
                        .add(LootItem.lootTableItem(ModItems.ELEMENTAL_CORE));

                tableBuilder.withPool(elementalCorePool);
            }

            if (source.isBuiltin() && WARPED_MOSCO_LOOT_TABLE.equals(key)) {
                // Three separate pools, so each kill yields all three stacks: 3 obsidian, 2
                // netherite scrap and 1 warped core.
                tableBuilder.withPool(fixedPool(ModBlocks.ELEMENTAL_OBSIDIAN.asItem(), 3f));
                tableBuilder.withPool(fixedPool(Items.NETHERITE_SCRAP, 2f));
                tableBuilder.withPool(fixedPool(ModItems.WARPED_CORE, 1f));
            }

            if (source.isBuiltin() && CAMEL_LOOT_TABLE.equals(key)) {
                tableBuilder.withPool(meatPool(ModItems.CAMEL_MEAT, 3f, 5f));
            }

            if (source.isBuiltin() && WOLF_LOOT_TABLE.equals(key)) {
                tableBuilder.withPool(meatPool(ModItems.WOLF_MEAT, 1f, 2f));
            }

            if (source.isBuiltin() && GAZELLE_LOOT_TABLE.equals(key)) {
                tableBuilder.withPool(meatPool(ModItems.GAZELLE_MEAT, 1f, 2f));
            }

            if (source.isBuiltin() && TIGER_LOOT_TABLE.equals(key)) {
                tableBuilder.withPool(meatPool(ModItems.TIGER_MEAT, 1f, 3f));
            }

            if (source.isBuiltin() && GRIZZLY_BEAR_LOOT_TABLE.equals(key)) {
                // Leather and bear meat roll independently: 3 to 8 leather and 4 to 6 meat per
                // kill.
                tableBuilder.withPool(meatPool(Items.LEATHER, 3f, 8f));
                tableBuilder.withPool(meatPool(ModItems.BEAR_MEAT, 4f, 6f));
            }

            // Raccoons, Tasmanian devils and all eleven bird tables share the same drop of 1 to 2
            // white meat.
            if (source.isBuiltin() && (RACCOON_LOOT_TABLE.equals(key)
                    || TASMANIAN_DEVIL_LOOT_TABLE.equals(key)
                    || BIRD_LOOT_TABLES.contains(key))) {
                tableBuilder.withPool(meatPool(ModItems.WHITE_MEAT, 1f, 2f));
            }
        });
    }
}
