// Stand-in for the Bukkit API: damage taken, and of what.
package org.bukkit.event.entity;

public class EntityDamageEvent {
	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, FALL, FIRE, LAVA, DROWNING, ENTITY_EXPLOSION, VOID, STARVATION, CUSTOM
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause) {
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}
