/*
 * Builds a panel with a video thumbnail and a labelled link button, and holds the video id and
 * link set through setConfigValue. Setting the video id starts a thumbnail load via
 * YoutubeThumbnails, which fills widget 143160 once the image is cached. A click on button 143141
 * opens the stored link only if it is an http or https address with a host.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import net.runelite.client.util.LinkBrowser;

public class GuideVideoInterface extends WidgetBase
{
	private static String videoId = "";
	private static String linkUrl = "";

	public GuideVideoInterface()
	{
		super(143000);
	}

	/**
	 * The video's thumbnail, centred, with the link button under it.
	 */
	@Override
	public void buildLayout()
	{
		Widget thumbnail = Widget.addSprite(143160, -1);
		thumbnail.width = 270;
		thumbnail.height = 74;
		addChild(143160, 121, 100);
		drawLabelButton(143140, 181, 190, 150, 30, "Open video");
	}

	/**
	 * Five ids per slot, offset from 143020; for example slot 2, field 1 gives 143200 - 180 + 10 +
	 * 1 = 143031.
	 */
	public static int getSlotId(int slotIndex, int fieldIndex)
	{
		return 143200 - 180 + (slotIndex * 5) + fieldIndex;
	}

	public static void setConfigValue(int configId, String value)
	{
		// Config 143161 sets the video id and 143162 the link; any other id is ignored.
		if (configId == 143161)
		{
			videoId = value == null ? "" : value.trim();
			Widget holder = Widget.widgets[143160];
			// An empty id clears the old picture here, because refreshThumbnail and loadThumbnail
			// never clear a sprite themselves.
			if (holder != null && videoId.isEmpty())
			{
				holder.disabledSprite = null;
				holder.enabledSprite = null;
			}
			refreshThumbnail();
		}
		else if (configId == 143162)
		{
			linkUrl = value == null ? "" : value.trim();
		}
	}

	/**
	 * The first call for a new id only starts a download, so a later call is needed to show the
	 * picture.
	 */
	public static void refreshThumbnail()
	{
		if (!videoId.isEmpty())
		{
			YoutubeThumbnails.loadThumbnail(videoId);
		}
	}

	public static boolean openVideoLink(int widgetId)
	{
		// 143141 is the clickable inner rectangle made by drawLabelButton(143140, ...) in
		// buildLayout.
		if (widgetId != 143141)
		{
			return false;
		}

		// Still returns true, so the click counts as handled even when no link is opened.
		if (linkUrl.isEmpty() || !isWebLink(linkUrl))
		{
			return true;
		}

		try
		{
			LinkBrowser.browse(linkUrl);
		}
		catch (Throwable ignored)
		{
		}

		return true;
	}

	private static boolean isWebLink(String url)
	{
		try
		{
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			// A scheme alone is not enough: a value with no host, such as "https:foo", is
			// rejected.
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}

	public static Widget createBox(int widgetIndex, int x, int y, int width, int height)
	{
		Widget container = Widget.addRectangle(widgetIndex, x, y, width, height, true);
		container.actionType = 0;
		return container;
	}

	/**
	 * Uses three consecutive ids: the border, an inner button inset 2 px on each side, and centred
	 * text; for the 150x30 button at (181, 190), the text sits at (256, 200).
	 */
	public final void drawLabelButton(int widgetIndex, int x, int y, int width, int height, String text)
	{
		Widget border = Widget.addRectangle(widgetIndex, width, height, 13214283, 0, true);
		border.actionType = 0;
		addChild(widgetIndex, x, y);

		Widget button = Widget.addRectangle(widgetIndex + 1, width - 4, height - 4, 2766160, 0, true);
		button.actionType = 1;
		// An empty label still gives the button the tooltip "Select".
		button.tooltip = text.isEmpty() ? "Select" : text;
		button.hoverColor = 16765788;
		addChild(widgetIndex + 1, x + 2, y + 2);

		Widget.addText(widgetIndex + 2, 0, 16765788, true, text);
		addChild(widgetIndex + 2, x + (width / 2), y + ((height - 10) / 2));
	}
}
