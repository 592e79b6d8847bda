// Stand-in for Minecraft's GossipType: the kinds of gossip that the mod reads.
package net.minecraft.world.entity.ai.gossip;

public enum GossipType {
    /**
     * The game also has MAJOR_NEGATIVE and MINOR_NEGATIVE.
     */
    MAJOR_POSITIVE, MINOR_POSITIVE, TRADING
}
