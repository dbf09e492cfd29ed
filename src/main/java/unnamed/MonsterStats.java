/*
 * Immutable bundle of monster combat numbers: the constructor takes three and fixes the rest, so
 * respawnTicks is 150, owner -1, and bonus, attackBonus and flags 0.
 */
package unnamed;

public final class MonsterStats {

	public MonsterStats(int hitpoints, int defence, int accuracyBonus) {
		this.hitpoints = hitpoints;
		this.respawnTicks = 150;
		this.defence = defence;
		this.bonus = 0;
		this.attackBonus = 0;
		this.accuracyBonus = accuracyBonus;
		this.owner = -1;
		this.flags = 0;
	}

	private final int hitpoints;
	private final int respawnTicks;
	private final int defence;
	private final int bonus;
	private final int attackBonus;
	private final int accuracyBonus;
	private final int owner;
	private final int flags;
}
