package name.mite.be.client.interloper;

/**
 * Cause of the crash report raised when the Interloper arrives; it is handed to
 * {@code delayCrash} rather than thrown directly.
 */
public class ItWasNeverRaining extends RuntimeException {
	/**
	 * The message becomes the cause text shown in the crash report.
	 */
	public ItWasNeverRaining(String message) {
		super(message);
	}
}
