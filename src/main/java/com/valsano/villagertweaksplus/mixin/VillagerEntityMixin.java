package com.valsano.villagertweaksplus.mixin;

import com.valsano.villagertweaksplus.VillagerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerEntityMixin {

    @Shadow private long lastRestockGameTime;
    @Shadow private int numberOfRestocksToday;

    /**
     * When trade_refresh_interval != 24000, a villager that has already restocked
     * today is not allowed to restock again until the configured number of ticks
     * has passed since its last restock.
     */
    @Inject(method = "shouldRestock", at = @At("HEAD"), cancellable = true)
    private void villagertweaksplus$customNeedsRestock(ServerLevel world, CallbackInfoReturnable<Boolean> cir) {
        VillagerConfig config = VillagerConfig.getInstance();

        // At exactly 24000, the vanilla restock logic runs untouched.
        if (config.trade_refresh_interval != 24000) {
            // This only ever vetoes with false, so it can delay restocks but never add one. The
            // first restock of a day (count 0) is never blocked. Example: interval 12000, last
            // restock at tick 100000, now 105000; 5000 < 12000, so there is no restock.
            if (numberOfRestocksToday > 0 && (world.getGameTime() - lastRestockGameTime) < config.trade_refresh_interval) {
                cir.setReturnValue(false);
            }
        }
    }
}
