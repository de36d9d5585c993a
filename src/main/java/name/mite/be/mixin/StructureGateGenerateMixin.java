/*
 * Checks a structure's biome set at the start of generation. When that set is a named tag that
 * StructureGenerationGates blocks, it returns the invalid start, so nothing of the structure is
 * placed.
 */
package name.mite.be.mixin;

import java.util.Optional;

import name.mite.be.event.StructureGenerationGates;

import net.minecraft.core.HolderSet;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cancels generation of any structure whose biome tag is blocked by
 * {@link StructureGenerationGates}.
 */
@Mixin(Structure.class)
public abstract class StructureGateGenerateMixin {

	@Shadow public abstract HolderSet<Biome> biomes();

	@Inject(method = "generate", at = @At("HEAD"), cancellable = true)
	private void mitebe2$structureGate(CallbackInfoReturnable<StructureStart> cir) {
		// A directly listed biome set has no tag key, so structures defined that way are never
		// gated.
		Optional<TagKey<Biome>> biome = biomes().unwrapKey();
		if (biome.isPresent() && StructureGenerationGates.blocks(biome.get()))
			cir.setReturnValue(StructureStart.INVALID_START);
	}
}
