package com.valsano.villagertweaksplus;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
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

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs, with its mixins applied by the loader stand-in's agent (see pom.xml). */
class VillagerTweaksPlusTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("villager-tweaks-plus.json");
    private static final UUID PLAYER = UUID.randomUUID();
    private final ServerLevel level = new ServerLevel();
    private VillagerConfig config;

    @BeforeEach
    void defaults() throws Exception {
        // Deleting first keeps one test's written file from reaching the next test.
        Files.deleteIfExists(FILE);
        config = VillagerConfig.load();
    }

    @Test
    void startWritesDefaultsOrKeepsValuesAddsMissingFieldsAndLogsAll() throws Exception {
        // Neither a cut-off object nor an empty file may make load fail; after the empty one, the
        // file holds the default of 25.
        Files.writeString(FILE, "{");
        VillagerConfig.load();
        Files.writeString(FILE, "");
        VillagerConfig.load();
        assertTrue(Files.readString(FILE).contains("\"max_gossip_value\": 25"));
        Files.writeString(FILE, "{\"max_gossip_value\": 7}");
        VillagerConfig.load();
        // Given only max_gossip_value, load keeps the 7 and adds the missing fields, with
        // disable_wandering_trader written right after it.
        assertTrue(Files.readString(FILE).contains("7,\n  \"disable_wandering_trader\": false"));

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Restored right after the entrypoints run, so only their output is captured.
        System.setErr(err);
        assertTrue(log.toString().contains("max_gossip_value = 7"));
        assertEquals(8, log.toString().lines().count());
    }

    @Test
    void restockWaitsTradeRefreshIntervalAfterARestockToday() {
        Villager villager = new Villager();
        villager.restock(level);
        level.advanceTime(1000);
        assertTrue(villager.shouldRestock(level));
        config.trade_refresh_interval = 6000;
        assertFalse(villager.shouldRestock(level));
        assertTrue(new Villager().shouldRestock(level));
        level.advanceTime(5000);
        assertTrue(villager.shouldRestock(level));
    }

    @Test
    void cureDiscountMultiplierScalesOnlyTheCureGossip() {
        // The cure adds 20 major and 25 minor; at 0.5, the expected 10 and 12 show 12.5 ending as
        // 12.
        config.cure_discount_multiplier = 0.5;
        GossipContainer gossips = cure();
        assertEquals(10, gossips.get(PLAYER, GossipType.MAJOR_POSITIVE));
        assertEquals(12, gossips.get(PLAYER, GossipType.MINOR_POSITIVE));
        // A later plain add is not scaled: 12 + 25 = 37.
        gossips.add(PLAYER, GossipType.MINOR_POSITIVE, 25);
        assertEquals(37, gossips.get(PLAYER, GossipType.MINOR_POSITIVE));
        config.cure_discount_multiplier = 0.0;
        assertEquals(0, cure().get(PLAYER, GossipType.MAJOR_POSITIVE));
        config.cure_discount_multiplier = 1.0;
        assertEquals(25, cure().get(PLAYER, GossipType.MINOR_POSITIVE));
    }

    @Test
    void maxGossipValueCapsTradingGossipAddedAtOnce() {
        GossipContainer gossips = new GossipContainer();
        gossips.add(PLAYER, GossipType.TRADING, 40);
        config.max_gossip_value = 10;
        gossips.add(PLAYER, GossipType.TRADING, 40);
        gossips.add(PLAYER, GossipType.MAJOR_POSITIVE, 40);
        // 50 is the first 40 plus only 10 of the second add; MAJOR_POSITIVE is not capped.
        assertEquals(50, gossips.get(PLAYER, GossipType.TRADING));
        assertEquals(40, gossips.get(PLAYER, GossipType.MAJOR_POSITIVE));
    }

    @Test
    void wanderingTraderSpawnsEachIntervalUnlessDisabled() {
        assertEquals(3, tradersIn3Days());
        config.wandering_trader_interval = 12000;
        assertEquals(6, tradersIn3Days());
        config.wandering_trader_interval = 36000;
        assertEquals(2, tradersIn3Days());
        config.disable_wandering_trader = true;
        assertEquals(0, tradersIn3Days());
    }

    @Test
    void infiniteTradesNeverLockOut() {
        MerchantOffer offer = new MerchantOffer(1);
        // With maxUses 1, one trade uses the offer up; the second trade, made with infinite_trades
        // on, must leave it in stock.
        offer.increaseUses();
        assertTrue(offer.isOutOfStock());
        config.infinite_trades = true;
        offer.increaseUses();
        assertFalse(offer.isOutOfStock());
    }

    private GossipContainer cure() {
        ZombieVillager zombie = new ZombieVillager(PLAYER);
        zombie.finishConversion(level);
        return zombie.getVillager().getGossips();
    }

    private int tradersIn3Days() {
        WanderingTraderSpawner spawner = new WanderingTraderSpawner();
        int spawned = 0;
        for (int tick = 0; tick < 3 * 24000; tick++) spawned += spawner.tick(level, true, true);
        return spawned;
    }
}
