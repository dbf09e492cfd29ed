/*
 * Callable that bakes one decoded curve and stores it in the model's table: the primary table for
 * bone tracks, the secondary table otherwise, at the track's group and axis slot.
 */
package unnamed;

import java.util.concurrent.Callable;

public class FrameApplyTask implements Callable {
   private final Curve curve;
   private final TrackType type;
   private final TransformAxis slot;
   private final int group;
   private final SkinnedModel model;

   public FrameApplyTask(SkinnedModel model, Curve curve, TrackType type, TransformAxis slot, int group) {
      this.model = model;
      this.curve = curve;
      this.type = type;
      this.slot = slot;
      this.group = group;
   }

   public final Void storeFrame() {
      this.curve.bake();
      Curve[][] targetTable = TrackType.BONE == this.type ? this.model.transformsPrimary : this.model.transformsSecondary;
      // ModelDecodeTask already placed this same curve here and created the row, so this store
      // repeats it after baking.
      targetTable[this.group][this.slot.index] = this.curve;
      return null;
   }

   @Override
   public Object call() throws Exception {
      return this.storeFrame();
   }
}
