// Stand-in for Minecraft's EnumProperty, not its code.
package net.minecraft.world.level.block.state.properties;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
	public EnumProperty(String name) { super(name); }
}
