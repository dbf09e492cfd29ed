/*
 * Parses a keyframe buffer for a SkinnedModel on the decode executor. It reads a header, then a
 * list of tracks, each with a type, a target group, an axis and a curve of keys. Each curve goes
 * straight into the model's primary table for bone tracks, or its secondary table otherwise, and a
 * FrameApplyTask is recorded for it. The tasks are then split into contiguous ranges and submitted
 * as FrameRangeTasks, whose futures are added to the model's pendingTasks for canRender to poll.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ModelDecodeTask implements Callable {
   private final SkinnedModel model;
   private final Buffer buffer;
   private final int version;

   public ModelDecodeTask(SkinnedModel model, Buffer buffer, int version) {
      this.model = model;
      this.buffer = buffer;
      this.version = version;
   }

   @Override
   public Object call() throws Exception {
      SkinnedModel model = this.model;
      Buffer buf = this.buffer;
      // Two header shorts are read and skipped.
      buf.getShort();
      buf.getShort();
      model.frameIndex = buf.readUnsignedByte();
      int trackCount = buf.getUShort();
      // Bone-track rows are sized by the skeleton's bone count and all other rows by
      // frameSet.count, so boneId must fall within the matching size.
      model.transformsPrimary = new Curve[model.frameSet.skeletonTable.bones.length][];
      model.transformsSecondary = new Curve[model.frameSet.count][];
      FrameApplyTask[] applyTasks = new FrameApplyTask[trackCount];

      for (int t = 0; t < trackCount; t++) {
         int trackTypeIndex = buf.readUnsignedByte();
         // The type byte is looked up among the six track types; an unknown value falls back to
         // DEFAULT.
         TrackType trackType = ArrayUtil.findById(new TrackType[]{TrackType.DEFAULT, TrackType.BONE, TrackType.SKIN, TrackType.COLOR, TrackType.OVERLAY, TrackType.TEXTURE}, trackTypeIndex);
         if (trackType == null) {
            trackType = TrackType.DEFAULT;
         }

         // Short smart: one byte below 128, otherwise two bytes.
         int boneId = (buf.payload[buf.offset] & 255) < 128 ? buf.readUnsignedByte() - 64 : buf.getUShort() - 49152;

         TransformAxis axis = TransformAxis.forId(buf.readUnsignedByte());
         Curve curve = new Curve();
         int length = buf.getUShort();
         // This byte is read and skipped.
         buf.readUnsignedByte();
         curve.preBehavior = ExtrapMode.fromOrdinal(buf.readUnsignedByte());
         curve.postBehavior = ExtrapMode.fromOrdinal(buf.readUnsignedByte());
         // Any nonzero byte marks the curve monotonic.
         curve.monotonic = buf.readUnsignedByte() != 0;
         curve.keys = new Key[length];
         Key prevKey = null;

         // Each key takes 22 bytes: a short time and five floats read as raw int bits. Keys are
         // also chained through next in file order.
         for (int e = 0; e < length; e++) {
            Key key = new Key();
            key.time = buf.getShort();
            key.value = Float.intBitsToFloat(buf.readInt());
            key.inTangentX = Float.intBitsToFloat(buf.readInt());
            key.inTangentY = Float.intBitsToFloat(buf.readInt());
            key.outTangentX = Float.intBitsToFloat(buf.readInt());
            key.outTangentY = Float.intBitsToFloat(buf.readInt());
            curve.keys[e] = key;
            if (prevKey != null) {
               prevKey.next = key;
            }

            prevKey = key;
         }

         applyTasks[t] = new FrameApplyTask(model, curve, trackType, axis, boneId);
         int axisCount = trackType.axisCount;
         Curve[][] targetTable = TrackType.BONE == trackType ? model.transformsPrimary : model.transformsSecondary;
         // A row is created on the first track that targets it, sized by that track type's axis
         // count, and is reused by later tracks with the same group in the same table.
         if (targetTable[boneId] == null) {
            targetTable[boneId] = new Curve[axisCount];
         }

         targetTable[boneId][axis.index] = curve;
         if (TrackType.OVERLAY == trackType) {
            model.hasOverlay = true;
         }
      }

      // Spread the curve baking evenly over at most one task per processor.
      int tasks = trackCount / SkinnedModel.processorCount;
      // For example, 10 tracks on 4 processors give a base of 2 with 2 left over, so the ranges
      // are [0,3), [3,6), [6,8) and [8,10).
      int leftover = trackCount % SkinnedModel.processorCount;
      int taskStart = 0;

      for (int i = 0; i < SkinnedModel.processorCount; i++) {
         int start = taskStart;
         taskStart += tasks;
         if (leftover > 0) {
            taskStart++;
            leftover--;
         }

         // An empty range means there are fewer tracks than processors. For example, 2 tracks on 4
         // processors give [0,1) and [1,2) and then stop; with zero tracks nothing is submitted.
         if (taskStart == start) {
            break;
         }

         // Every range future is added before this call returns, and canRender only inspects
         // pendingTasks after loadFuture is done.
         Future future = SkinnedModel.decodeExecutor.submit(new FrameRangeTask(model, start, taskStart, applyTasks));
         model.pendingTasks.add(future);
      }

      return null;
   }
}
