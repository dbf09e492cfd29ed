package net.runelite.api;

import java.util.function.Consumer;

/**
 * Static hook from the hiscore plugin to the game-server connection: a look-up request goes to the
 * sender the network layer sets, and the answer comes back as a posted PlayerStatsResponse.
 */
public final class HiScoreBridge
{
    /**
     * volatile so a sender set on the network thread is seen by the plugin's threads.
     */
    private static volatile Consumer<String> sender;

    private HiScoreBridge()
    {
    }

    /**
     * Sets where look-ups are sent; null drops them.
     */
    public static void setSender(Consumer<String> lookupSender)
    {
        sender = lookupSender;
    }

    /**
     * Asks the server for the named player's stats; dropped while no sender is set.
     */
    public static void requestLookup(String name)
    {
        // Read once into a local, so a setSender(null) between the check and the call cannot make
        // the call fail.
        Consumer<String> s = sender;
        if (s != null)
        {
            s.accept(name);
        }
    }
}
