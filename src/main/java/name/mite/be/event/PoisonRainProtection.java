/*
 * Registers a persistent boolean item component as the protection mark. It counts how many of a
 * player's four armour slots hold an item whose mark is true.
 */
package name.mite.be.event;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/** Armour marked by the radiation protection recipe keeps out poison rain and radiation. */
public final class PoisonRainProtection {
    /**
     * Persistent with a boolean codec, so the mark is saved along with the item stack.
     */
    public static final DataComponentType<Boolean> MARK = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            MiteBe2.id("poison_rain_protection"), DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build());

    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private PoisonRainProtection() {
    }

    /** How many worn armour pieces carry the mark. */
    public static int protectedPieces(Player player) {
        int pieces = 0;
        for (EquipmentSlot slot : ARMOR) {
            // Boolean.TRUE.equals treats a missing component (null) and an explicit false alike,
            // so only a true mark counts; the result runs from 0 to 4.
            if (Boolean.TRUE.equals(player.getItemBySlot(slot).get(MARK))) {
                pieces++;
            }
        }
        return pieces;
    }
}
