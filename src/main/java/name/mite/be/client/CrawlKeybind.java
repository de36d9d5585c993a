package name.mite.be.client;

public final class CrawlKeybind {
	private CrawlKeybind() {
	}

	public static void initialize() {
	}
}
