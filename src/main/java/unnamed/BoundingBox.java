/*
 * Holds an axis-aligned box as a center point plus one extreme value per axis. The package-private
 * constructor sets all six values once, and the RSAABB getters return them unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSAABB;

public class BoundingBox implements RSAABB
{
	int centerX;
	int centerY;
	int centerZ;
	/**
	 * Extremes are stored exactly as given; nothing here checks their sign or how they relate to
	 * the center.
	 */
	int extremeX;
	int extremeY;
	int extremeZ;

	BoundingBox(int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ)
	{
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.extremeX = extremeX;
		this.extremeY = extremeY;
		this.extremeZ = extremeZ;
	}

	@Override
	public int getCenterX()
	{
		return centerX;
	}

	@Override
	public int getCenterY()
	{
		return centerY;
	}

	@Override
	public int getCenterZ()
	{
		return centerZ;
	}

	@Override
	public int getExtremeX()
	{
		return extremeX;
	}

	@Override
	public int getExtremeY()
	{
		return extremeY;
	}

	@Override
	public int getExtremeZ()
	{
		return extremeZ;
	}
}
