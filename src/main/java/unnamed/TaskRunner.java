/*
 * Runs one Transformer on a buffer in the background. The constructor creates a single-thread
 * executor and submits the job at once. isDone polls the future, getResult blocks for the result,
 * and shutdown stops the executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ao")
public final class TaskRunner {
   @ObfuscatedName("am")
   ExecutorService executor;
   @ObfuscatedName("ap")
   Future future;
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      descriptor = "Luk;"
   )
   final Buffer input;
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      descriptor = "Laj;"
   )
   final Transformer transformer;

   @ObfuscatedSignature(
      descriptor = "(Luk;Laj;)V"
   )
   public TaskRunner(Buffer input, Transformer transformer) {
      this.executor = Executors.newSingleThreadExecutor();
      this.input = input;
      this.transformer = transformer;
      // The job is submitted during construction, so it may already be running when the
      // constructor returns.
      this.future = this.executor.submit(new SolveTask(this, this.input, this.transformer));
   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      descriptor = "(I)Z",
      garbageValue = "1275905562"
   )
   public final boolean isDone() {
      return this.future.isDone();
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      descriptor = "(B)V",
      garbageValue = "25"
   )
   public final void shutdown() {
      // Work already submitted still finishes after shutdown; executor is then null, so shutdown
      // must not be called twice.
      this.executor.shutdown();
      this.executor = null;
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      descriptor = "(B)Luk;",
      garbageValue = "1"
   )
   public final Buffer getResult() {
      try {
         // Blocks until the job ends; any failure, including interruption, yields null.
         return (Buffer)this.future.get();
      } catch (Exception e) {
         return null;
      }
   }
}
