package name.mite.be.client;

public final class BackpackKeybind {
	private BackpackKeybind() {
	}

	public static void initialize() {
	}
}
