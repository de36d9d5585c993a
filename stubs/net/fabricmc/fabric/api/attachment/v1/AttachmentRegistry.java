// Stand-in for Fabric API's AttachmentRegistry, not its code.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
	private AttachmentRegistry() { }

	public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> configure) {
		Builder<A> builder = new Builder<>();
		configure.accept(builder);
		// The type is only built from the builder's fields and never recorded under its
		// identifier, whereas Fabric API registers it.
		return new AttachmentType<>(id, builder.codec, builder.copyOnDeath, builder.initializer);
	}

	public static final class Builder<A> {
		private Codec<A> codec;
		private boolean copyOnDeath;
		private Supplier<A> initializer;

		public Builder<A> persistent(Codec<A> codec) {
			this.codec = codec;
			return this;
		}

		public Builder<A> copyOnDeath() {
			this.copyOnDeath = true;
			return this;
		}

		public Builder<A> initializer(Supplier<A> initializer) {
			this.initializer = initializer;
			return this;
		}
	}
}
