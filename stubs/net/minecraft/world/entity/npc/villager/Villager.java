// Stand-in for Minecraft's Villager: its restocks and its gossip.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.gossip.GossipContainer;

/**
 * shouldRestock is always true here, unlike the game's.
 */
public class Villager {
    private long lastRestockGameTime;
    private int numberOfRestocksToday;
    private final GossipContainer gossips = new GossipContainer();

    public void restock(ServerLevel level) {
        lastRestockGameTime = level.getGameTime();
        numberOfRestocksToday++;
    }

    /** The game lets a villager restock whenever it asks. */
    public boolean shouldRestock(ServerLevel level) { return true; }

    public GossipContainer getGossips() { return gossips; }
}
