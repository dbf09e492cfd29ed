package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.js5.util.Js5ConfigType;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.Socket;
import org.junit.jupiter.api.Test;
import standin.CacheGenerator;
import standin.FileServer;
import standin.SpriteWriter;

class StandInCacheTest {

    static {
        // Js5Debug appends to a log in the home directory.
        System.setProperty("user.home", System.getProperty("java.io.tmpdir"));
    }

    @Test
    void theGeneratedCacheReadsBackOverLoopback() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (FileServer server = new FileServer(loopback, 0, CacheGenerator.generate()).start()) {
            Js5NetCache net = CacheArchives.netCache;
            net.socket = new SocketByteStream(new Socket(loopback, server.getPort()));
            Archive spriteArchive = Archives.spriteArchive;
            CacheGroup effectArchive = new CacheGroup(net, CacheGenerator.SOUND_EFFECT, false);
            net.requestFile(null, 255, 255, 0, (byte) 0, true);

            Js5NetCacheTest.await(net, () -> ItemDefLoader.loadSprite(2360) != null);
            assertEquals(360, ItemDefLoader.getSpriteWidth(2360));
            assertEquals(460, ItemDefLoader.getSpriteHeight(2360));

            Js5NetCacheTest.await(net, () -> FontCache.loadFont(spriteArchive, Archives.fontArchive, 1) != null);
            Font2 font = FontCache.loadFont(spriteArchive, Archives.fontArchive, 1);
            FontMetrics awt = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
                    .getFontMetrics(SpriteWriter.FONTS[1]);
            assertEquals(awt.getAscent() + awt.getDescent(), font.lineHeight);
            assertEquals(awt.charWidth('O') + awt.charWidth('k'), font.getTextWidth("<col=ff0000>Ok"));

            Js5NetCacheTest.await(net, () -> Model.getModel(0) != null);
            Model box = Model.getModel(0);
            assertEquals(12, box.faceCount);
            assertEquals(-64, box.verticesY[0]);

            Js5NetCacheTest.await(net, () -> CacheArchives.configArchive.isFileReady(Js5ConfigType.ITEM, 2));
            assertEquals("Rope", ItemDefinition.getDefinition(2).getName());

            Js5NetCacheTest.await(net, () -> CacheArchives.configArchive.isFileReady(Js5ConfigType.SEQUENCE, 1));
            assertArrayEquals(new int[] {0, 1}, SequenceDefinition.fetchSequence(1).frameIds);

            Js5NetCacheTest.await(net, () -> effectArchive.isFileReady(0, 0));
            assertEquals(300 * 22050 / 1000, SoundEffect.load(effectArchive, 0, 0).buildSound().pcm.length);

            // Four notes of half a beat at 120 bpm: the song sounds for one second, then its release.
            CacheGroup songs = new CacheGroup(net, CacheGenerator.SONG, false);
            CacheGroup instruments = new CacheGroup(net, CacheGenerator.INSTRUMENT, false);
            Js5NetCacheTest.await(net, () -> songs.isFileReady(0, 0));
            MusicPatch song = MusicPatch.load(songs, 0, 0);
            MidiPcmStream midi = new MidiPcmStream();
            SoundEffectCache sounds = new SoundEffectCache(effectArchive, null);
            Js5NetCacheTest.await(net, () -> midi.preloadSounds(song, instruments, sounds));
            PcmStreamMixer2 mixer = new PcmStreamMixer2();
            mixer.addStream(midi);
            midi.startSong(song, false);
            int end = MidiPcmStreamTest.soundEnd(mixer, 44100);
            assertTrue(end > 22050 && end < 22500, "sound ends at " + end);
            net.socket.close();
            net.socket = null;
        }
    }
}
