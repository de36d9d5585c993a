// Stand-in for Minecraft's ClientPacketListener, not its code.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
