// Stand-in for Minecraft's BooleanProperty, not its code.
package net.minecraft.world.level.block.state.properties;

public final class BooleanProperty extends Property<Boolean> {
	public BooleanProperty(String name) { super(name); }
}
