/*
 * Loads a keyframe animation asynchronously and evaluates it per bone. load and loadFromArchive
 * check that the keyframe file and its skeleton are present and create the shared decode pool on
 * first use. They then construct a model that reads the header and submits a ModelDecodeTask.
 * canRender reports readiness by polling that future and the range futures the task adds. Once the
 * model is ready, render builds a bone's local matrix from rotation, scale and translation, taking
 * each axis from a curve in transformsPrimary when one exists and otherwise from the bone's stored
 * values for frameIndex.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SkinnedModel extends DualNode {

   /**
    * Set together with decodeExecutor on the first successful loadFromArchive; ModelDecodeTask
    * divides tracks into ranges by this count.
    */
   public static int processorCount;

   /**
    * Indexed by bone, then axis. render reads axes 0-2 as rotation, 3-5 as translation and 6-8 as
    * scale, and a null row leaves the bone at its stored pose.
    */
   public Curve[][] transformsPrimary;
   public int frameIndex;
   public Curve[][] transformsSecondary;

   public SkeletonDefinition frameSet;

   /**
    * canRender sets this to null once the decode task is done.
    */
   private Future<Void> loadFuture;

   public boolean hasOverlay;

   /**
    * canRender sets this to null once every range future is done, which together with a null
    * loadFuture marks the model as fully decoded.
    */
   public List<Future<Void>> pendingTasks;
   public static ThreadPoolExecutor decodeExecutor;

   /**
    * Only the version byte and the skeleton id are read here; ModelDecodeTask parses the rest of
    * the same buffer from where these reads stopped.
    */
   private SkinnedModel(int id) {

      transformsPrimary = null;
      frameIndex = 0;
      transformsSecondary = null;

      // The id packs the archive group in its upper 16 bits and the file in its lower 16; for
      // example, 196613 gives group 3, file 5.
      byte[] data = CacheArchives.keyframeArchive.takeFile(id >> 16 & 65535, id & 65535);
      Buffer buffer = new Buffer(data);
      int version = buffer.readUnsignedByte();
      int skeletonId = buffer.getUShort();
      byte[] skeletonData = CacheArchives.skeletonArchive.getFile(skeletonId, 0);
      this.frameSet = new SkeletonDefinition(skeletonId, skeletonData);

      this.pendingTasks = new ArrayList<>();

      loadFuture = decodeExecutor.submit(new ModelDecodeTask(this, buffer, version));
   }

   /**
    * Returns null until the model exists and all decoding has finished; each call polls canRender,
    * so callers retry later.
    */
   public static SkinnedModel load(int id) {
      SkinnedModel model = (SkinnedModel) Caches.spareCache.get(id);
      if (model == null) {
         model = loadFromArchive(id);
         if (model != null) {
            Caches.spareCache.store(model, id);
         }
      }

      boolean modelReady = model != null && model.canRender();
      if (!modelReady) {
         return null;
      } else {
         // After the readiness check the cache is read again, and the model is reloaded if the
         // entry is gone.
         model = (SkinnedModel) Caches.spareCache.get(id);
         if (model == null) {
            model = loadFromArchive(id);
            if (model != null) {
               Caches.spareCache.store(model, id);
            }
         }

         return model;
      }
   }

   // Drops finished decode tasks and reports whether all of them have completed.
   private boolean canRender() {
      // Both are null only after an earlier call saw everything finished.
      if (loadFuture == null && pendingTasks == null) {
         return true;
      }

      // The decode task must finish first, because it is the one that adds the range futures to
      // pendingTasks.
      if (loadFuture != null) {
         if (!loadFuture.isDone()) {
            return false;
         }

         loadFuture = null;
      }

      boolean allDone = true;
      for (int i = 0; i < pendingTasks.size(); i++) {
         if (!pendingTasks.get(i).isDone()) {
            allDone = false;
         } else {
            // Finished futures are removed and i is stepped back so the element shifted into slot
            // i is not skipped; unfinished ones stay for the next poll.
            pendingTasks.remove(i);
            i--;
         }
      }

      if (!allDone) {
         return false;
      }

      pendingTasks = null;
      return true;
   }

   /**
    * Returns null without creating the executor when the keyframe file or its skeleton file is not
    * available yet, and also when construction throws.
    */
   private static SkinnedModel loadFromArchive(int id) {
      byte[] ib = CacheArchives.keyframeArchive.getFile(id >> 16 & 65535, id & 65535);
      boolean ready;
      if (ib == null) {
         ready = false;
      } else {
         // Bytes 1 and 2 are the big-endian skeleton id that follows the version byte, the same
         // value the constructor reads with getUShort; for example, 0x01 and 0x2C give 300.
         int skeletonGroup = (ib[1] & 255) << 8 | ib[2] & 255;
         if (CacheArchives.skeletonArchive.getFile(skeletonGroup, 0) == null) {
            ready = false;
         } else {
            ready = true;
         }
      }

      if (!ready) {
         return null;
      } else {
         if (decodeExecutor == null) {
            processorCount = Runtime.getRuntime().availableProcessors();
            // The pool keeps no idle threads and grows to one thread per processor. Its queue
            // holds 100 tasks per processor plus 100, for example 900 on 8 processors, and
            // RejectedTaskHandler deals with anything beyond that.
            decodeExecutor = new ThreadPoolExecutor(0, processorCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 * processorCount + 100), new RejectedTaskHandler());
         }

         try {
            return new SkinnedModel(id);
         } catch (Exception e) {
            return null;
         }
      }
   }

   /**
    * Applies rotation, then scale, then translation to a pooled matrix. The matrix goes back to
    * the pool right after setPending, so it must not be kept past that call.
    */
   public final void render(int frame, Bone bone, int boneId) {
      Matrix4 pending = Matrix4.take();
      applyRotation(pending, boneId, bone, frame);
      applyScale(pending, boneId, bone, frame);
      applyTranslation(pending, boneId, bone, frame);
      bone.setPending(pending);
      pending.release();
   }

   private void applyRotation(Matrix4 transform, int boneId, Bone bone, int frame) {
      // Defaults come from the bone's stored origin for this model's frameIndex and are replaced
      // per axis only where a curve exists.
      float[] orig = bone.localOrigins[this.frameIndex];
      float rx = orig[0];
      float ry = orig[1];
      float rz = orig[2];
      if (null != this.transformsPrimary[boneId]) {
         Curve curveX = this.transformsPrimary[boneId][0];
         Curve curveY = this.transformsPrimary[boneId][1];
         Curve curveZ = this.transformsPrimary[boneId][2];
         if (curveX != null) {
            rx = curveX.sample(frame);
         }

         if (curveY != null) {
            ry = curveY.sample(frame);
         }

         if (curveZ != null) {
            rz = curveZ.sample(frame);
         }
      }

      Quaternion quatX = Quaternion.take();
      quatX.setAxisAngle(1.0F, 0.0F, 0.0F, rx);
      Quaternion quatY = Quaternion.take();
      quatY.setAxisAngle(0.0F, 1.0F, 0.0F, ry);
      Quaternion quatZ = Quaternion.take();
      quatZ.setAxisAngle(0.0F, 0.0F, 1.0F, rz);
      Quaternion combined = Quaternion.take();
      // Rotations are combined in Z, X, Y order; quaternion multiplication does not commute, so
      // reordering them changes the pose.
      combined.multiply(quatZ);
      combined.multiply(quatX);
      combined.multiply(quatY);
      Matrix4 rotation = Matrix4.take();
      rotation.setRotation(combined);
      transform.multiply(rotation);
      // Every pooled object taken in this method is released before it returns.
      quatX.release();
      quatY.release();
      quatZ.release();
      combined.release();
      rotation.release();
   }

   private void applyTranslation(Matrix4 transform, int boneId, Bone bone, int frame) {
      float[] translation = bone.translations[this.frameIndex];
      float tx = translation[0];
      float ty = translation[1];
      float tz = translation[2];
      if (this.transformsPrimary[boneId] != null) {
         Curve curveX = this.transformsPrimary[boneId][3];
         Curve curveY = this.transformsPrimary[boneId][4];
         Curve curveZ = this.transformsPrimary[boneId][5];
         if (curveX != null) {
            tx = curveX.sample(frame);
         }

         if (curveY != null) {
            ty = curveY.sample(frame);
         }

         if (curveZ != null) {
            tz = curveZ.sample(frame);
         }
      }

      // Translation is written into elements 12-14 instead of being multiplied in, replacing
      // whatever the rotation and scale multiplies left there.
      transform.elements[12] = tx;
      transform.elements[13] = ty;
      transform.elements[14] = tz;
   }

   private void applyScale(Matrix4 transform, int boneId, Bone bone, int frame) {
      float[] scale = bone.scales[this.frameIndex];
      float sx = scale[0];
      float sy = scale[1];
      float sz = scale[2];
      // Scale curves sit in axis slots 6-8, and stored scales are used for any axis without a
      // curve.
      if (this.transformsPrimary[boneId] != null) {
         Curve curveX = this.transformsPrimary[boneId][6];
         Curve curveY = this.transformsPrimary[boneId][7];
         Curve curveZ = this.transformsPrimary[boneId][8];
         if (curveX != null) {
            sx = curveX.sample(frame);
         }

         if (curveY != null) {
            sy = curveY.sample(frame);
         }

         if (curveZ != null) {
            sz = curveZ.sample(frame);
         }
      }

      Matrix4 scaleMatrix = Matrix4.take();
      scaleMatrix.setScale(sx, sy, sz);
      transform.multiply(scaleMatrix);
      scaleMatrix.release();
   }

}
