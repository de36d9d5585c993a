/*
 * Checks that a template pool holding pillager outpost tent elements never hands them out, while a
 * village pool holding a tent keeps it. A fixed-seed random drives fifty rounds of shuffled and
 * single draws from both pools, and the elements drawn are gathered into sets that are compared at
 * the end.
 */
package name.mite.be.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import name.mite.be.ServerTest;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.pools.EmptyPoolElement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.junit.jupiter.api.Test;

class OutpostTentsTest extends ServerTest {
    private static StructurePoolElement element(String path) { return new SinglePoolElement(Identifier.withDefaultNamespace(path)); }

    @Test
    void outpostPoolsNeverYieldTents() {
        StructurePoolElement cage = element("pillager_outpost/feature_cage1");
        StructurePoolElement villageTent = element("village/plains/tent1");
        var outpost = new StructureTemplatePool(List.of(element("pillager_outpost/feature_tent1"), element("pillager_outpost/tent2"), cage));
        var village = new StructureTemplatePool(List.of(villageTent, cage));
        RandomSource random = RandomSource.create(7);
        Set<StructurePoolElement> fromOutpost = new HashSet<>(), fromVillage = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            // Both outpost tents, feature_tent1 and tent2, are dropped from the shuffled list,
            // leaving the cage alone, while the village list keeps both of its entries.
            assertEquals(List.of(cage), outpost.getShuffledTemplates(random));
            assertEquals(2, village.getShuffledTemplates(random).size());
            fromOutpost.add(outpost.getRandomTemplate(random));
            fromVillage.add(village.getRandomTemplate(random));
        }
        // A random draw from the outpost pool can come back as the empty element instead of a
        // tent, so the empty element joins the cage in the expected set.
        assertEquals(Set.of(cage, EmptyPoolElement.INSTANCE), fromOutpost);
        assertEquals(Set.of(cage, villageTent), fromVillage);
    }
}
