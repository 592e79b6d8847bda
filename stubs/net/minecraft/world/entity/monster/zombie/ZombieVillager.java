// Stand-in for Minecraft's ZombieVillager: finishing its cure makes a villager that
// gives the player who cured it positive gossip.
package net.minecraft.world.entity.monster.zombie;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.villager.Villager;

public class ZombieVillager {
    private final UUID conversionStarter;
    private Villager villager;

    public ZombieVillager(UUID conversionStarter) { this.conversionStarter = conversionStarter; }

    public void finishConversion(ServerLevel level) {
        villager = new Villager();
        villager.getGossips().add(conversionStarter, GossipType.MAJOR_POSITIVE, 20);
        villager.getGossips().add(conversionStarter, GossipType.MINOR_POSITIVE, 25);
    }

    public Villager getVillager() { return villager; }
}
