// Stand-in for the mod loader and a single-player game: the example host, actions on standard input.
package host;

import com.example.eventmaker.EventMaker;
import com.example.eventmaker.block.EventTriggerBlockEntity;
import com.example.eventmaker.client.ClientInjectedTriggers;
import com.example.eventmaker.item.EventWandItem;
import com.example.eventmaker.trigger.InjectedTriggerStore;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleHost {
    private final Map<String, CompoundTag> savedData = new HashMap<>();
    private final Map<BlockPos, BlockState> placed = new LinkedHashMap<>();
    private final Minecraft client = Minecraft.getInstance();
    private ClientLevel clientLevel;
    public ServerLevel level;
    public final ServerPlayer player;

    public ExampleHost(Path datapack) {
        IEventBus modBus = BusBuilder.builder().build();
        new EventMaker(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        reload(datapack);
        loadLevel(Map.of());
        player = new ServerPlayer(level, new UUID(0, 1), "Dev");
        player.setGameMode(GameType.CREATIVE);
        login();
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(Path.of(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            host.act(line);
        }
    }

    public void act(String line) {
        String[] w = line.trim().split("\\s+");
        BlockPos pos = w.length > 3 && !w[0].equals("move") ? new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])) : null;
        Item held = player.getMainHandItem().getItem();
        switch (w[0]) {
            case "datapack" -> reload(Path.of(w[1]));
            case "gamemode" -> player.setGameMode(GameType.valueOf(w[1].toUpperCase()));
            case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
            case "hold" -> player.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(w[1].equals("empty") ? null : find(BuiltInRegistries.ITEM, w[1], () -> new Item(new Item.Properties()))));
            case "place" -> {
                placed.put(pos, find(BuiltInRegistries.BLOCK, w[4], () -> new Block(Block.Properties.of())).defaultBlockState());
                level.setBlock(pos, placed.get(pos), Block.UPDATE_ALL);
            }
            // Only the main hand is tried, unlike the game, which falls back to the off hand when
            // the main hand passes.
            case "use" -> bothSides(side -> held == null ? InteractionResult.PASS : held.use(side.level(), side, InteractionHand.MAIN_HAND).getResult());
            case "click" -> bothSides(side -> {
                BlockHitResult hit = new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false);
                // Block use is skipped only when sneaking with a main-hand item, and useItemOn
                // never runs; the game also skips when only the off hand holds something and tries
                // useItemOn before useWithoutItem.
                InteractionResult result = side.isShiftKeyDown() && held != null ? InteractionResult.PASS
                        : side.level().getBlockState(pos).useWithoutItem(side.level(), side, hit);
                if (!result.consumesAction() && held != null) {
                    result = held.useOn(new UseOnContext(side, InteractionHand.MAIN_HAND, hit));
                }
                return result.consumesAction() || held == null ? result : held.use(side.level(), side, InteractionHand.MAIN_HAND).getResult();
            });
            case "attack" -> {
                for (Player side : List.of(client.player, player)) {
                    if (held != null && !held.canAttackBlock(side.level().getBlockState(pos), side.level(), pos, side)) {
                        System.out.println((side == player ? "server" : "client") + " refuses to break " + pos);
                        return;
                    }
                }
                // The block is removed at once after the canAttackBlock checks, with no mining,
                // drops or break events, unlike real breaking.
                level.removeBlock(pos, false);
                System.out.println("broke " + pos);
            }
            case "type" -> ((EditBox) widget(EditBox.class::isInstance)).setValue(line.length() > 5 ? line.substring(5) : "");
            case "done", "cancel" -> ((Button) widget(widget -> widget instanceof Button button
                    && button.getMessage().getString().equals(Component.translatable("gui." + w[0]).getString()))).onPress();
            case "move" -> {
                player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                player.setOnGround(true);
                act("tick");
            }
            // Only PlayerTickEvent.Post is posted, with no Pre event and no level tick.
            case "tick" -> NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            case "restart" -> restart();
            case "tab" -> BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tab -> {
                System.out.println("tab " + tab.getDisplayName().getString());
                tab.getDisplayItems().forEach(stack -> System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem())));
            });
            case "show" -> show();
            default -> System.out.println("unknown action");
        }
    }

    private static void reload(Path datapack) {
        // Listeners run synchronously on a resource manager made from the folder path, instead of
        // the game's staged reload on worker threads.
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(listener -> listener.onResourceManagerReload(() -> datapack));
    }

    private static <T> T find(Registry<T> registry, String id, Supplier<T> plain) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        return registry.get(key) != null ? registry.get(key) : Registry.register(registry, key, plain.get());
    }

    private void loadLevel(Map<BlockPos, CompoundTag> blockEntities) {
        clientLevel = new ClientLevel();
        level = new ServerLevel(new MinecraftServer(), new DimensionDataStorage(savedData)) {
            @Override
            public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
                // Copies the change to the one client level and applies the block entity packet at
                // once, where the game sends packets to the players tracking the chunk.
                clientLevel.setBlock(pos, newState, flags);
                if (getBlockEntity(pos) != null && getBlockEntity(pos).getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
                    clientLevel.getBlockEntity(pos).onDataPacket(null, packet, null);
                }
            }
        };
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        placed.forEach((pos, state) -> {
            if (blockEntities.containsKey(pos)) {
                BlockEntity entity = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                entity.loadWithComponents(blockEntities.get(pos), null);
                level.setBlockEntity(entity);
            }
            level.setBlock(pos, state, Block.UPDATE_ALL);
        });
    }

    private void login() {
        player.setServerLevel(level);
        level.players().add(player);
        client.player = new LocalPlayer(clientLevel, player);
        client.setScreen(null);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void restart() {
        level.getDataStorage().save();
        Map<BlockPos, CompoundTag> blockEntities = new HashMap<>();
        placed.replaceAll((pos, state) -> level.getBlockState(pos));
        placed.keySet().stream().filter(pos -> level.getBlockEntity(pos) != null)
                .forEach(pos -> blockEntities.put(pos, level.getBlockEntity(pos).saveWithoutMetadata(null)));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        level.players().remove(player);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        loadLevel(blockEntities);
        login();
    }

    private void bothSides(Function<Player, InteractionResult> action) {
        System.out.println("client: " + action.apply(client.player) + ", server: " + action.apply(player));
        if (client.screen != null) {
            System.out.println("popup open with '" + ((EditBox) widget(EditBox.class::isInstance)).getValue() + "'");
        }
    }

    private AbstractWidget widget(Predicate<AbstractWidget> which) {
        return client.screen.children().stream().filter(which).findFirst().orElseThrow();
    }

    private void show() {
        placed.keySet().stream().filter(pos -> !level.getBlockState(pos).isAir()).forEach(pos -> System.out.println("block " + pos + " "
                + BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock())
                + (level.getBlockEntity(pos) instanceof EventTriggerBlockEntity trigger ? " id '" + trigger.getTriggerId() + "'" : "")));
        ItemStack held = player.getMainHandItem();
        if (held.getItem() instanceof EventWandItem) {
            System.out.println("wand id '" + EventWandItem.getTriggerId(held) + "', custom data " + held.get(DataComponents.CUSTOM_DATA));
        }
        InjectedTriggerStore.get(level).getAll().forEach((pos, id) -> System.out.println("injected " + pos + " '" + id + "'"));
        System.out.println("client cache " + ClientInjectedTriggers.getPositions());
        if (client.screen != null) {
            client.screen.render(new GuiGraphics(), 0, 0, 0);
        }
    }
}
