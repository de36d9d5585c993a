package name.mite.be.client;

public final class UnknownDimensionMusic {
	private UnknownDimensionMusic() {
	}

	public static void initialize() {
	}
}
