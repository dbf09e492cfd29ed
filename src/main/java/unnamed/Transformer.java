/*
 * Declares the single step that takes an input Buffer and returns a result Buffer, as
 * ChallengeSolver does.
 */
package unnamed;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("aj")
public interface Transformer {

    @ObfuscatedName("am")
    @ObfuscatedSignature(descriptor = "(Luk;)Luk;")
    Buffer process(Buffer input);

}
