/*
 * Downloads video thumbnails on daemon threads and shows a cached one in widget 143160. A call for
 * an uncached id starts at most one download; the picture appears only on a later call, once the
 * download has stored it in the cache. Ids whose download fails are never retried.
 */
package unnamed;

import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class YoutubeThumbnails
{
	private static final Map<String, Sprite> thumbnailCache = new ConcurrentHashMap<>();
	private static final Set<String> pendingIds = ConcurrentHashMap.newKeySet();
	private static final Set<String> failedIds = ConcurrentHashMap.newKeySet();

	private YoutubeThumbnails()
	{
	}

	public static void loadThumbnail(String videoId)
	{
		Widget holder = Widget.widgets[143160];
		if (holder == null)
		{
			return;
		}

		Sprite sprite = null;
		if (videoId != null && !videoId.isEmpty())
		{
			Sprite cached = thumbnailCache.get(videoId);
			if (cached != null)
			{
				sprite = cached;
			}
			else if (failedIds.contains(videoId) || !pendingIds.add(videoId))
			{
				sprite = null;
			}
			else
			{
				// Downloaded in the background; a later call picks it up from the cache
				Thread loader = new Thread(() ->
				{
					try
					{
						// The whole cache is emptied when it reaches 40 entries, so any earlier
						// thumbnail may need to be downloaded again.
						if (thumbnailCache.size() >= 40)
						{
							thumbnailCache.clear();
						}

						Sprite loaded = new Sprite(new URL("https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg"), 270, 74);
						// An image with a zero dimension counts as a failure, just as an exception
						// does.
						if (loaded.width > 0 && loaded.height > 0)
						{
							thumbnailCache.put(videoId, loaded);
						}
						else
						{
							failedIds.add(videoId);
						}
					}
					catch (Throwable ignored)
					{
						failedIds.add(videoId);
					}
					finally
					{
						// Runs on every outcome, so the id is not left pending and a later call
						// can read the cache.
						pendingIds.remove(videoId);
					}
				}, "YoutubeThumb-" + videoId);
				loader.setDaemon(true);
				loader.start();
			}
		}

		if (sprite == null)
		{
			// The holder keeps whatever sprite it had before, whether the download is pending or
			// has failed.
			return;
		}

		holder.disabledSprite = sprite;
		holder.enabledSprite = sprite;
		holder.hasSprite = true;
		holder.width = 270;
		holder.height = 74;
	}
}
