// Stand-in host, not Minecraft's or Fabric's code: where the start prints what the player and the client receive.
package standin;

import java.util.function.Consumer;

public final class Trace {
	/** Nothing is printed unless the start asks for it. */
	public static Consumer<String> sink = line -> { };

	private Trace() { }
	public static void print(String line) { sink.accept(line); }
}
