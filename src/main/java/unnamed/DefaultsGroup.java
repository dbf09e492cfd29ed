/*
 * Singleton exposing the fixed group id 3 that StatsBlock.load reads its defaults from.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class DefaultsGroup implements RSDefaultsGroup {

   public static final DefaultsGroup instance = new DefaultsGroup();
   public final int groupId;

   private DefaultsGroup() {
      this.groupId = 3;
   }

}
