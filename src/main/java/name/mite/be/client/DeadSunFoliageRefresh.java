package name.mite.be.client;

public final class DeadSunFoliageRefresh {
	private DeadSunFoliageRefresh() {
	}

	public static void initialize() {
	}
}
