package com.valsano.villagertweaksplus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gson maps JSON keys straight to these field names, so the snake_case names are the file's keys.
 * Renaming a field makes any value already saved under the old key be ignored.
 */
public class VillagerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("villager-tweaks-plus.json");

    /**
     * Set by load() as well as getInstance(), so calling load() again replaces the instance every
     * caller shares.
     */
    private static VillagerConfig INSTANCE;

    /** Minimum ticks between restocks once a villager has restocked today. A Minecraft day is 24,000 ticks. Default: 24000 (vanilla). */
    public int trade_refresh_interval = 24000;

    /** Multiplier applied to positive gossip gained from curing a zombie villager. Lower = less reputation discount. Default: 1.0. */
    public double cure_discount_multiplier = 1.0;

    /** Breeding cooldown in ticks. Default: 6000 (~5 min). */
    public int breeding_cooldown = 6000;

    /** Maximum trading gossip value added at once. Default: 25 (vanilla, no cap applied). */
    public int max_gossip_value = 25;

    /** When true, the Wandering Trader never spawns. Default: false. */
    public boolean disable_wandering_trader = false;

    /** Ticks between Wandering Trader spawn attempts. Lower = more frequent trades. Default: 24000 (vanilla). */
    public int wandering_trader_interval = 24000;

    /** When true, trades never lock out and will never show as used. Default: false. */
    public boolean infinite_trades = false;

    public static VillagerConfig getInstance() {
        if (INSTANCE == null) INSTANCE = load();
        return INSTANCE;
    }

    /**
     * Keys missing from the file keep their field defaults. The save after a good read writes them
     * back, so the file always lists every option. An empty file (null result) or a malformed one
     * falls through and is overwritten with defaults.
     */
    public static VillagerConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                VillagerConfig config = GSON.fromJson(reader, VillagerConfig.class);
                if (config != null) {
                    INSTANCE = config;
                    config.save();
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                VillagerTweaksPlus.LOGGER.error("Failed to load config, using defaults", e);
            }
        }
        VillagerConfig config = new VillagerConfig();
        config.save();
        INSTANCE = config;
        return config;
    }

    public void save() {
        try {
            // Creates the config directory if needed; it does nothing when the directory already
            // exists.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            VillagerTweaksPlus.LOGGER.error("Failed to save config", e);
        }
    }
}
