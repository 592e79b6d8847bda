// Stand-in for Minecraft's WanderingTraderSpawner: every tickDelay ticks it counts
// spawnDelay down, and when that runs out a trader spawns and spawnDelay starts again at 24000.
package net.minecraft.world.entity.npc.wanderingtrader;

import net.minecraft.server.level.ServerLevel;

public class WanderingTraderSpawner {
    private int tickDelay = 1200;
    private int spawnDelay = 24000;

    public int tick(ServerLevel level, boolean spawnMonsters, boolean spawnAnimals) {
        if (--tickDelay > 0) return 0;
        tickDelay = 1200;
        spawnDelay -= 1200;
        if (spawnDelay > 0) return 0;
        spawnDelay = 24000;
        // This always spawns, while the game first rolls a chance.
        return 1;
    }
}
