/*
 * Registers each mod entity type as a static field when the class loads, backing each with a
 * vanilla mob class and a chosen hitbox. initialize then gives each type its default attributes.
 * Because registration runs on first access, initialize has to be called before the registries
 * freeze, and living types need default attributes before they can spawn. The register helper
 * builds the key from the name and passes it to the builder; small helpers fix the hitbox for each
 * mob family.
 */
package name.mite.be.entity;

import java.util.List;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;

/** The mod's mobs: each is a vanilla mob class under its own type, drawn with its own texture. */
public final class ModEntities {
    /**
     * The only type here with its own class, sized like a player at 0.6 wide by 1.95 tall.
     */
    public static final EntityType<RedactedEntity> REDACTED = register("redacted",
            EntityType.Builder.of(RedactedEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F));

    /**
     * Zombie-family types share the helper's 0.6 by 1.95 hitbox.
     */
    public static final EntityType<Zombie> GHOUL = zombie("ghoul");
    public static final EntityType<Zombie> ZOMBIE_CALLER = zombie("zombie_caller");
    public static final EntityType<Zombie> REVENANT = zombie("revenant");
    public static final EntityType<Zombie> STONE_ELEMENTAL = zombie("stone_elemental");
    public static final EntityType<Zombie> NETHERRACK_ELEMENTAL = zombie("netherrack_elemental");
    public static final EntityType<Zombie> OBSIDIAN_ELEMENTAL = zombie("obsidian_elemental");
    public static final EntityType<Zombie> PLAINS_ZOMBIE = zombie("plains_zombie");
    public static final EntityType<Zombie> SNOW_ZOMBIE = zombie("snow_zombie");
    public static final EntityType<Zombie> SHADOW = zombie("shadow");
    /**
     * Twice the plain zombie hitbox at 1.2 by 3.9, matching the twofold draw scale of its
     * renderer.
     */
    public static final EntityType<Zombie> MEGA_BRUTE = register("mega_brute",
            EntityType.Builder.of(Zombie::new, MobCategory.MONSTER).sized(1.2F, 3.9F));

    public static final EntityType<Skeleton> LONGDEAD = skeleton("longdead");
    public static final EntityType<Skeleton> BONE_LORD = skeleton("bone_lord");
    /**
     * About one and a half times the skeleton hitbox: 0.9 by 2.99 against 0.6 by 1.99.
     */
    public static final EntityType<Skeleton> BIG_BONE_LORD = register("big_bone_lord",
            EntityType.Builder.of(Skeleton::new, MobCategory.MONSTER).sized(0.9F, 2.99F));
    /**
     * fireImmune means this type takes no fire or lava damage.
     */
    public static final EntityType<WitherSkeleton> WITHER_SKELETON_KING = register("wither_skeleton_king",
            EntityType.Builder.of(WitherSkeleton::new, MobCategory.MONSTER).sized(0.7F, 2.4F).fireImmune());

    /**
     * Cave spider class with its own small hitbox, 0.7 by 0.5.
     */
    public static final EntityType<CaveSpider> PHASE_SPIDER = register("phase_spider",
            EntityType.Builder.of(CaveSpider::new, MobCategory.MONSTER).sized(0.7F, 0.5F));
    /**
     * The spider helper takes sizes per type; plains spider is the largest, at 1.12 by 0.72.
     */
    public static final EntityType<Spider> DEMON_SPIDER = spider("demon_spider", 0.98F, 0.63F);
    public static final EntityType<Spider> PLAINS_SPIDER = spider("plains_spider", 1.12F, 0.72F);
    public static final EntityType<Spider> WOOD_SPIDER = spider("wood_spider", 0.98F, 0.63F);

    /**
     * Iron golem class placed in the MONSTER category, unlike the vanilla golem.
     */
    public static final EntityType<IronGolem> OBSIDIAN_GOLEM = register("obsidian_golem",
            EntityType.Builder.of(IronGolem::new, MobCategory.MONSTER).sized(1.4F, 2.7F));

