// Stand-in: Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation id = tryBuild(namespace, path);
        // Throws IllegalArgumentException, where Minecraft throws ResourceLocationException.
        if (id == null) throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        return id;
    }


    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        return tryBuild(colon > 0 ? id.substring(0, colon) : "minecraft", id.substring(colon + 1));
    }

    public static ResourceLocation tryBuild(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new ResourceLocation(namespace, path) : null;
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }
}
