/*
 * Runnable that ticks each non-null channel in the two-slot tracks array; any exception is printed
 * and ends that run.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundPlayer2 implements Runnable, RSSoundSystem {

	public volatile Channel[] tracks = new Channel[2];

	@Override
	public void run() {
		try {
			for (int i = 0; i < 2; ++i) {
				Channel channel;
				if ((channel = this.tracks[i]) != null) {
					channel.tick();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