    public static final EntityType<Creeper> GLITCHED_CREEPER = creeper("glitched_creeper");
    public static final EntityType<Creeper> INFERNAL_CREEPER = creeper("infernal_creeper");
    public static final EntityType<Creeper> PLAINS_CREEPER = creeper("plains_creeper");
    public static final EntityType<Creeper> SNOW_CREEPER = creeper("snow_creeper");

    /**
     * Wolf class in the MONSTER category, fire immune, with the wolf hitbox.
     */
    public static final EntityType<Wolf> HELLHOUND = register("hellhound",
            EntityType.Builder.of(Wolf::new, MobCategory.MONSTER).sized(0.6F, 0.85F).fireImmune());

    /**
     * 0.52 is the base size; the Slime class scales its bounding box with its size value.
     */
    public static final EntityType<Slime> OOZE = slime("ooze");
    public static final EntityType<Slime> BLOB = slime("blob");

    private ModEntities() {
    }

    public static void initialize() {
        // The redacted type uses its own attribute set; every other type reuses its vanilla
        // class's set.
        FabricDefaultAttributeRegistry.register(REDACTED, RedactedEntity.createAttributes());
        // Each zombie-family type reuses the zombie attributes. A type left out of these lists
        // would have no defaults.
        for (EntityType<Zombie> type : List.of(GHOUL, ZOMBIE_CALLER, REVENANT, STONE_ELEMENTAL, NETHERRACK_ELEMENTAL,
                OBSIDIAN_ELEMENTAL, PLAINS_ZOMBIE, SNOW_ZOMBIE, SHADOW, MEGA_BRUTE)) {
            FabricDefaultAttributeRegistry.register(type, Zombie.createAttributes());
        }
        // Plain and big bone lords share skeleton attributes, so the larger hitbox does not change
        // health or damage.
        for (EntityType<Skeleton> type : List.of(LONGDEAD, BONE_LORD, BIG_BONE_LORD)) {
            FabricDefaultAttributeRegistry.register(type, Skeleton.createAttributes());
        }
        FabricDefaultAttributeRegistry.register(WITHER_SKELETON_KING, WitherSkeleton.createAttributes());
        FabricDefaultAttributeRegistry.register(PHASE_SPIDER, CaveSpider.createAttributes());
        for (EntityType<Spider> type : List.of(DEMON_SPIDER, PLAINS_SPIDER, WOOD_SPIDER)) {
            FabricDefaultAttributeRegistry.register(type, Spider.createAttributes());
        }
        FabricDefaultAttributeRegistry.register(OBSIDIAN_GOLEM, IronGolem.createAttributes());
        for (EntityType<Creeper> type : List.of(GLITCHED_CREEPER, INFERNAL_CREEPER, PLAINS_CREEPER, SNOW_CREEPER)) {
            FabricDefaultAttributeRegistry.register(type, Creeper.createAttributes());
        }
        // Wolf attributes, so hellhounds have wolf health and speed.
        FabricDefaultAttributeRegistry.register(HELLHOUND, Wolf.createAttributes());
        FabricDefaultAttributeRegistry.register(OOZE, Slime.createAttributes());
        FabricDefaultAttributeRegistry.register(BLOB, Slime.createAttributes());
    }

    private static EntityType<Zombie> zombie(String name) {
        return register(name, EntityType.Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    }

    private static EntityType<Skeleton> skeleton(String name) {
        return register(name, EntityType.Builder.of(Skeleton::new, MobCategory.MONSTER).sized(0.6F, 1.99F));
    }

    private static EntityType<Spider> spider(String name, float width, float height) {
        return register(name, EntityType.Builder.of(Spider::new, MobCategory.MONSTER).sized(width, height));
    }

    private static EntityType<Creeper> creeper(String name) {
        return register(name, EntityType.Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
    }

    private static EntityType<Slime> slime(String name) {
        return register(name, EntityType.Builder.of(Slime::new, MobCategory.MONSTER).sized(0.52F, 0.52F));
    }

    /**
     * Builds the key first and passes it to build; for example, the name ghoul gives
     * mite-be-2:ghoul in the entity type registry.
     */
    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }
}
