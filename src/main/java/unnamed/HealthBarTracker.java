/*
 * Pairs a health-bar definition with a small queue of timed updates that addUpdate fills,
 * overwrites and trims.
 */
package unnamed;

public class HealthBarTracker extends Node {

   public HealthBarDefinition definition;
   public NodeDeque queue;

   public HealthBarTracker(HealthBarDefinition definition) {
      this.queue = new NodeDeque();
      this.definition = definition;
   }

   /**
    * An update for a cycle already queued overwrites that entry in place. Otherwise it goes after
    * the last entry whose cycle is not later, or at the end if there is no such entry.
    */
   public final void addUpdate(int cycle, int health, int maxHealth, int lastTick) {
      HealthBarUpdate prev = null;
      int count = 0;

      for (HealthBarUpdate update = (HealthBarUpdate) this.queue.first(); update != null; update = (HealthBarUpdate) this.queue.nextNode()) {
         count++;
         if (update.cycle == cycle) {
            update.cycle = cycle;
            update.health = health;
            update.maxHealth = maxHealth;
            update.lastTick = lastTick;
            return;
         }

         if (update.cycle <= cycle) {
            prev = update;
         }
      }

      // With no such entry, the new update is dropped once four are queued.
      if (prev == null) {
         if (count < 4) {
            this.queue.addLast(new HealthBarUpdate(cycle, health, maxHealth, lastTick));
         }

      } else {
         NodeDeque.insertAfter(new HealthBarUpdate(cycle, health, maxHealth, lastTick), prev);
         // Inserting into a queue of four evicts the head. For example, cycles 10, 20, 30, 40 plus
         // 25 become 20, 25, 30, 40.
         if (count >= 4) {
            this.queue.first().unlink();
         }

      }
   }
}
