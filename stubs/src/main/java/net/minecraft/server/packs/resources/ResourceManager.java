// Stand-in: Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
    java.nio.file.Path root();
}
