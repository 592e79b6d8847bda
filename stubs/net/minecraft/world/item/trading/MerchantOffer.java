// Stand-in for Minecraft's MerchantOffer: counts its uses, used up at maxUses.
package net.minecraft.world.item.trading;

public class MerchantOffer {
    private int uses;
    private int maxUses;

    public MerchantOffer(int maxUses) { this.maxUses = maxUses; }

    public void increaseUses() { uses++; }

    public boolean isOutOfStock() { return uses >= maxUses; }
}
