/*
 * Lets renderers fetch texture pixels, flags and transparency by texture id.
 */
package unnamed;

public interface TextureSource {
	public int[] getPixels(int textureId);

	public int getFlags(int textureId);

	public boolean isTransparent(int textureId);

	public boolean isSize64();
}
