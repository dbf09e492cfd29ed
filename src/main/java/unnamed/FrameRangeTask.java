/*
 * Callable that runs storeFrame on each FrameApplyTask from index from up to, but not including,
 * to, and always returns null; ModelDecodeTask submits one per range to split curve baking across
 * executor threads.
 */
package unnamed;

import java.util.concurrent.Callable;

public class FrameRangeTask implements Callable {
   private final SkinnedModel model;
   private final int from;
   private final int to;
   private final FrameApplyTask[] tasks;

   public FrameRangeTask(SkinnedModel model, int from, int to, FrameApplyTask[] tasks) {
      this.model = model;
      this.from = from;
      this.to = to;
      this.tasks = tasks;
   }

   @Override
   public Object call() throws Exception {
      for (int i = this.from; i < this.to; i++) {
         this.tasks[i].storeFrame();
      }

      return null;
   }
}
