// Stand-in: NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;

public final class PacketDistributor {
    private static final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, Player>> PAYLOADS = new HashMap<>();

    private PacketDistributor() {}
    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, (payload, receiver) -> {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            codec.encode(buf, (T) payload);
            handler.handle(codec.decode(buf), new IPayloadContext() {
                @Override public Player player() { return receiver; }
                // Runs the task at once on the calling thread; NeoForge queues it for the main
                // thread.
                @Override public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
            });
        });
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) { deliver(Minecraft.getInstance().player.serverPlayer, payload, payloads); }
    /**
     * Ignores the player argument and delivers to the local client player; NeoForge sends to the
     * given player.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) { deliver(Minecraft.getInstance().player, payload, payloads); }

    private static void deliver(Player receiver, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PAYLOADS.get(payload.type()).accept(payload, receiver);
        Arrays.stream(payloads).forEach(more -> deliver(receiver, more));
    }
}
