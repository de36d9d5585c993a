/*
 * Registers the mod's custom crafting recipe serializers in the built-in recipe serializer
 * registry, each under an id built by MiteBe2.id. All registration happens in static field
 * initializers, so it runs once, in textual order, when the class is first initialized, which
 * initialize exists to force. Most serializers pair unit codecs with a held recipe instance
 * because those recipes carry no data. The quality upgrade and radiation protection serializers
 * instead use codecs supplied by their own recipe classes.
 */
package name.mite.be.recipe;

import com.mojang.serialization.MapCodec;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * Holds only static registration results; the public fields are the serializer handles a recipe
 * returns from getSerializer, as NamelessRecipe does.
 */
public final class ModRecipeSerializers {
    /**
     * Private so the class is never instantiated; it is used only for its statics.
     */
    private ModRecipeSerializers() {
    }

    // The map codec builds a fresh recipe on decode; the stream codec always yields the shared instance.
    private static final SinewCuttingRecipe SINEW_CUTTING_RECIPE = new SinewCuttingRecipe();
    /**
     * A unit map codec reads nothing from the recipe JSON beyond its type, and a unit stream codec
     * writes no bytes, so a receiving side rebuilds the recipe purely from the serializer id.
     */
    public static final RecipeSerializer<SinewCuttingRecipe> SINEW_CUTTING = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("sinew_cutting"),
        new RecipeSerializer<>(
            MapCodec.unit(SinewCuttingRecipe::new),
            StreamCodec.unit(SINEW_CUTTING_RECIPE)
        )
    );

    /**
     * No shared instance here: both codecs are defined by QualityUpgradeRecipe, so what gets
     * encoded depends on that class rather than being fixed in this file.
     */
    public static final RecipeSerializer<QualityUpgradeRecipe> QUALITY_UPGRADE = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("quality_upgrade"),
        new RecipeSerializer<>(QualityUpgradeRecipe.MAP_CODEC, QualityUpgradeRecipe.STREAM_CODEC)
    );

    /**
     * Same pattern as QUALITY_UPGRADE, with both codecs taken from RadiationProtectionRecipe.
     */
    public static final RecipeSerializer<RadiationProtectionRecipe> RADIATION_PROTECTION = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("radiation_protection"),
        new RecipeSerializer<>(RadiationProtectionRecipe.MAP_CODEC, RadiationProtectionRecipe.STREAM_CODEC)
    );

    /**
     * Must stay declared above WARHAMMER_FUSION: static fields initialize top to bottom, and if
     * this came later StreamCodec.unit would capture null.
     */
    private static final WarhammerFusionRecipe WARHAMMER_FUSION_RECIPE = new WarhammerFusionRecipe();
    public static final RecipeSerializer<WarhammerFusionRecipe> WARHAMMER_FUSION = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("warhammer_fusion"),
        new RecipeSerializer<>(
            MapCodec.unit(WarhammerFusionRecipe::new),
            StreamCodec.unit(WARHAMMER_FUSION_RECIPE)
        )
    );

    private static final LogToPlanksRecipe LOG_TO_PLANKS_RECIPE = new LogToPlanksRecipe();
    public static final RecipeSerializer<LogToPlanksRecipe> LOG_TO_PLANKS = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("log_to_planks"),
        new RecipeSerializer<>(
            MapCodec.unit(LogToPlanksRecipe::new),
            StreamCodec.unit(LOG_TO_PLANKS_RECIPE)
        )
    );

    private static final MercurySwordCoatingRecipe MERCURY_SWORD_COATING_RECIPE = new MercurySwordCoatingRecipe();
    public static final RecipeSerializer<MercurySwordCoatingRecipe> MERCURY_SWORD_COATING = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("mercury_sword_coating"),
        new RecipeSerializer<>(
            MapCodec.unit(MercurySwordCoatingRecipe::new),
            StreamCodec.unit(MERCURY_SWORD_COATING_RECIPE)
        )
    );

    /**
     * NamelessRecipe's getSerializer returns this field, which ties that recipe to the id
     * nameless.
     */
    private static final NamelessRecipe NAMELESS_RECIPE = new NamelessRecipe();
    public static final RecipeSerializer<NamelessRecipe> NAMELESS = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("nameless"),
        new RecipeSerializer<>(
            MapCodec.unit(NamelessRecipe::new),
            StreamCodec.unit(NAMELESS_RECIPE)
        )
    );

    private static final WarpedSwordRecipe WARPED_SWORD_RECIPE = new WarpedSwordRecipe();
    public static final RecipeSerializer<WarpedSwordRecipe> WARPED_SWORD = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("warped_sword"),
        new RecipeSerializer<>(
            MapCodec.unit(WarpedSwordRecipe::new),
            StreamCodec.unit(WARPED_SWORD_RECIPE)
        )
    );

    private static final ElementalCoreFusionRecipe ELEMENTAL_CORE_FUSION_RECIPE = new ElementalCoreFusionRecipe();
    public static final RecipeSerializer<ElementalCoreFusionRecipe> ELEMENTAL_CORE_FUSION = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("elemental_core_fusion"),
        new RecipeSerializer<>(
            MapCodec.unit(ElementalCoreFusionRecipe::new),
            StreamCodec.unit(ELEMENTAL_CORE_FUSION_RECIPE)
        )
    );

    private static final ObsidianIngotMouldRecipe OBSIDIAN_INGOT_MOULD_RECIPE = new ObsidianIngotMouldRecipe();
    public static final RecipeSerializer<ObsidianIngotMouldRecipe> OBSIDIAN_INGOT_MOULD = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("obsidian_ingot_mould"),
        new RecipeSerializer<>(
            MapCodec.unit(ObsidianIngotMouldRecipe::new),
            StreamCodec.unit(OBSIDIAN_INGOT_MOULD_RECIPE)
        )
    );

    private static final RottenFleshCuttingRecipe ROTTEN_FLESH_CUTTING_RECIPE = new RottenFleshCuttingRecipe();
    public static final RecipeSerializer<RottenFleshCuttingRecipe> ROTTEN_FLESH_CUTTING = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("rotten_flesh_cutting"),
        new RecipeSerializer<>(
            MapCodec.unit(RottenFleshCuttingRecipe::new),
            StreamCodec.unit(ROTTEN_FLESH_CUTTING_RECIPE)
        )
    );

    private static final ResistancePotionRecipe RESISTANCE_POTION_RECIPE = new ResistancePotionRecipe();
    public static final RecipeSerializer<ResistancePotionRecipe> RESISTANCE_POTION = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("resistance_potion"),
        new RecipeSerializer<>(
            MapCodec.unit(ResistancePotionRecipe::new),
            StreamCodec.unit(RESISTANCE_POTION_RECIPE)
        )
    );

    private static final NuggetBreakingRecipe NUGGET_BREAKING_RECIPE = new NuggetBreakingRecipe();
    /**
     * New serializers added below follow the same rule: any shared instance goes above the field
     * that passes it to StreamCodec.unit.
     */
    public static final RecipeSerializer<NuggetBreakingRecipe> NUGGET_BREAKING = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        MiteBe2.id("nugget_breaking"),
        new RecipeSerializer<>(
            MapCodec.unit(NuggetBreakingRecipe::new),
            StreamCodec.unit(NUGGET_BREAKING_RECIPE)
        )
    );

    /**
     * The first call triggers class initialization; later calls do nothing because the JVM
     * initializes a class only once, so each registration runs exactly once.
     */
    public static void initialize() {
        // Triggers class-load registration above.
    }
}
