/*
 * Decodes identity-kit definitions from the config archive on first request and keeps them in a
 * shared NodeCache keyed by id. Decoding reads opcode-tagged fields until a zero opcode: body
 * part, model ids, a non-selectable flag, recolor and retexture pairs, and chathead model ids.
 * modelsLoaded reports whether every listed model file is ready, and buildModel fetches those
 * models, merges them when there are several, and applies the recolors and retextures.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

public final class IdentKit extends Node
{
   public int bodyPart = -1;
   private int[] modelIds;
   public short[] recolorFrom = new short[6];
   public short[] recolorTo = new short[6];
   public short[] retextureFrom;
   public short[] retextureTo;
   public final int[] chatheadModelIds = new int[]{-1, -1, -1, -1, -1};
   public boolean nonSelectable;


   /**
    * When the archive has no data for the id, a default kit is still built and cached just like a
    * decoded one.
    */
   public static IdentKit get(int id) {
      IdentKit identKit;
      if((identKit = (IdentKit)IdentKit.cache.get(id)) == null) {
         byte[] data = Archives.configs.getFile(Js5ConfigType.IDENTKIT, id);
         identKit = new IdentKit();
         if(data != null) {
            Buffer buffer = new Buffer(data);

            IdentKit kit = identKit;
            // Runs before decoding, so a recolor list from opcode 40 replaces this first pair.
            identKit.recolorFrom[0] = -10304;
            identKit.recolorTo[0] = 6798;
            int opcode;
            while((opcode = buffer.readUnsignedByte()) != 0) {
               if(opcode == 1) {
                  kit.bodyPart = buffer.readUnsignedByte();
               } else if(opcode == 2) {
                  // The opcode variable is reused here as the element count; it is safe because
                  // the loop condition reads a fresh opcode before the next test. For example, a
                  // count of 2 is followed by two unsigned shorts.
                  opcode = buffer.readUnsignedByte();
                  kit.modelIds = new int[opcode];

                  for(int index = 0; index < opcode; ++index) {
                     kit.modelIds[index] = buffer.readUnsignedShort();
                  }
               } else if(opcode == 3) {
                  kit.nonSelectable = true;
               } else if(opcode == 40) {
                  // Pairs are read interleaved, from then to, and the new arrays replace the
                  // six-slot defaults whole. Without opcode 40 the defaults stay, so buildModel
                  // also applies five 0-to-0 recolors.
                  opcode = buffer.readUnsignedByte();
                  kit.recolorFrom = new short[opcode];
                  kit.recolorTo = new short[opcode];

                  int index;
                  for(index = 0; index < opcode; ++index) {
                     kit.recolorFrom[index] = (short)buffer.readShort();
                     kit.recolorTo[index] = (short)buffer.readShort();
                  }
               } else if(opcode == 41) {
                  opcode = buffer.readUnsignedByte();
                  kit.retextureFrom = new short[opcode];
                  kit.retextureTo = new short[opcode];

                  for(int index = 0; index < opcode; ++index) {
                     kit.retextureFrom[index] = (short)buffer.readShort();
                     kit.retextureTo[index] = (short)buffer.readShort();
                  }
               } else if(opcode >= 60 && opcode < 70) {
                  // Opcode 60 fills slot 0, opcode 61 fills slot 1, and so on.
                  kit.chatheadModelIds[opcode - 60] = buffer.readUnsignedShort();
               } else {
                  // Unknown opcodes consume no payload, so decoding resumes at the very next byte.
                  System.out.println("Error unrecognised config code: " + opcode);
               }
            }
         }
         // Cached whether or not data was found, so repeat lookups for this id hit the cache.
         IdentKit.cache.put(identKit, id);
      }

      return identKit;
   }

   /**
    * Checks every id without stopping at the first missing one. A kit with no model list counts as
    * loaded.
    */
   public final boolean modelsLoaded() {
      if(this.modelIds == null) {
         return true;
      } else {
         boolean loaded = true;
         int[] modelIds;
         int length = (modelIds = this.modelIds).length;
         for(int i = 0; i < length; ++i) {
            int modelId = modelIds[i];
            if(!Archives.models.isFileReady(modelId)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * Returns null when no model ids were decoded.
    */
   public final Model buildModel() {
      if(this.modelIds == null) {
         return null;
      } else {
         Model[] models = new Model[this.modelIds.length];

         Model model;
         for(int index = 0; index < this.modelIds.length; ++index) {
            models[index] = Model.getModel(this.modelIds[index]);
         }
         // A single part is used as returned by getModel, with no merged copy made.
         if(models.length == 1) {
            model = models[0];
         } else {
            model = new Model(models, models.length);
         }
         // Retextures are applied only inside this branch, so they also depend on recolorFrom
         // being non-null.
         if(model != null && this.recolorFrom != null) {
            int i1;
            for(i1 = 0; i1 < this.recolorFrom.length; ++i1) {
               model.rs$recolor(this.recolorFrom[i1], this.recolorTo[i1]);
            }

            if(this.retextureFrom != null) {
               for(i1 = 0; i1 < this.retextureFrom.length; ++i1) {
                  model.rs$retexture(this.retextureFrom[i1], this.retextureTo[i1]);
               }
            }
         }
         return model;
      }
   }

   /**
    * Shared by every get call and holds the kits keyed by id.
    */
   public static NodeCache cache = new NodeCache(64);
}
