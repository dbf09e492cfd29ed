/*
 * Static helpers that paint a dark panel with neon cyan and magenta accents onto a Graphics2D. The
 * public drawing methods either draw on a copy made with create() and disposed at the end, or
 * delegate to ones that do, so the caller's paint, stroke and hints stay unchanged.
 * renderFuturisticPanel stacks the layers in order: gradient background (which adds scan lines and
 * corner glow), layered borders, corner brackets, then an optional pulsing outline. Animated
 * effects take a millisecond time and turn its remainder modulo a fixed period into a phase, and
 * most fixed colours come from ComponentConstants.
 */
package net.runelite.client.ui.overlay.components;

import java.awt.BasicStroke;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

/**
 * Futuristic sci-fi theme
 * Creates cyberpunk-style UI with cyan/magenta neon accents
 */
public class DXTheme
{
	// Animation and effect constants
	private static final int CORNER_SIZE = 8;
	/**
	 * Stroke width of the corner brackets, whose arms are CORNER_SIZE pixels long.
	 */
	private static final int CORNER_THICKNESS = 2;
	/**
	 * A line on every second row, so half the rows are tinted.
	 */
	private static final int SCANLINE_SPACING = 2;
	/**
	 * Distance from a hexagon's centre to each vertex.
	 */
	private static final int HEX_SIZE = 12;
	
	/**
	 * Render futuristic panel background with layered gradients
	 */
	public static void renderFuturisticBackground(Graphics2D g, Rectangle rect, boolean fill)
	{
		// Work on a copy so the hint and paint set below do not leak back to the caller.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		int x = rect.x, y = rect.y, w = rect.width, h = rect.height;
		
		// When fill is false nothing is drawn; the copy is only configured and disposed.
		if (fill)
		{
			// Create depth with multi-layer gradient
			float[] fractions = {0.0f, 0.3f, 0.7f, 1.0f};
			java.awt.Color[] colors = {
				new java.awt.Color(5, 8, 18, 240),
				new java.awt.Color(10, 15, 30, 235),
				new java.awt.Color(12, 18, 35, 230),
				new java.awt.Color(8, 12, 25, 235)
			};
			
			// Vertical gradient from the top edge y to the bottom edge y + h, with colour stops at
			// 30% and 70% of the height.
			LinearGradientPaint gradient = new LinearGradientPaint(
				x, y, x, y + h, fractions, colors);
			g2d.setPaint(gradient);
			g2d.fillRoundRect(x, y, w, h, 4, 4);
			
			// Add horizontal scan lines
			renderScanLines(g2d, rect);
			
			// Add corner glow effect
			renderCornerGlow(g2d, rect);
		}
		
		g2d.dispose();
	}
	
	/**
	 * Render neon border with glow effect
	 */
	public static void renderNeonBorder(Graphics2D g, Rectangle rect, java.awt.Color glowColor)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		int x = rect.x, y = rect.y, w = rect.width, h = rect.height;
		
		// Outer glow layers
		for (int i = 3; i >= 1; i--)
		{
			// The loop runs i = 3, 2, 1, giving alpha 65, 50, 35 and stroke widths 6, 4, 2, so the
			// widest and faintest ring is drawn first and narrower, brighter rings go over it.
			int alpha = 20 + i * 15;
			g2d.setColor(new java.awt.Color(glowColor.getRed(), glowColor.getGreen(), glowColor.getBlue(), alpha));
			g2d.setStroke(new BasicStroke(i * 2.0f));
			// Each ring is pushed out by i pixels; for i = 3 it starts at x - 3 with width w + 5,
			// so its right edge lands at x + w + 2.
			g2d.drawRoundRect(x - i, y - i, w + i * 2 - 1, h + i * 2 - 1, 4, 4);
		}
		
		// Core bright border
		g2d.setColor(glowColor);
		g2d.setStroke(new BasicStroke(1.5f));
		// Width and height are reduced by one so the path's right and bottom edges fall on the
		// last pixel inside rect.
		g2d.drawRoundRect(x, y, w - 1, h - 1, 4, 4);
		
