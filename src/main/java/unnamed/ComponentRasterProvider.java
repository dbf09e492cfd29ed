/*
 * Shows an int pixel array on an AWT component by wrapping the array, without copying, in a
 * BufferedImage. The constructor allocates the pixels and the optional depth buffer, builds the
 * image, registers the buffer with Drawing through flushRaster, and in GPU mode swaps in an
 * alpha-aware sRGB image over the same array. drawFrame hands the component's Graphics to the
 * client callbacks together with this provider.
 */
package unnamed;

import com.fenrobex.Client;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import net.runelite.rs.api.RSRasterProvider;

public class ComponentRasterProvider extends AbstractRasterProvider implements RSRasterProvider {

   public Component canvas;

   private Image image;

   public ComponentRasterProvider(int width, int height, Component canvas, boolean withDepth) {
      this.width = width;
      this.height = height;
      // One int beyond width * height, the same length allocateDepthBuffer uses.
      this.pixels = new int[height * width + 1];
      if(withDepth) {
         this.depthBuffer = new float[width * height + 1];
      }

      DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
      DirectColorModel colorModel;
      // Red, green and blue masks over 32-bit ints; the sample model covers only width by height,
      // so the spare last element stays outside the image.
      WritableRaster raster = Raster.createWritableRaster((colorModel = new DirectColorModel(32, 16711680, '\uff00', 255)).createCompatibleSampleModel(this.width, this.height), dataBuffer, (Point)null);
      this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
      // Makes Drawing write into this array before the canvas is stored.
      this.flushRaster();
      this.canvas = canvas;
      // GPU mode needs an alpha-aware sRGB image over the same pixel array
      if(Client.instance.isGpu()) {
         // getPixels returns the very array already wrapped, so both images read the same storage.
         int[] gpuPixels = this.getPixels();
         DataBufferInt gpuDataBuffer = new DataBufferInt(gpuPixels, gpuPixels.length);
         DirectColorModel gpuColorModel;
         WritableRaster gpuRaster = Raster.createWritableRaster((gpuColorModel = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, '\uff00', 255, -16777216, true, 3)).createCompatibleSampleModel(this.width, this.height), gpuDataBuffer, (Point)null);
         this.setImage(new BufferedImage(gpuColorModel, gpuRaster, true, new Hashtable()));
      }

   }

   @Override
   public final void drawFrame() {
      Graphics graphics = this.canvas.getGraphics();
      // A new Graphics is fetched from the component on each frame, and drawing starts at 0,0.
      Client.instance.getCallbacks().draw(this, graphics, 0, 0);
   }

   @Override
   public int[] getPixels() {
      return this.pixels;
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public void setRaster() {
      Drawing.drawRaster(this.width, this.height, this.pixels, this.depthBuffer);
   }

   public void resetDrawingArea() {
      setRaster();
   }

   @Override
   public Image getImage() {
      return this.image;
   }

   @Override
   public void setImage(Image image) {
      this.image = image;
   }

   @Override
   public Component getCanvas() {
      return this.canvas;
   }
}
