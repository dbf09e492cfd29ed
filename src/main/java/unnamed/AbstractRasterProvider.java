/*
 * Keeps a pixel array, its width and height, and an optional float depth buffer, and registers
 * them with Drawing.drawRaster as the drawing target; subclasses decide how drawFrame shows them.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class AbstractRasterProvider implements RSAbstractRasterProvider {

   public int[] pixels;

   public int width;

   public int height;

   protected float[] depthBuffer;

   public abstract void drawFrame();

   public final void flushRaster() {
      Drawing.drawRaster(this.width, this.height, this.pixels, this.depthBuffer);
   }

   public final void allocateDepthBuffer(boolean enabled) {
      this.depthBuffer = enabled?new float[this.height * this.width + 1]:null;
   }
}
