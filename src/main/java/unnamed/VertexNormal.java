/*
 * Mutable vertex normal with x, y, z and magnitude that behaves as a value. The copy constructor,
 * equals, hashCode and toString all cover the same four fields, so equal normals hash alike.
 */
package unnamed;

import net.runelite.rs.api.RSVertexNormal;

public class VertexNormal implements RSVertexNormal {
   public int x;
   public int y;
   public int z;
   public int magnitude;

   public VertexNormal() {
   }

   /**
    * Copies all four fields, so later changes to either object do not affect the other.
    */
   public VertexNormal(VertexNormal other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
      this.magnitude = other.magnitude;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public int getZ() {
      return this.z;
   }

   /**
    * The instanceof check lets subclasses compare by field values too. Since the fields are
    * mutable, changing one after the normal is put into a hash-based collection changes its hash.
    */
   public boolean equals(Object object) {
      if(object == this) {
         return true;
      } else if(!(object instanceof VertexNormal)) {
         return false;
      } else {
         VertexNormal other = (VertexNormal)object;
         if(this.getX() != other.getX()) {
            return false;
         } else if(this.getY() != other.getY()) {
            return false;
         } else if(this.getZ() != other.getZ()) {
            return false;
         } else if(this.magnitude != other.magnitude) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Folds the fields in order with multiplier 59, starting from 1. For all zeros:
    * 1→59→3481→205379→12117361. Overflow wraps silently.
    */
   public int hashCode() {
      byte prime = 59;
      int result = 1;
      result = result * prime + this.getX();
      result = result * prime + this.getY();
      result = result * prime + this.getZ();
      result = result * prime + this.magnitude;
      return result;
   }

   public String toString() {
      return "VertexNormal(x=" + this.getX() + ", y=" + this.getY() + ", z=" + this.getZ() + ", magnitude=" + this.magnitude + ")";
   }
}
