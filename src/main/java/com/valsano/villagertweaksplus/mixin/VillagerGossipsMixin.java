package com.valsano.villagertweaksplus.mixin;

import com.valsano.villagertweaksplus.CureDiscountContext;
import com.valsano.villagertweaksplus.VillagerConfig;

import java.util.UUID;

import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.ai.gossip.GossipType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GossipContainer.class)
public abstract class VillagerGossipsMixin {

    /**
     * A per-thread flag, true only while the corrected add() below is running.
     */
    @Unique
    private static final ThreadLocal<Boolean> villagertweaksplus$reentrant = ThreadLocal.withInitial(() -> false);

    /**
     * Intercepts GossipContainer#add() to:
     *   1. Apply a cure discount multiplier when a zombie villager is cured.
     *   2. Cap the maximum trading gossip value added.
     *
     * When the value changes, the original call is cancelled and add() is called again
     * with the new value; the reentrant guard lets that second call through unchanged.
     */
    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void villagertweaksplus$modifyGossip(UUID target, GossipType type, int value,
                                                  CallbackInfo ci) {
        // If this is our internal re-dispatch, let it through to the vanilla logic unchanged.
        if (villagertweaksplus$reentrant.get()) return;

        VillagerConfig config = VillagerConfig.getInstance();
        int modifiedValue = value;
        boolean modified = false;

        // The context is set only during a zombie villager's finishConversion, so only positive
        // gossip added while curing is scaled.
        if (CureDiscountContext.isActive()
                && (type == GossipType.MAJOR_POSITIVE || type == GossipType.MINOR_POSITIVE)) {
            Double multiplier = CureDiscountContext.getMultiplier();
            if (multiplier != null && multiplier != 1.0) {
                // The cast truncates toward zero. Example: 20 × 0.5 = 10, but 1 × 0.5 gives 0. A
                // zero or negative result drops the gossip entirely.
                modifiedValue = (int) (value * multiplier);
                modified = true;
                if (modifiedValue <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }

        // The cap applies after any cure scaling; 25 means no cap. Example: cap 10, value 25 → 10.
        if (type == GossipType.TRADING && config.max_gossip_value != 25) {
            if (modifiedValue > config.max_gossip_value) {
                modifiedValue = config.max_gossip_value;
                modified = true;
            }
        }

        // If the result equals the original value, vanilla proceeds without cancelling or
        // re-dispatching.
        if (modified && modifiedValue != value) {
            ci.cancel();
            GossipContainer self = (GossipContainer)(Object)this;
            try {
                villagertweaksplus$reentrant.set(true);
                self.add(target, type, modifiedValue);
            } finally {
                villagertweaksplus$reentrant.set(false);
            }
        }
    }
}
