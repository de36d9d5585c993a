// Stand-in for Fabric API's ServerLifecycleEvents, not its code.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
	public static final Event<ServerStarting> SERVER_STARTING = Event.create(ServerStarting.class);
	public static final Event<ServerStarted> SERVER_STARTED = Event.create(ServerStarted.class);
	public static final Event<ServerStopping> SERVER_STOPPING = Event.create(ServerStopping.class);
	public static final Event<ServerStopped> SERVER_STOPPED = Event.create(ServerStopped.class);

	private ServerLifecycleEvents() { }

	public interface ServerStarting {
		void onServerStarting(MinecraftServer server);
	}

	public interface ServerStarted {
		void onServerStarted(MinecraftServer server);
	}

	public interface ServerStopping {
		void onServerStopping(MinecraftServer server);
	}

	public interface ServerStopped {
		void onServerStopped(MinecraftServer server);
	}
}
