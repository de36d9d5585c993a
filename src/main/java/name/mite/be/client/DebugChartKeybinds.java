package name.mite.be.client;

public final class DebugChartKeybinds {
	private DebugChartKeybinds() {
	}

	public static void initialize() {
	}
}
