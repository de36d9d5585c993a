// Stand-in for Minecraft's CrashReport, not its code.
package net.minecraft;

public record CrashReport(String getTitle, Throwable getException) {
	public static CrashReport forThrowable(Throwable cause, String title) { return new CrashReport(title, cause); }
}
