/*
 * Plays audio end to end. One test serves a generated cache over a loopback file server, plays
 * song 0 through Audio into a file-backed sound device, and then inspects the WAV it writes. The
 * other plays a sound effect straight into an Audio built over in-memory archives. Both measure
 * how long the produced sound lasts, in samples.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import standin.CacheGenerator;
import standin.FileServer;
import standin.FileSoundDevice;

class AudioTest {

    static {
        // Js5Debug appends to a log in the home directory.
        System.setProperty("user.home", System.getProperty("java.io.tmpdir"));
    }

    @Test
    void theServedSongPlaysThroughTheDeviceForItsLength() throws Exception {
        Path wav = Files.createTempFile("sound", ".wav");
        wav.toFile().deleteOnExit();
        // The sound device writes to the file named by this property, set before Audio is started.
        System.setProperty(FileSoundDevice.FILE_PROPERTY, wav.toString());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the server pick a free port, which getPort then reports.
        try (FileServer server = new FileServer(loopback, 0, CacheGenerator.generate()).start()) {
            Js5NetCache net = new Js5NetCache();
            net.socket = new SocketByteStream(new Socket(loopback, server.getPort()));
            net.requestFile(null, 255, 255, 0, (byte) 0, true);
            Audio audio = Audio.start(net);
            audio.playSong(0, false);
            // Cache responses are pumped until the song starts, and process runs on each pass to
            // move the song forward.
            Js5NetCacheTest.await(net, () -> {
                audio.process();
                return audio.midi.isPlaying();
            });
            Js5NetCacheTest.await(net, () -> !audio.midi.isPlaying());
            Thread.sleep(300);
            net.socket.close();
        }

        // Four half beats at 120 bpm: one second of sound, then a release of a few ms.
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(wav)).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 40 of the 44-byte WAV header holds the data chunk size, which must equal the
        // bytes that follow the header.
        assertEquals(data.limit() - 44, data.getInt(40));
        int first = -1;
        int last = -1;
        // Samples are 16-bit, two bytes each; first and last mark the span of samples that are not
        // silent.
        for (int i = 0; 44 + i * 2 < data.limit(); i++) {
            if (data.getShort(44 + i * 2) != 0) {
                first = first < 0 ? i : first;
                last = i;
            }
        }
        int length = last + 1 - first;
        // 22050 samples is the one second of sound above, and the upper bound allows for the short
        // release.
        assertTrue(first >= 0 && length > 22050 && length < 22500, "sound lasts " + length + " samples");
    }

    @Test
    void anEffectPlaysOnceAtItsOwnRate() {
        Audio audio = new Audio(new Channel(null), SoundEffectTest.archive(new byte[][] {MidiPcmStreamTest.secondLongTone()}),
                SoundEffectTest.archive(), SoundEffectTest.archive(), null);
        audio.playEffect(0);
        audio.process();
        // process drains the queue of pending effects.
        assertTrue(audio.pendingEffects.isEmpty());
        // The tone ends near 22050 inside a 44100-sample window, so it played once and did not
        // repeat to fill the window.
        int end = MidiPcmStreamTest.soundEnd(audio.root, 44100);
        assertTrue(end > 22000 && end <= 22050, "sound ends at " + end);
    }
}
