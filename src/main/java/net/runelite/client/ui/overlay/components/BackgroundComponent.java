package net.runelite.client.ui.overlay.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import net.runelite.client.ui.overlay.RenderableEntity;

/**
 * Background component with a cyberpunk theme.
 * Features a dark translucent gradient, scanlines and neon accent borders.
 */
public class BackgroundComponent implements RenderableEntity
{
	private static final int CORNER_SIZE = 5;

	private Color backgroundColor = ComponentConstants.STANDARD_BACKGROUND_COLOR;
	private Rectangle rectangle = new Rectangle();
	private boolean fill = true;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Create a copy of graphics to avoid affecting other components
		Graphics2D g2d = (Graphics2D) graphics.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		final int x = rectangle.x;
		final int y = rectangle.y;
		final int w = rectangle.width;
		final int h = rectangle.height;

		if (fill)
		{
			// Fill with a dark teal gradient for the standard colour, otherwise with the requested colour
			GradientPaint bgGradient = new GradientPaint(
				x, y, new Color(8, 18, 22, 235), // Darker top with transparency
				x, y + h, new Color(15, 32, 38, 220) // Lighter bottom with transparency
			);
			g2d.setPaint(backgroundColor == null || ComponentConstants.STANDARD_BACKGROUND_COLOR.equals(backgroundColor)
				? bgGradient : backgroundColor);
			g2d.fillRect(x, y, w, h);

			// Scanline effect
			g2d.setColor(new Color(0, 206, 209, 12));
			// One faint line every third row from the top edge. For h = 10 that is rows y, y+3,
			// y+6 and y+9. A zero or negative height draws none.
			for (int i = y; i < y + h; i += 3)
			{
				g2d.drawLine(x, i, x + w, i);
			}
		}

		// Cyan glow outer border
		g2d.setColor(new Color(0, 206, 209, 40));
		g2d.setStroke(new BasicStroke(3));
		// A 3-pixel stroke centred one pixel outside the rectangle spreads the glow past the
		// edges. The outline therefore covers slightly more than the returned size.
		g2d.drawRect(x - 1, y - 1, w + 1, h + 1);

		// Main cyan border
		g2d.setColor(ComponentConstants.DX_BORDER_OUTER);
		g2d.setStroke(new BasicStroke(1.5f));
		// Width and height are reduced by one because drawRect spans w+1 pixels. This keeps the
		// main border inside the rectangle.
		g2d.drawRect(x, y, w - 1, h - 1);

		// Inner border accent
		g2d.setColor(ComponentConstants.DX_BORDER_INNER);
		g2d.setStroke(new BasicStroke(1));
		// Inset by 2 on each side, plus the one-pixel drawRect overhang, gives w - 5. For w = 140
		// the inner outline runs from x+2 to x+137.
		g2d.drawRect(x + 2, y + 2, w - 5, h - 5);

		// Corners are drawn after the borders so that they sit on top of them.
		renderCornerAccents(g2d, x, y, w, h);

		// Gold accent line at top, fading towards the middle
		GradientPaint topHighlight = new GradientPaint(
			x + CORNER_SIZE, y + 1, new Color(218, 165, 95, 120),
			x + w / 2, y + 1, new Color(218, 165, 95, 0)
		);
		g2d.setPaint(topHighlight);
		g2d.setStroke(new BasicStroke(1));
		g2d.drawLine(x + CORNER_SIZE, y + 1, x + w / 2, y + 1);

		GradientPaint topHighlightRight = new GradientPaint(
			x + w / 2, y + 1, new Color(218, 165, 95, 0),
			x + w - CORNER_SIZE, y + 1, new Color(218, 165, 95, 120)
		);
		g2d.setPaint(topHighlightRight);
		g2d.drawLine(x + w / 2, y + 1, x + w - CORNER_SIZE, y + 1);

		g2d.dispose();
		// The reported size is always the rectangle's size, whether or not the fill is drawn.
		return new Dimension(rectangle.getSize());
	}

	/**
	 * Each corner is an L made of two CORNER_SIZE-long strokes. Right and bottom edges use w - 1
	 * and h - 1 to stay inside the rectangle, which matches the main border.
	 */
	private void renderCornerAccents(Graphics2D g2d, int x, int y, int w, int h)
	{
		g2d.setColor(new Color(0, 230, 180, 200));
		g2d.setStroke(new BasicStroke(2));
		// Top-left corner
		g2d.drawLine(x, y, x + CORNER_SIZE, y);
		g2d.drawLine(x, y, x, y + CORNER_SIZE);
		// Top-right corner
		g2d.drawLine(x + w - CORNER_SIZE - 1, y, x + w - 1, y);
		g2d.drawLine(x + w - 1, y, x + w - 1, y + CORNER_SIZE);
		// Bottom-left corner
		g2d.drawLine(x, y + h - 1, x + CORNER_SIZE, y + h - 1);
		g2d.drawLine(x, y + h - CORNER_SIZE - 1, x, y + h - 1);
		// Bottom-right corner
		g2d.drawLine(x + w - CORNER_SIZE - 1, y + h - 1, x + w - 1, y + h - 1);
		g2d.drawLine(x + w - 1, y + h - CORNER_SIZE - 1, x + w - 1, y + h - 1);
	}

	/**
	 * Defaults are an empty rectangle at the origin, the standard background colour, and fill on.
	 */
	public BackgroundComponent()
	{
	}

	/**
	 * The rectangle is kept by reference, so later changes to it affect the next render.
	 */
	public BackgroundComponent(Color backgroundColor, Rectangle rectangle, boolean fill)
	{
		this.backgroundColor = backgroundColor;
		this.rectangle = rectangle;
		this.fill = fill;
	}

	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public void setRectangle(Rectangle rectangle)
	{
		// Position and size are read from this rectangle on every render.
		this.rectangle = rectangle;
	}

	public void setFill(boolean fill)
	{
		this.fill = fill;
	}
}
