// Stand-in for Fabric API's KeyMappingHelper, not its code.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private static final Map<String, KeyMapping> KEYS = new LinkedHashMap<>();

	private KeyMappingHelper() { }

	public static KeyMapping registerKeyMapping(KeyMapping key) {
		if (KEYS.putIfAbsent(key.getName(), key) != null) { throw new IllegalArgumentException("Key " + key.getName() + " is already registered"); }
		return key;
	}

	/** The registered key of that name, as the controls list shows it. */
	public static KeyMapping get(String name) { return KEYS.get(name); }
	public static int count() { return KEYS.size(); }
}
