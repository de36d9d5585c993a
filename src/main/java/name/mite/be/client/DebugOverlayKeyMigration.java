package name.mite.be.client;

public final class DebugOverlayKeyMigration {
	private DebugOverlayKeyMigration() {
	}

	public static void initialize() {
	}
}
