// Stand-in for authlib's Property, not its code.
package com.mojang.authlib.properties;

public record Property(String name, String value) {
}
