package name.mite.be.client;

public final class PlayerHudOverlay {
	private PlayerHudOverlay() {
	}

	public static void initialize() {
	}
}
