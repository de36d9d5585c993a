// Stand-in for Fabric API's AttachmentType, not its code.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistenceCodec, boolean copyOnDeath, Supplier<A> initializer) {
}
