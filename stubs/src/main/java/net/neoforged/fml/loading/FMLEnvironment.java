// Stand-in: FML's FMLEnvironment.
package net.neoforged.fml.loading;

public final class FMLEnvironment {
    /**
     * Fixed to CLIENT here; FML sets it from the side that launched.
     */
    public static final net.neoforged.api.distmarker.Dist dist = net.neoforged.api.distmarker.Dist.CLIENT;

    private FMLEnvironment() {}
}
