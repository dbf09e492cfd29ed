/*
 * Adapts a Transformer to a Callable so that TaskRunner can run it on its executor; call passes
 * the stored input buffer to the transformer and returns the resulting buffer.
 */
package unnamed;

import java.util.concurrent.Callable;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ap")
public final class SolveTask implements Callable {
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      descriptor = "Luk;"
   )
   final Buffer input;
   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      descriptor = "Laj;"
   )
   final Transformer transformer;
   @ObfuscatedSignature(
      descriptor = "Lao;"
   )
   final TaskRunner runner;

   @ObfuscatedSignature(
      descriptor = "(Lao;Luk;Laj;)V"
   )
   SolveTask(TaskRunner runner, Buffer input, Transformer transformer) {
      this.runner = runner;
      this.input = input;
      this.transformer = transformer;
   }

   /**
    * Runs on the executor thread; anything process throws comes out later through the future's
    * get.
    */
   @Override
   public final Object call() {
      return this.transformer.process(this.input);
   }
}
