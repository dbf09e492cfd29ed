/*
 * Holds the client's palette as static AWT Color constants and has no methods. Every colour is
 * built once when the class loads. Four-argument constructors add an alpha channel from 0 to 255,
 * so glow and overlay entries are translucent copies of opaque base colours. Several fields are
 * assigned another field rather than a new Color, so both names refer to the same object.
 */
package net.runelite.client.ui;

import java.awt.Color;

/**
 * Every member is static, so an instance of this class carries no state.
 */
public class ColorScheme
{
	// Cyberpunk inspired color palette
	// Primary neon colors
	public static final Color DX_NEON_CYAN = new Color(0, 255, 255);
	public static final Color DX_CYAN_PRIMARY = new Color(0, 220, 220);
	public static final Color DX_CYAN_DARK = new Color(0, 140, 150);
	public static final Color DX_CYAN_DARKER = new Color(0, 80, 90);
	/**
	 * Same RGB as DX_NEON_CYAN but with alpha 80 of 255, about 31 percent opaque; the other GLOW
	 * entries in this group follow the same pattern.
	 */
	public static final Color DX_CYAN_GLOW = new Color(0, 255, 255, 80);
	public static final Color DX_CYAN_SOFT = new Color(100, 220, 230);
	public static final Color DX_NEON_MAGENTA = new Color(255, 0, 200);
	public static final Color DX_MAGENTA_SOFT = new Color(200, 80, 180);
	public static final Color DX_MAGENTA_GLOW = new Color(255, 0, 200, 60);
	public static final Color DX_NEON_PURPLE = new Color(150, 0, 255);
	public static final Color DX_PURPLE_SOFT = new Color(130, 80, 200);
	public static final Color DX_PURPLE_GLOW = new Color(150, 0, 255, 50);
	public static final Color DX_ELECTRIC_BLUE = new Color(30, 144, 255);
	public static final Color DX_BLUE_GLOW = new Color(30, 144, 255, 70);
	public static final Color DX_NEON_GREEN = new Color(0, 255, 128);
	public static final Color DX_GREEN_SOFT = new Color(50, 200, 100);
	public static final Color DX_GREEN_GLOW = new Color(0, 255, 128, 60);
	public static final Color DX_NEON_ORANGE = new Color(255, 150, 0);
	public static final Color DX_NEON_YELLOW = new Color(255, 255, 0);
	public static final Color DX_ORANGE_GLOW = new Color(255, 150, 0, 70);
	public static final Color DX_NEON_RED = new Color(255, 50, 80);
	public static final Color DX_RED_GLOW = new Color(255, 50, 80, 60);

	// Gold accent colors
	public static final Color DX_GOLD_PRIMARY = new Color(255, 215, 0);     // Primary gold
	public static final Color DX_GOLD_LIGHT = new Color(255, 235, 80);      // Lighter gold
	public static final Color DX_GOLD_DARK = new Color(200, 160, 0);        // Darker gold
	/**
	 * Alpha 50 of 255 gives roughly 20 percent opacity over whatever lies beneath.
	 */
	public static final Color DX_GOLD_GLOW = new Color(255, 215, 0, 50);    // Gold glow effect

	// Bronze/Copper accent colors
	public static final Color DX_BRONZE_LIGHT = new Color(220, 150, 80);
	public static final Color DX_BRONZE_DARK = new Color(150, 100, 50);
	public static final Color DX_BRONZE_HIGHLIGHT = new Color(240, 180, 100);
	public static final Color DX_COPPER = new Color(200, 130, 70);

	// Neutral shades - dark theme
	public static final Color DARKER_GRAY_COLOR = new Color(5, 10, 18);
	public static final Color DARK_GRAY_COLOR = new Color(10, 18, 28);
	public static final Color MEDIUM_GRAY_COLOR = new Color(20, 35, 50);
	public static final Color LIGHT_GRAY_COLOR = new Color(60, 100, 130);

	// Surface colors for depth layers
	public static final Color SURFACE_PRIMARY = new Color(15, 18, 30);      // Main background
	public static final Color SURFACE_ELEVATED = new Color(22, 26, 42);     // Elevated elements
	/**
	 * Alpha 240 of 255 leaves this overlay almost opaque, unlike the solid SURFACE_PRIMARY and
	 * SURFACE_ELEVATED.
	 */
	public static final Color SURFACE_OVERLAY = new Color(30, 35, 55, 240); // Overlays and modals
	public static final Color TEXT_COLOR = new Color(230, 235, 245);        // Near white for main text
	public static final Color TEXT_SECONDARY = new Color(160, 170, 190);    // Gray-blue for secondary text
	public static final Color TEXT_MUTED = new Color(100, 110, 130);        // Muted text

	// Text accent colors
	public static final Color TEXT_CYAN = DX_NEON_CYAN;
	public static final Color TEXT_GOLD = DX_GOLD_PRIMARY;
	public static final Color TEXT_BRONZE = DX_BRONZE_HIGHLIGHT;

