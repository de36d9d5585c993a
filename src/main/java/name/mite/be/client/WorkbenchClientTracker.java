package name.mite.be.client;

public final class WorkbenchClientTracker {
	private WorkbenchClientTracker() {
	}

	public static void initialize() {
	}
}
