// Stand-in for Minecraft's ServerLevel: only its clock.
package net.minecraft.server.level;

public class ServerLevel {
    private long gameTime;

    public long getGameTime() { return gameTime; }

    /**
     * Time moves only here, while the game's level advances it every tick.
     */
    public void advanceTime(long ticks) { gameTime += ticks; }
}