	// Control colors
	public static final Color CONTROL_COLOR = new Color(18, 22, 35);           // Control color
	/**
	 * Each channel rises from CONTROL_COLOR (18,22,35) to hover (30,38,60) to active (40,50,80),
	 * so every interaction state is brighter than the one before.
	 */
	public static final Color CONTROL_HOVER = new Color(30, 38, 60);           // Hover state
	public static final Color CONTROL_ACTIVE = new Color(40, 50, 80);          // Active state

	// Border colors
	public static final Color BORDER_COLOR = new Color(50, 60, 90);
	public static final Color BORDER_HIGHLIGHT = DX_CYAN_DARK;
	/**
	 * Uses the RGB of DX_CYAN_PRIMARY with alpha 60 but is a separate object, so equals against
	 * DX_CYAN_PRIMARY is false because the alpha differs.
	 */
	public static final Color BORDER_GLOW = new Color(0, 220, 220, 60);        // Cyan border glow

	public static final Color DARKER_GRAY_HOVER_COLOR = new Color(20, 25, 40);
	public static final Color DARK_GRAY_HOVER_COLOR = new Color(25, 30, 50);
	/**
	 * The progress colours reuse the neon constants above rather than defining new values.
	 */
	public static final Color PROGRESS_COMPLETE_COLOR = DX_NEON_GREEN;          // Neon green
	public static final Color PROGRESS_ERROR_COLOR = DX_NEON_RED;               // Neon red
	public static final Color PROGRESS_INPROGRESS_COLOR = DX_NEON_ORANGE;       // Neon orange
	public static final Color PROGRESS_BACKGROUND = new Color(20, 25, 40, 200);

	// Button state colors for interactive elements
	public static final Color BUTTON_PRIMARY = new Color(0, 150, 150);          // Cyan-tinted primary button
	/**
	 * Hover raises each non-zero channel of BUTTON_PRIMARY by 30, from 150 to 180.
	 */
	public static final Color BUTTON_PRIMARY_HOVER = new Color(0, 180, 180);
	public static final Color BUTTON_SECONDARY = new Color(50, 55, 80);
	public static final Color BUTTON_SECONDARY_HOVER = new Color(70, 75, 100);
	public static final Color BUTTON_DANGER = new Color(180, 50, 60);
	public static final Color BUTTON_SUCCESS = new Color(50, 160, 80);

	/**
	 * These entries alias the neon green, gold and cyan constants.
	 */
	public static final Color GRAND_EXCHANGE_PRICE = DX_NEON_GREEN;        // Neon green
	public static final Color GRAND_EXCHANGE_ALCH = DX_GOLD_PRIMARY;       // Gold
	public static final Color GRAND_EXCHANGE_LIMIT = DX_CYAN_PRIMARY;      // Cyan

	// Scrollbar colors
	public static final Color SCROLL_TRACK_COLOR = new Color(12, 15, 25);
	/**
	 * Has the same RGB as BORDER_COLOR but is a distinct instance; equals between the two is true,
	 * while == is false.
	 */
	public static final Color SCROLL_THUMB_COLOR = new Color(50, 60, 90);
	public static final Color SCROLL_THUMB_HOVER = new Color(70, 85, 120);

	// Gradient colors for backgrounds
	public static final Color GRADIENT_TOP = new Color(8, 10, 20);
	public static final Color GRADIENT_BOTTOM = new Color(18, 22, 40);
	/**
	 * Alphas of 30 and 20 keep these accent gradients faint when painted over GRADIENT_TOP and
	 * GRADIENT_BOTTOM.
	 */
	public static final Color GRADIENT_ACCENT_START = new Color(0, 150, 150, 30);
	public static final Color GRADIENT_ACCENT_END = new Color(100, 0, 150, 20);

	// Effect colors
	public static final Color GLOW_CYAN = new Color(0, 255, 255, 40);
	public static final Color GLOW_MAGENTA = new Color(255, 0, 200, 30);
	public static final Color GLOW_PURPLE = new Color(150, 0, 255, 30);
	public static final Color GLOW_GOLD = new Color(255, 215, 0, 35);
	/**
	 * Alpha 8 of 255 is about 3 percent opacity, so a single line of this colour barely shows.
	 */
	public static final Color SCANLINE_COLOR = new Color(0, 255, 255, 8);
	public static final Color TECH_LINE_COLOR = new Color(0, 200, 200, 40);

	// Grid pattern colors
	public static final Color GRID_LINE_COLOR = new Color(50, 60, 90, 30);

	/**
	 * This field is not final, so any code can reassign it, and readers get whatever value it
	 * holds at the time they read it.
	 */
	public static Color BRAND_ORANGE = DX_NEON_CYAN; // Cyan despite the name
	/**
	 * Built from fixed RGB values rather than from BRAND_ORANGE, so reassigning BRAND_ORANGE does
	 * not change this colour.
	 */
	public static final Color BRAND_ORANGE_TRANSPARENT = new Color(0, 255, 255, 100);

	// Special effect colors
	public static final Color DX_FIRE_ORANGE = new Color(255, 120, 0);
	/**
	 * Same RGB as DX_FIRE_ORANGE with alpha 120, about 47 percent opaque.
	 */
	public static final Color DX_FIRE_GLOW = new Color(255, 120, 0, 120);
}
