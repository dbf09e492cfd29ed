package net.runelite.client.plugins.hdtoggle;

/**
 * Session-disable flag for 117HD, held statically so other plugins can read it.
 *
 * HdTogglePlugin flips the value via {@link #setSessionDisabled(boolean)}; other
 * plugins should only read it via {@link #isSessionDisabled()}.
 */
public final class HdToggleState
{
	// volatile: written and read from different threads.
	private static volatile boolean sessionDisabled = false;

	/**
	 * Holds only static state, so it is never instantiated.
	 */
	private HdToggleState()
	{
	}

	/** True once 117HD has been switched off for this session. */
	public static boolean isSessionDisabled()
	{
		return sessionDisabled;
	}

	/** Set by HdTogglePlugin when the player issues ::hdoff / ::hdon. */
	public static void setSessionDisabled(boolean disabled)
	{
		// Nothing persists this value, so it resets to false when the client restarts.
		sessionDisabled = disabled;
	}
}
