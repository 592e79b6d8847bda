/*
 * Wraps the end of a zombie villager's conversion so that, while it runs, CureDiscountContext
 * carries the configured cure multiplier, which the gossip hook reads to scale positive gossip;
 * the context is set at the head and cleared at the tail.
 */
package com.valsano.villagertweaksplus.mixin;

import com.valsano.villagertweaksplus.CureDiscountContext;
import com.valsano.villagertweaksplus.VillagerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ZombieVillager.class)
public abstract class ZombieVillagerEntityMixin {

    @Inject(method = "finishConversion", at = @At("HEAD"))
    private void villagertweaksplus$beforeConversion(ServerLevel world, CallbackInfo ci) {
        VillagerConfig config = VillagerConfig.getInstance();
        // Skipped at 1.0, where scaling would change nothing.
        if (config.cure_discount_multiplier != 1.0) {
            CureDiscountContext.setMultiplier(config.cure_discount_multiplier);
        }
    }

    @Inject(method = "finishConversion", at = @At("TAIL"))
    private void villagertweaksplus$afterConversion(ServerLevel world, CallbackInfo ci) {
        // Cleared whatever the config says, so a multiplier does not carry over into gossip added
        // after this conversion.
        CureDiscountContext.clear();
    }
}
