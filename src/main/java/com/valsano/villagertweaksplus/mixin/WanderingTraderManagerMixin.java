package com.valsano.villagertweaksplus.mixin;

import com.valsano.villagertweaksplus.VillagerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTraderSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Modifies the Wandering Trader spawn interval and provides a disable switch.
 *
 * The spawn timer fields of WanderingTraderSpawner are accessed via @Shadow.
 */
@Mixin(WanderingTraderSpawner.class)
public abstract class WanderingTraderManagerMixin {

    @Shadow private int spawnDelay;
    @Shadow private int tickDelay;
    /**
     * The previous tick's spawnDelay, used to spot vanilla resetting it to 24000. It starts at 0,
     * so an initial delay of 24000 is also replaced.
     */
    @Unique private int villagertweaksplus$lastSpawnDelay;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void villagertweaksplus$controlWanderingTrader(
            ServerLevel world, boolean spawnMonsters, boolean spawnAnimals,
            CallbackInfoReturnable<Integer> cir) {

        VillagerConfig config = VillagerConfig.getInstance();

        if (config.disable_wandering_trader) {
            // Cancelling at HEAD skips all vanilla timer logic, so both delays stay frozen while
            // disabled.
            cir.setReturnValue(0);
            return;
        }

        // Override spawnDelay after it has been reset by the previous spawn attempt.
        // This makes the configured interval the actual gap between spawns.
        if (config.wandering_trader_interval != 24000 && spawnDelay == 24000 && villagertweaksplus$lastSpawnDelay < 24000) {
            // Example: the delay counts down to a low value, then jumps back to 24000 and becomes,
            // say, 12000. This is detected only when the reset value is exactly 24000.
            spawnDelay = config.wandering_trader_interval;
        }
        // Recorded after any override, so the replaced value is not mistaken for a fresh reset.
        villagertweaksplus$lastSpawnDelay = spawnDelay;
    }
}
