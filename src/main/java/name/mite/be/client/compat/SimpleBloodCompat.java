package name.mite.be.client.compat;

public final class SimpleBloodCompat {
	private SimpleBloodCompat() {
	}

	public static void initialize() {
	}
}
