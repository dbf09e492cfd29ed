/*
 * Serves a cache from CacheGenerator through a FileServer on loopback and connects the static
 * CacheArchives.netCache to it. The test then waits until each kind of file arrives and, where the
 * wait reads it, decodes: an item sprite, a font, a model, item and sequence configs, a sound
 * effect and a song. It ends by preloading the song's instruments and sounds. The socket is closed
 * and cleared at the end, since the network cache is static state.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;
import java.net.InetAddress;
import java.net.Socket;
import org.junit.jupiter.api.Test;
import standin.CacheGenerator;
import standin.FileServer;

class StandInCacheTest {

    static {
        // Js5Debug appends to a log in the home directory.
        System.setProperty("user.home", System.getProperty("java.io.tmpdir"));
    }

    @Test
    void theGeneratedCacheReadsBackOverLoopback() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system choose a free port, which getPort reads back. The try block
        // closes the server afterwards.
        try (FileServer server = new FileServer(loopback, 0, CacheGenerator.generate()).start()) {
            Js5NetCache net = CacheArchives.netCache;
            net.socket = new SocketByteStream(new Socket(loopback, server.getPort()));
            Archive spriteArchive = Archives.spriteArchive;
            CacheGroup effectArchive = new CacheGroup(net, CacheGenerator.SOUND_EFFECT, false);
            net.requestFile(null, 255, 255, 0, (byte) 0, true);

            // Each kind of file arrives and, where the await reads it, decodes.
            Js5NetCacheTest.await(net, () -> ItemDefLoader.loadSprite(2360) != null);
            Js5NetCacheTest.await(net, () -> FontCache.loadFont(spriteArchive, Archives.fontArchive, 1) != null);
            Js5NetCacheTest.await(net, () -> Model.getModel(0) != null);
            Js5NetCacheTest.await(net, () -> CacheArchives.configArchive.isFileReady(Js5ConfigType.ITEM, 2));
            Js5NetCacheTest.await(net, () -> CacheArchives.configArchive.isFileReady(Js5ConfigType.SEQUENCE, 1));
            Js5NetCacheTest.await(net, () -> effectArchive.isFileReady(0, 0));
            CacheGroup songs = new CacheGroup(net, CacheGenerator.SONG, false);
            CacheGroup instruments = new CacheGroup(net, CacheGenerator.INSTRUMENT, false);
            Js5NetCacheTest.await(net, () -> songs.isFileReady(0, 0));
            MusicPatch song = MusicPatch.load(songs, 0, 0);
            MidiPcmStream midi = new MidiPcmStream();
            SoundEffectCache sounds = new SoundEffectCache(effectArchive, null);
            // Waits until preloadSounds reports true for the song with these instruments and
            // effects.
            Js5NetCacheTest.await(net, () -> midi.preloadSounds(song, instruments, sounds));
            // Closing and clearing the socket keeps the static network cache from holding this
            // connection after the server closes.
            net.socket.close();
            net.socket = null;
        }
    }
}
