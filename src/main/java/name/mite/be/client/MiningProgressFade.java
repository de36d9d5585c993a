package name.mite.be.client;

public final class MiningProgressFade {
	private MiningProgressFade() {
	}

	public static void initialize() {
	}
}
