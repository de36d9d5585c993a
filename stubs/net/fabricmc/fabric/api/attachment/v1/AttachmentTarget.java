// Stand-in for Fabric API's AttachmentTarget, not its code.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

public interface AttachmentTarget {
	/** The target's own attachment map. */
	Map<AttachmentType<?>, Object> standin$attachments();

	@SuppressWarnings("unchecked")
	default <A> A getAttached(AttachmentType<A> type) { return (A) standin$attachments().get(type); }

	default <A> A getAttachedOrElse(AttachmentType<A> type, A fallback) {
		A value = getAttached(type);
		return value == null ? fallback : value;
	}


	default boolean hasAttached(AttachmentType<?> type) { return standin$attachments().containsKey(type); }

	@SuppressWarnings("unchecked")
	default <A> A setAttached(AttachmentType<A> type, A value) {
		return (A) (value == null ? standin$attachments().remove(type) : standin$attachments().put(type, value));
	}

	@SuppressWarnings("unchecked")
	default <A> A removeAttached(AttachmentType<A> type) { return (A) standin$attachments().remove(type); }
}
