// Stand-in for the plugin framework's net.runelite.client.util.Text: text helpers.
package net.runelite.client.util;

public final class Text
{
    private Text()
    {
    }

    /**
     * Removes every game markup tag ("<col=ff0000>", "</col>", "<img=2>" ...) from the text.
     */
    public static String removeTags(String text)
    {
        return text.replaceAll("<[^>]*>", "");
    }
}
