/*
 * Reads a challenge header from a buffer and builds the key string that ChallengeSolver hashes.
 */
package unnamed;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ae")
public final class Header {
   @ObfuscatedName("am")
   final int seed;
   @ObfuscatedName("ap")
   final int version;
   @ObfuscatedName("af")
   final String text;

   @ObfuscatedSignature(
      descriptor = "(Luk;)V"
   )
   Header(Buffer buffer) {
      // Arguments are evaluated left to right, so seed is read first, then version, then text.
      this(buffer.readInt(), buffer.readInt(), buffer.readString());
   }

   private Header(int seed, int version, String text) {
      this.seed = seed;
      this.version = version;
      this.text = text;
   }

   /**
    * Joins the hex forms of seed and version with text; seed 255 and version 16 give ff10 followed
    * by text.
    */
   @ObfuscatedName("am")
   final String key() {
      return Integer.toHexString(this.seed) + Integer.toHexString(this.version) + this.text;
   }
}
