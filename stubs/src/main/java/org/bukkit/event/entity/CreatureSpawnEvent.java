// Stand-in for Bukkit's CreatureSpawnEvent.
package org.bukkit.event.entity;

public class CreatureSpawnEvent {
    public enum SpawnReason { NATURAL, JOCKEY, PATROL, SPAWNER }

    public boolean cancelled;
    private final Object entity;
    private final SpawnReason reason;

    public CreatureSpawnEvent(Object entity, SpawnReason reason) {
        this.entity = entity;
        this.reason = reason;
    }

    /**
     * This returns a plain Object, while Bukkit returns a LivingEntity.
     */
    public Object getEntity() {
        return entity;
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
