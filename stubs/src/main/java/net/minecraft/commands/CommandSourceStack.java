// Stand-in: Minecraft's CommandSourceStack.
package net.minecraft.commands;

/**
 * Holds only entity, permission level and silence, unlike Minecraft's.
 */
public record CommandSourceStack(net.minecraft.world.entity.player.Player entity, int permissionLevel, boolean silent) {
    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(entity, level, silent); }
    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(entity, permissionLevel, true); }
}
