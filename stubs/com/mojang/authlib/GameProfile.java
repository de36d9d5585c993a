// Stand-in for authlib's GameProfile, not its code.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public record GameProfile(UUID id, String name, PropertyMap properties) {
}
