// Stand-in for Minecraft's RegistryByteBuf (class_9129).
package net.minecraft;

/** A packet buffer that could also reach the registries; here a plain class_2540. */
public class class_9129 extends class_2540 {
}
