package name.mite.be.event;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;

/** Debug commands are for development only, and then only for operators. */
public final class CommandsDisabled {
    private static final int OPERATOR_LEVEL = 2;

    private CommandsDisabled() {
    }

    public static boolean isDevMode() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    public static boolean canUseDebugCommands(CommandSourceStack source) {
        return isDevMode() && source.hasPermission(OPERATOR_LEVEL);
    }
}
