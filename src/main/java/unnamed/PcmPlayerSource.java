/*
 * Exposes a Channel through getPlayer, extending the RuneLite device PCM player provider.
 */
package unnamed;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public interface PcmPlayerSource extends RSDevicePcmPlayerProvider {

    Channel getPlayer();

}
