// Stand-in for Minecraft's KeyMapping, not its code.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private int key;
	private int clickCount;

	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.key = key;
	}

	public String getName() { return name; }
	public int getKey() { return key; }
	public void setKey(int key) { this.key = key; }

	/** A press of the key, as the keyboard handler counts it. */
	public void click() { clickCount++; }

	public boolean consumeClick() {
		if (clickCount == 0) { return false; }
		clickCount--;
		return true;
	}

	public record Category(String name) {
		public static final Category MISC = new Category("misc");
		public static final Category DEBUG = new Category("debug");
	}
}
