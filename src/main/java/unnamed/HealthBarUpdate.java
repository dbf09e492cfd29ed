/*
 * Node holding one health-bar sample: its cycle, health, max health and lastTick, queued by
 * HealthBarTracker.
 */
package unnamed;

public class HealthBarUpdate extends Node {

   public int cycle;
   public int health;
   public int maxHealth;
   public int lastTick;

   HealthBarUpdate(int cycle, int health, int maxHealth, int lastTick) {
      this.cycle = cycle;
      this.health = health;
      this.maxHealth = maxHealth;
      this.lastTick = lastTick;
   }

}
