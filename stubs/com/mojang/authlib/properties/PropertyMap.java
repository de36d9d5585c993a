// Stand-in for authlib's PropertyMap, not its code.
package com.mojang.authlib.properties;

import java.util.Collection;

import com.google.common.collect.Multimap;

public record PropertyMap(Multimap<String, Property> properties) {
	public Collection<Property> get(String name) { return properties.get(name); }
}
