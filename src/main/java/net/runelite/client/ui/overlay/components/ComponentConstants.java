package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * Centralized design system constants for overlay components.
 * Cyberpunk theme with neon accents and translucent backgrounds.
 */
public class ComponentConstants
{
	// Layout constants
	public static final int STANDARD_BORDER = 5;
	/**
	 * Default overlay width in pixels.
	 */
	public static final int STANDARD_WIDTH = 140;

	// Color constants - Dark translucent backgrounds
	public static final Color STANDARD_BACKGROUND_COLOR = new Color(8, 12, 22, 230);
	public static final Color BACKGROUND_DARK = new Color(5, 8, 15, 245);
	public static final Color BACKGROUND_ELEVATED = new Color(15, 20, 35, 235);
	public static final Color BACKGROUND_TRANSPARENT = new Color(10, 15, 28, 180);

	// Border colors - Neon accents
	public static final Color DX_BORDER_OUTER = new Color(0, 180, 180, 180);      // Cyan glow outer
	/**
	 * BackgroundComponent draws its inner border, inset by 2, in this colour.
	 */
	public static final Color DX_BORDER_INNER = new Color(0, 255, 255, 100);      // Cyan inner
	public static final Color DX_BORDER_ACCENT = new Color(255, 0, 200, 120);     // Magenta accent

	// Border colors - Category based
	public static final Color BORDER_STANDARD = new Color(50, 70, 100, 150);      // Blue-tinted border
	public static final Color BORDER_FOCUS = new Color(0, 220, 220, 200);         // Cyan focus border
	public static final Color BORDER_WARNING = new Color(255, 150, 0, 180);       // Orange warning
	public static final Color BORDER_DANGER = new Color(255, 50, 80, 180);        // Red danger
	public static final Color BORDER_SUCCESS = new Color(0, 255, 128, 180);       // Green success

	// Glow effect colors
	public static final Color DX_GLOW_CYAN = new Color(0, 255, 255, 50);
	public static final Color DX_GLOW_MAGENTA = new Color(255, 0, 200, 40);
	public static final Color DX_GLOW_PURPLE = new Color(150, 0, 255, 40);
	public static final Color DX_GLOW_GOLD = new Color(255, 215, 0, 45);
	public static final Color DX_GLOW_FIRE = new Color(255, 100, 0, 50);
	public static final Color DX_GLOW_GREEN = new Color(0, 255, 128, 45);
	public static final Color DX_GLOW_BLUE = new Color(30, 144, 255, 50);

	// Pulse animation base colors
	public static final Color GLOW_PULSE_BASE = new Color(0, 255, 255, 30);

	// Corner highlights
	public static final Color DX_CORNER_HIGHLIGHT = new Color(0, 255, 255, 220);  // Cyan corners
	public static final Color DX_CORNER_SHADOW = new Color(150, 0, 255, 100);     // Purple shadow
	public static final Color DX_CORNER_GOLD = new Color(255, 215, 0, 200);       // Gold accent corners

	// Scanline and tech effects
	public static final Color DX_SCANLINE = new Color(0, 255, 255, 10);
	/**
	 * Black at alpha 20 darkens rows instead of tinting them cyan.
	 */
	public static final Color DX_SCANLINE_DARK = new Color(0, 0, 0, 20);
	public static final Color DX_TECH_LINE = new Color(0, 200, 220, 80);
	public static final Color DX_GRID_LINE = new Color(50, 80, 120, 25);
	public static final Color DX_DATA_STREAM = new Color(0, 255, 200, 60);

	// Text colors - Neon hierarchy
	public static final Color TEXT_PRIMARY = new Color(230, 235, 245);           // Near white
	public static final Color TEXT_SECONDARY = new Color(160, 175, 200);         // Muted blue-gray
	public static final Color TEXT_ACCENT = new Color(0, 255, 255);              // Neon cyan accent
	public static final Color TEXT_WARNING = new Color(255, 200, 0);             // Bright amber
	public static final Color TEXT_DANGER = new Color(255, 80, 100);             // Bright red
	public static final Color TEXT_SUCCESS = new Color(0, 255, 150);             // Bright green

	// Progress bar colors
	public static final Color PROGRESS_BG = new Color(15, 20, 35, 200);
	/**
	 * Progress fills are fully opaque (alpha 255) so they stand out against the translucent
	 * PROGRESS_BG.
	 */
	public static final Color PROGRESS_FILL = new Color(0, 200, 200, 255);       // Cyan default
	public static final Color PROGRESS_COMPLETE = new Color(0, 255, 128, 255);   // Neon green
	public static final Color PROGRESS_WARNING = new Color(255, 180, 0, 255);    // Amber
	public static final Color PROGRESS_DANGER = new Color(255, 60, 80, 255);     // Neon red

	// Stat-specific colors - Vibrant neon versions
	public static final Color STAT_HEALTH = new Color(255, 60, 80);              // Neon red
	/**
	 * Each stat colour repeats a neon hue used elsewhere in the theme, so a stat reads the same in
	 * bars and in text.
	 */
	public static final Color STAT_PRAYER = new Color(0, 220, 220);              // Neon cyan
	public static final Color STAT_ENERGY = new Color(255, 200, 0);              // Neon amber
	public static final Color STAT_SPECIAL = new Color(150, 0, 255);             // Neon purple
	public static final Color STAT_XP = new Color(0, 255, 128);                  // Neon green

	// Button colors - Cyber style
	public static final Color BUTTON_BG = new Color(25, 35, 55, 220);
	/**
	 * Button states get brighter and more opaque from hover to active. Disabled drops to alpha 150
	 * so it reads as inactive.
	 */
	public static final Color BUTTON_HOVER = new Color(0, 120, 140, 200);        // Cyan-tinted hover
	public static final Color BUTTON_ACTIVE = new Color(0, 160, 180, 230);       // Bright cyan active
	public static final Color BUTTON_DISABLED = new Color(40, 50, 70, 150);      // Muted

	// Icon generator colors - Tech style
	public static final Color ICON_BG_DEFAULT = new Color(20, 30, 50, 200);
	public static final Color ICON_BG_HOVER = new Color(0, 100, 120, 180);       // Cyan glow
	public static final Color ICON_BG_ACTIVE = new Color(0, 150, 170, 200);

	// Tooltip colors
	public static final Color TOOLTIP_BG = new Color(10, 15, 28, 245);
	public static final Color TOOLTIP_BORDER = new Color(0, 180, 180, 150);
	public static final Color TOOLTIP_TEXT = new Color(220, 230, 245);
}
