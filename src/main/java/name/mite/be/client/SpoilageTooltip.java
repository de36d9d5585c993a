package name.mite.be.client;

public final class SpoilageTooltip {
	private SpoilageTooltip() {
	}

	public static void initialize() {
	}
}
