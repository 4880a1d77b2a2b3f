// Stand-in: Minecraft's Connection.
package net.minecraft.network;

public class Connection {}
