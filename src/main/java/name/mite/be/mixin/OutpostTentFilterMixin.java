/*
 * Post-processes both ways a template pool hands out elements so that outpost tent templates never
 * come back. A shuffled list is rebuilt without tents. A tent drawn at random is swapped for the
 * empty element, which places nothing.
 */
package name.mite.be.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.pools.EmptyPoolElement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Outposts get no tents: tent templates are filtered out of the pool's query methods.
 */
@Mixin(StructureTemplatePool.class)
public abstract class OutpostTentFilterMixin {

	/**
	 * Only single-template elements are checked, and every other element type counts as not a
	 * tent.
	 */
	private static boolean mitebe2$isOutpostTent(StructurePoolElement element) {
		if (!(element instanceof SinglePoolElement single)) return false;
		String path = single.getTemplateLocation().getPath();
		if (!path.contains("outpost")) return false;
		// Keeps the last path segment: "pillager_outpost/feature_tent1" gives "feature_tent1",
		// which the pattern matches, while "feature_cage1" does not. A path with no slash is used
		// whole.
		String fileName = path.substring(path.lastIndexOf('/') + 1);
		return fileName.matches("(feature_)?tent\\d*");
	}

	@Inject(method = "getShuffledTemplates", at = @At("RETURN"), cancellable = true)
	private void mitebe2$dropTents(RandomSource random, CallbackInfoReturnable<List<StructurePoolElement>> cir) {
		List<StructurePoolElement> templates = cir.getReturnValue();
		// When there is nothing to remove, the original list is returned untouched and no copy is
		// made.
		if (templates.stream().noneMatch(OutpostTentFilterMixin::mitebe2$isOutpostTent)) return;
		// The filtering runs on a new list, so the list the pool returned is left as it was.
		List<StructurePoolElement> kept = new ArrayList<>(templates);
		kept.removeIf(OutpostTentFilterMixin::mitebe2$isOutpostTent);
		cir.setReturnValue(kept);
	}

	@Inject(method = "getRandomTemplate", at = @At("RETURN"), cancellable = true)
	private void mitebe2$noRandomTent(RandomSource random, CallbackInfoReturnable<StructurePoolElement> cir) {
		StructurePoolElement result = cir.getReturnValue();
		if (mitebe2$isOutpostTent(result)) cir.setReturnValue(EmptyPoolElement.INSTANCE);
	}
}
