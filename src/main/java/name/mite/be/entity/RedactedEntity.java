package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A plain monster that only comes out in the dark; see {@link RedactedSpawner}. */
public class RedactedEntity extends Monster {
    public RedactedEntity(EntityType<? extends RedactedEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes();
    }
}
