/*
 * Plain mutable x, y, z holder exposed as an RSFaceNormal.
 */
package unnamed;

import net.runelite.rs.api.RSFaceNormal;

public class FaceNormal implements RSFaceNormal {
   public int x;
   public int y;
   public int z;
}