		g2d.dispose();
	}
	
	/**
	 * Render futuristic tech-style layered borders
	 */
	public static void renderTechBorders(Graphics2D g, Rectangle rect)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int x = rect.x;
		int y = rect.y;
		int w = rect.width;
		int h = rect.height;
		
		// Draw neon glow outer border
		g2d.setColor(ComponentConstants.DX_GLOW_CYAN);
		g2d.setStroke(new BasicStroke(4.0f));
		// Outset by 2 pixels with width w + 3, so the 4-pixel glow stroke surrounds the main
		// border drawn next.
		g2d.drawRoundRect(x - 2, y - 2, w + 3, h + 3, 6, 6);
		
		// Draw main border
		g2d.setColor(ComponentConstants.DX_BORDER_OUTER);
		g2d.setStroke(new BasicStroke(2.0f));
		g2d.drawRoundRect(x, y, w - 1, h - 1, 4, 4);
		
		// Inner accent line
		g2d.setColor(ComponentConstants.DX_BORDER_INNER);
		g2d.setStroke(new BasicStroke(1.0f));
		// Inset by one pixel on every side so the accent sits just inside the 2-pixel main border.
		g2d.drawRoundRect(x + 1, y + 1, w - 3, h - 3, 3, 3);
		
		g2d.dispose();
	}
	
	/**
	 * Render corner accents with the default highlight color
	 */
	public static void renderCornerAccents(Graphics2D g, Rectangle rect)
	{
		renderCornerAccents(g, rect, ComponentConstants.DX_CORNER_HIGHLIGHT);
	}
	
	/**
	 * Render corner accents with custom color
	 */
	public static void renderCornerAccents(Graphics2D g, Rectangle rect, java.awt.Color color)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		int x = rect.x;
		int y = rect.y;
		int w = rect.width;
		int h = rect.height;
		
		g2d.setColor(color);
		g2d.setStroke(new BasicStroke(CORNER_THICKNESS));
		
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
		
		g2d.dispose();
	}
	
	/**
	 * Render corner glow effect
	 */
	public static void renderCornerGlow(Graphics2D g, Rectangle rect)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		
		int x = rect.x;
		int y = rect.y;
		int w = rect.width;
		int h = rect.height;
		int glowSize = 20;
		
		// Top-left glow (cyan)
		Point2D center = new Point2D.Float(x, y);
		float[] dist = {0.0f, 1.0f};
		java.awt.Color[] colors = {
			new java.awt.Color(0, 255, 255, 30),
			new java.awt.Color(0, 255, 255, 0)
		};
		RadialGradientPaint glow = new RadialGradientPaint(center, glowSize, dist, colors);
		g2d.setPaint(glow);
		g2d.fillRect(x, y, glowSize, glowSize);
		
		// Top-right glow (magenta)
		center = new Point2D.Float(x + w, y);
		colors = new java.awt.Color[] {
			new java.awt.Color(255, 0, 200, 20),
			new java.awt.Color(255, 0, 200, 0)
		};
		glow = new RadialGradientPaint(center, glowSize, dist, colors);
		g2d.setPaint(glow);
		g2d.fillRect(x + w - glowSize, y, glowSize, glowSize);
		
		g2d.dispose();
	}
	
	/**
	 * Render subtle scan lines for depth
	 */
	public static void renderScanLines(Graphics2D g, Rectangle rect)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setColor(ComponentConstants.DX_SCANLINE);
		g2d.setStroke(new BasicStroke(1));
		
		int x = rect.x;
		int y = rect.y;
		int w = rect.width;
		int h = rect.height;
		
		// Rows y, y + 2, y + 4 and so on up to y + h - 1; for h = 5 lines land on y, y + 2 and y +
		// 4.
		for (int i = y; i < y + h; i += SCANLINE_SPACING)
		{
			g2d.drawLine(x, i, x + w, i);
		}
		
		g2d.dispose();
	}
	
	/**
	 * Render futuristic header bar with gradient
	 */
	public static void renderHeaderBar(Graphics2D g, Rectangle rect, String title)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int x = rect.x;
		int y = rect.y;
		int w = rect.width;
		// The header height is fixed at 22 pixels whatever rect.height is.
		int headerHeight = 22;
		
		// Gradient background
		GradientPaint headerGradient = new GradientPaint(
			x, y, new java.awt.Color(15, 25, 40, 200),
			x, y + headerHeight, new java.awt.Color(8, 15, 28, 220));
		g2d.setPaint(headerGradient);
		// Inset by one pixel on the left, right and top.
		g2d.fillRoundRect(x + 1, y + 1, w - 2, headerHeight, 3, 3);
		
		// Neon accent line
		GradientPaint accentGradient = new GradientPaint(
			x, y, new java.awt.Color(0, 255, 255, 0),
			x + w / 2, y, new java.awt.Color(0, 255, 255, 180));
		g2d.setPaint(accentGradient);
		g2d.setStroke(new BasicStroke(2.0f));
		g2d.drawLine(x + 5, y + headerHeight + 1, x + w / 2, y + headerHeight + 1);
		
		accentGradient = new GradientPaint(
			x + w / 2, y, new java.awt.Color(0, 255, 255, 180),
			x + w - 5, y, new java.awt.Color(0, 255, 255, 0));
		g2d.setPaint(accentGradient);
		g2d.drawLine(x + w / 2, y + headerHeight + 1, x + w - 5, y + headerHeight + 1);
		
		g2d.dispose();
	}
	
	/**
	 * Render futuristic divider with glow
	 */
	public static void renderDivider(Graphics2D g, int x, int y, int width)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// The line fades in from both ends to alpha 150 at centerX, where a solid 4-pixel dot is
		// drawn.
		int centerX = x + width / 2;
		
		// Gradient line from edges to center
		GradientPaint leftGradient = new GradientPaint(
			x, y, new java.awt.Color(0, 255, 255, 0),
			centerX, y, new java.awt.Color(0, 255, 255, 150));
		g2d.setPaint(leftGradient);
		g2d.setStroke(new BasicStroke(1.0f));
		g2d.drawLine(x, y, centerX, y);
		
		GradientPaint rightGradient = new GradientPaint(
			centerX, y, new java.awt.Color(0, 255, 255, 150),
			x + width, y, new java.awt.Color(0, 255, 255, 0));
		g2d.setPaint(rightGradient);
		g2d.drawLine(centerX, y, x + width, y);
		
		// Center dot accent
		g2d.setColor(new java.awt.Color(0, 255, 255, 255));
		g2d.fillOval(centerX - 2, y - 2, 4, 4);
		
		g2d.dispose();
	}
	
	/**
	 * Render animated energy pulse effect
	 */
	public static void renderEnergyPulse(Graphics2D g, Rectangle rect, long time)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Pulsing effect based on time
		double phase = (time % 2000) / 2000.0 * Math.PI * 2;
		// Cyan alpha stays between 5 and 75; the magenta ring below is offset by pi, so it peaks
		// at 40 when cyan is faintest.
		int pulseAlpha = (int) (40 + 35 * Math.sin(phase));
		
		g2d.setColor(new java.awt.Color(0, 255, 255, pulseAlpha));
		g2d.setStroke(new BasicStroke(2.0f));
		// The cyan ring is outset 2 pixels and the magenta ring 4, so the pulse draws outside
		// rect.
		g2d.drawRoundRect(rect.x - 2, rect.y - 2, rect.width + 3, rect.height + 3, 4, 4);
		
		// Secondary pulse offset
		int magentaAlpha = (int) (20 + 20 * Math.sin(phase + Math.PI));
		g2d.setColor(new java.awt.Color(255, 0, 200, magentaAlpha));
		g2d.setStroke(new BasicStroke(1.0f));
		g2d.drawRoundRect(rect.x - 4, rect.y - 4, rect.width + 7, rect.height + 7, 6, 6);
		
		g2d.dispose();
	}
	
	/**
	 * Render futuristic stat bar with gradient fill
	 */
	public static void renderStatBar(Graphics2D g, int x, int y, int width, int height, 
			double percentage, java.awt.Color barColor)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Background
		g2d.setColor(new java.awt.Color(8, 12, 22, 220));
		g2d.fillRoundRect(x, y, width, height, 3, 3);
		
		// Fill with gradient
		int fillWidth = (int) (width * Math.min(1.0, Math.max(0.0, percentage)));
		// At zero fill the gradient and shine are skipped, leaving only the background and
		// borders.
		if (fillWidth > 0)
		{
			float[] fractions = {0.0f, 0.5f, 1.0f};
			java.awt.Color[] colors = {
				barColor.brighter(),
				barColor,
				barColor.darker()
			};
			
			LinearGradientPaint barGradient = new LinearGradientPaint(
				x, y, x, y + height, fractions, colors);
			g2d.setPaint(barGradient);
			g2d.fillRoundRect(x, y, fillWidth, height, 3, 3);
			
			// Top shine
			g2d.setColor(new java.awt.Color(255, 255, 255, 40));
			// The shine is inset one pixel and covers the top third of the bar's height.
			g2d.fillRect(x + 1, y + 1, fillWidth - 2, height / 3);
		}
		
		// Border glow
		g2d.setColor(new java.awt.Color(barColor.getRed(), barColor.getGreen(), barColor.getBlue(), 60));
		g2d.setStroke(new BasicStroke(2.0f));
		g2d.drawRoundRect(x - 1, y - 1, width + 1, height + 1, 4, 4);
		
		// Main border
		g2d.setColor(new java.awt.Color(50, 70, 100, 180));
		g2d.setStroke(new BasicStroke(1.0f));
		g2d.drawRoundRect(x, y, width - 1, height - 1, 3, 3);
		
		g2d.dispose();
	}
	
	/**
	 * Render futuristic circular progress indicator
	 */
	public static void renderCircularProgress(Graphics2D g, int centerX, int centerY, int radius,
			double percentage, java.awt.Color color)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Background circle
		g2d.setColor(new java.awt.Color(15, 20, 35, 200));
		g2d.fillOval(centerX - radius, centerY - radius, radius * 2, radius * 2);
		
		// Progress arc
		int angle = (int) (360 * percentage);
		g2d.setColor(color);
		g2d.setStroke(new BasicStroke(3.0f));
		// The arc starts at 90 degrees (twelve o'clock) with a negative extent, so progress runs
		// clockwise, and it is inset 2 pixels from the background circle.
		g2d.drawArc(centerX - radius + 2, centerY - radius + 2, 
			(radius - 2) * 2, (radius - 2) * 2, 90, -angle);
		
		// Glow effect
		g2d.setColor(new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
		// The wide translucent stroke is drawn over the same arc after the solid one.
		g2d.setStroke(new BasicStroke(6.0f));
		g2d.drawArc(centerX - radius + 2, centerY - radius + 2,
			(radius - 2) * 2, (radius - 2) * 2, 90, -angle);
		
		// Center dot
		g2d.setColor(color);
		g2d.fillOval(centerX - 3, centerY - 3, 6, 6);
		
		g2d.dispose();
	}
	
	/**
	 * Render animated data stream effect
	 */
	public static void renderDataStream(Graphics2D g, Rectangle rect, long time)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		int x = rect.x, y = rect.y, w = rect.width, h = rect.height;
		
		// Moving vertical lines
		double phase = (time % 3000) / 3000.0;
		// The offset goes from 0 to 19 pixels over each 3000 ms period, so the lines, spaced 20
		// pixels apart, drift right and wrap around once per period.
		int offset = (int) (phase * 20);
		
		g2d.setColor(ComponentConstants.DX_DATA_STREAM);
		g2d.setStroke(new BasicStroke(1));
		
		for (int i = x + offset; i < x + w; i += 20)
		{
			// Heights are random between 30% and 100% of h on every call, so each frame shows
			// different lines, and lineY keeps each line inside the rect.
			int lineHeight = (int) (h * (0.3 + 0.7 * Math.random()));
			int lineY = y + (int) (Math.random() * (h - lineHeight));
			g2d.drawLine(i, lineY, i, lineY + lineHeight);
		}
		
		g2d.dispose();
	}
	
	/**
	 * Get color with animated alpha pulse effect
	 */
	public static java.awt.Color getPulsingColor(java.awt.Color base, long time, int minAlpha, int maxAlpha)
	{
		int alphaRange = maxAlpha - minAlpha;
		double phase = (time % 1500) / 1500.0 * Math.PI * 2;
		// Alpha swings between minAlpha and maxAlpha over a 1500 ms cycle; with 50 and 150, time 0
		// gives 100 and time 375 gives 150. The result must stay within 0..255 or the Color
		// constructor throws IllegalArgumentException.
		int alpha = (int) (minAlpha + alphaRange * (0.5 + 0.5 * Math.sin(phase)));
		return new java.awt.Color(base.getRed(), base.getGreen(), base.getBlue(), alpha);
	}
	
	/**
	 * Get rainbow color with animation
	 */
	public static java.awt.Color getRainbowColor(long time, int saturation, int brightness)
	{
		// The hue goes round the whole colour wheel every 5000 ms, and saturation and brightness
		// are taken as percentages from 0 to 100; time 2500 gives hue 0.5.
		float hue = (time % 5000) / 5000.0f;
		return java.awt.Color.getHSBColor(hue, saturation / 100.0f, brightness / 100.0f);
	}
	
	/**
	 * Render hexagonal pattern overlay
	 */
	public static void renderHexPattern(Graphics2D g, Rectangle rect, java.awt.Color color)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setColor(color);
		g2d.setStroke(new BasicStroke(0.5f));
		
		int x = rect.x, y = rect.y, w = rect.width, h = rect.height;
		int hexWidth = HEX_SIZE * 2;
		// With HEX_SIZE 12, hexWidth is 24 and hexHeight is (int) 20.78 = 20.
		int hexHeight = (int) (HEX_SIZE * Math.sqrt(3));
		
		// One extra row and column are added, and centres start at the rect's corner, so hexagons
		// reach past the rect's edges. No clip is set to stop them.
		for (int row = 0; row < (h / hexHeight) + 1; row++)
		{
			for (int col = 0; col < (w / hexWidth) + 1; col++)
			{
				// Odd rows shift right by half a hexagon width so the rows interlock.
				int hexX = x + col * hexWidth + (row % 2 == 1 ? HEX_SIZE : 0);
				int hexY = y + row * hexHeight;
				
				drawHexagon(g2d, hexX, hexY, HEX_SIZE);
			}
		}
		
		g2d.dispose();
	}
	
	/**
	 * Draw single hexagon
	 */
	private static void drawHexagon(Graphics2D g, int centerX, int centerY, int size)
	{
		int[] xPoints = new int[6];
		int[] yPoints = new int[6];
		
		for (int i = 0; i < 6; i++)
		{
			// Vertices sit at 30, 90, 150 degrees and so on, which gives a hexagon with a point at
			// the top and bottom; the int casts truncate toward zero.
			double angle = Math.PI / 3 * i + Math.PI / 6;
			xPoints[i] = centerX + (int)(size * Math.cos(angle));
			yPoints[i] = centerY + (int)(size * Math.sin(angle));
		}
		
		g.drawPolygon(xPoints, yPoints, 6);
	}
	
	/**
	 * Complete futuristic panel renderer
	 */
	public static void renderFuturisticPanel(Graphics2D g, Rectangle rect, boolean animated, long time)
	{
		// Background
		renderFuturisticBackground(g, rect, true);
		
		// Borders
		renderTechBorders(g, rect);
		
		// Corner accents
		renderCornerAccents(g, rect);
		
		// Animated energy pulse if requested
		if (animated)
		{
			// Drawn last so it lies over the borders; it extends up to 4 pixels beyond rect on
			// every side.
			renderEnergyPulse(g, rect, time);
		}
	}
}
