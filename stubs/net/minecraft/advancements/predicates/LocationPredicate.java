// Stand-in for Minecraft's LocationPredicate, not its code.
package net.minecraft.advancements.predicates;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.structure.Structure;

public record LocationPredicate(HolderSet<Structure> structures) {
	public static class Builder {
		private HolderSet<Structure> structures;

		public static Builder location() { return new Builder(); }

		public Builder setStructures(HolderSet<Structure> structures) {
			this.structures = structures;
			return this;
		}

		public LocationPredicate build() { return new LocationPredicate(structures); }
	}
}
