// Stand-in for the game's start: under the loader stand-in's agent it starts the
// mods' "main" entrypoints, then plays one of each game event that Villager Tweaks Plus changes.
package net.minecraft.server;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTraderSpawner;
import net.minecraft.world.item.trading.MerchantOffer;

public class Main {
    /**
     * Unlike the game's server Main, which parses its command-line options, this stub ignores args
     * and runs the mods' main entrypoints itself, which Fabric Loader does on the game's behalf.
     */
    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        ServerLevel level = new ServerLevel();

        MerchantOffer offer = new MerchantOffer(3);
        for (int i = 0; i < 5; i++) offer.increaseUses();
        System.out.println("Offer (maxUses 3) traded 5 times: out of stock " + offer.isOutOfStock());

        Villager villager = new Villager();
        villager.restock(level);
        level.advanceTime(1000);
        System.out.println("Villager restocked at tick 0; restocks at tick 1000: " + villager.shouldRestock(level));
        level.advanceTime(24000);
        System.out.println("  at tick 25000: " + villager.shouldRestock(level));

        UUID player = UUID.randomUUID();
        ZombieVillager zombie = new ZombieVillager(player);
        zombie.finishConversion(level);
        GossipContainer gossips = zombie.getVillager().getGossips();
        System.out.println("Zombie villager cured; gossip for its curer: MAJOR_POSITIVE "
                + gossips.get(player, GossipType.MAJOR_POSITIVE) + ", MINOR_POSITIVE "
                + gossips.get(player, GossipType.MINOR_POSITIVE));
        gossips.add(player, GossipType.TRADING, 25);
        System.out.println("Trading gossip 25 added: TRADING " + gossips.get(player, GossipType.TRADING));

        WanderingTraderSpawner spawner = new WanderingTraderSpawner();
        int spawned = 0;
        for (int tick = 0; tick < 5 * 24000; tick++) spawned += spawner.tick(level, true, true);
        System.out.println("Wandering traders spawned in 5 days: " + spawned);
    }
}
