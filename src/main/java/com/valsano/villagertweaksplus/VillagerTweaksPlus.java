package com.valsano.villagertweaksplus;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Villager Tweaks Plus
 *
 * Config-driven villager customizations.
 *
 * Features:
 *   - Trade refresh interval
 *   - Zombie villager cure discount multiplier
 *   - Max gossip value cap
 *   - Disable Wandering Trader and adjust spawns
 *   - Infinite trades
 */
public class VillagerTweaksPlus implements ModInitializer {

    /**
     * The logger is named after the mod ID, so log lines show "villager-tweaks-plus".
     */
    public static final String MOD_ID = "villager-tweaks-plus";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Reads, creates or rewrites the config file at startup rather than on the first mixin call.
     * It also logs the values actually in effect.
     */
    @Override
    public void onInitialize() {
        VillagerConfig config = VillagerConfig.getInstance();
        LOGGER.info("[Villager Tweaks Plus] Loaded config:");
        LOGGER.info("  trade_refresh_interval = {}", config.trade_refresh_interval);
        LOGGER.info("  cure_discount_multiplier = {}", config.cure_discount_multiplier);
        LOGGER.info("  breeding_cooldown = {}", config.breeding_cooldown);
        LOGGER.info("  max_gossip_value = {}", config.max_gossip_value);
        LOGGER.info("  disable_wandering_trader = {}", config.disable_wandering_trader);
        LOGGER.info("  wandering_trader_interval = {}", config.wandering_trader_interval);
        LOGGER.info("  infinite_trades = {}", config.infinite_trades);
    }
}
