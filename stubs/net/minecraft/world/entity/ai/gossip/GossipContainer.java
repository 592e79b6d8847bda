// Stand-in for Minecraft's GossipContainer: sums the gossip added, per target and type.
package net.minecraft.world.entity.ai.gossip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GossipContainer {
    private final Map<List<Object>, Integer> values = new HashMap<>();

    public void add(UUID target, GossipType type, int value) {
        // This sums with no cap per type, while the game clamps each value to its type's maximum.
        values.merge(List.of(target, type), value, Integer::sum);
    }

    public int get(UUID target, GossipType type) { return values.getOrDefault(List.of(target, type), 0); }
}
