// Stand-in: Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Player {
    private final UUID uuid;
    private final String name;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private Level level;
    private double x, y, z;
    private boolean onGround, shiftKeyDown;
    /**
     * Always Vec3.ZERO in this stub, unlike Minecraft, where the player's delta movement follows
     * its motion.
     */
    private final Vec3 deltaMovement = Vec3.ZERO;

    protected Player(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public abstract boolean isCreative();
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public double getY() { return y; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }
    public MinecraftServer getServer() { return level.getServer(); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, 0, false); }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Prints to standard output here, while Minecraft sends the message to the player's
        // client.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
