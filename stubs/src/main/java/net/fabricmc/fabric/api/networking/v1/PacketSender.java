// Stand-in for Fabric API's PacketSender.
package net.fabricmc.fabric.api.networking.v1;

/** Sends packets back over a connection; nothing is sent back in one process. */
public interface PacketSender {
}
