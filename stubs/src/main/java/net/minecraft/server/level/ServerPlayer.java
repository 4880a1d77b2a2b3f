// Stand-in: Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void setServerLevel(ServerLevel level) { setLevel(level); }
    /**
     * Only records the mode; Minecraft also updates abilities and notifies the client.
     */
    public boolean setGameMode(GameType gameMode) { return this.gameMode != (this.gameMode = gameMode); }
    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
}
