// Stand-in for Minecraft's ServerLevelAccessor, not its code.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends BlockGetter {
	ServerLevel getLevel();
}
