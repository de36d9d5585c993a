// Stand-in for Fabric API's ServerPlayerEvents, not its code.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
	public static final Event<AfterRespawn> AFTER_RESPAWN = Event.create(AfterRespawn.class);

	private ServerPlayerEvents() { }

	public interface AfterRespawn {
		void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
	}
}
