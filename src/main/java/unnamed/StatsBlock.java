/*
 * Holds eleven layout values, each -1 until load reads the archive's defaults group and sets them.
 */
package unnamed;

public class StatsBlock {

   public int anchorX;
   public int anchorY;
   public int offsetX;
   public int offsetY;
   public int sizeX;
   public int sizeY;
   public int minX;
   public int minY;
   public int maxX;
   public int maxY;
   public int depth;

   public StatsBlock() {
      this.anchorX = -1;
      this.anchorY = -1;
      this.offsetX = -1;
      this.offsetY = -1;
      this.sizeX = -1;
      this.sizeY = -1;
      this.minX = -1;
      this.minY = -1;
      this.maxX = -1;
      this.maxY = -1;
      this.depth = -1;
   }

   /**
    * Reads the group given by DefaultsGroup.instance.groupId and parses opcodes until 0; the outer
    * loop always returns after one pass of the inner loop.
    */
   public final void load(Archive archive) {
      byte[] data = archive.readGroup(DefaultsGroup.instance.groupId);
      Buffer buffer = new Buffer(data);

      while (true) {
         int opcode;
         while ((opcode = buffer.readUnsignedByte()) != 0) {
            switch (opcode) {
               case 1:
                  // Opcode 1 carries a 3-byte value that is read and skipped.
                  buffer.getMedium();
                  break;
               case 2:
                  // Opcode 2 sets all eleven fields from nullable smarts in this fixed order; any
                  // opcode other than 1 or 2 reads no payload.
                  this.anchorX = buffer.getNullableSmart();
                  this.anchorY = buffer.getNullableSmart();
                  this.offsetX = buffer.getNullableSmart();
                  this.offsetY = buffer.getNullableSmart();
                  this.sizeX = buffer.getNullableSmart();
                  this.sizeY = buffer.getNullableSmart();
                  this.minX = buffer.getNullableSmart();
                  this.minY = buffer.getNullableSmart();
                  this.maxX = buffer.getNullableSmart();
                  this.maxY = buffer.getNullableSmart();
                  this.depth = buffer.getNullableSmart();
            }
         }

         return;
      }
   }
}
