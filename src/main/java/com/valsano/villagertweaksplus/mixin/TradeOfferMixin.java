package com.valsano.villagertweaksplus.mixin;

import com.valsano.villagertweaksplus.VillagerConfig;

import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes trades infinite by resetting uses to 0 after every trade,
 * so they never show as used or lock out.
 */
@Mixin(MerchantOffer.class)
public abstract class TradeOfferMixin {

    @Shadow private int uses;
    @Shadow private int maxUses;

    /**
     * This runs after vanilla has incremented uses, so uses drops back to 0 and never reaches
     * maxUses. The flag is read on every trade; when it is off, the increment stands.
     */
    @Inject(method = "increaseUses", at = @At("TAIL"))
    private void villagertweaksplus$preventTradeLockout(CallbackInfo ci) {
        VillagerConfig config = VillagerConfig.getInstance();
        if (config.infinite_trades) {
            this.uses = 0;
        }
    }
}
