// Stand-in for Minecraft's KeyboardInput, not its code.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

/** Reads the held keys into the input each tick. */
public class KeyboardInput extends ClientInput {
	public Input held = Input.EMPTY;

	@Override
	public void tick() {
		keyPresses = held;
		moveVector = new Vec2((held.left() ? 1 : 0) - (held.right() ? 1 : 0), (held.forward() ? 1 : 0) - (held.backward() ? 1 : 0));
	}
}
