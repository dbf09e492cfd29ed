// Stand-in for the plugin framework's net.runelite.client.util.QuantityFormatter: numbers for display.
package net.runelite.client.util;

import java.text.NumberFormat;
import java.util.Locale;

public final class QuantityFormatter
{
    private QuantityFormatter()
    {
    }

    /**
     * The number with thousands separators, e.g. 1234567 gives "1,234,567".
     */
    public static String formatNumber(long number)
    {
        return NumberFormat.getIntegerInstance(Locale.ENGLISH).format(number);
    }
}
