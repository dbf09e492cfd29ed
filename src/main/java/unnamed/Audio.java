package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The client's audio chain: the device {@link Channel} plays a root {@link PcmStreamMixer2} that
 * holds the {@link MidiPcmStream} for music and a {@link RawPcmStream} per sound effect;
 * {@link SoundPlayer2} ticks the channel every 10 ms on a thread of its own.
 *
 * <p>Songs and effects are read from the file server's archives (effects 7, songs 8, instruments 9,
 * Vorbis samples 10); song and effect ids are group ids, file 0. The archives are read on the
 * client's thread only, in {@link #process()}, which the game loop calls each cycle: it loads what
 * {@link #playSong} and {@link #playEffect} asked for once the files have come.
 */
public final class Audio {

    /** The chain {@link #start} made. */
    public static Audio instance;

    final SoundPlayer2 soundPlayer = new SoundPlayer2();

    final PcmStreamMixer2 root = new PcmStreamMixer2();

    final MidiPcmStream midi = new MidiPcmStream();

    final SoundEffectCache sounds;

    final Archive songArchive;

    final Archive2 instrumentArchive;

    /** Song waiting for its files and instruments; -1 when none. */
    int pendingSong = -1;

    boolean pendingLooping;

    MusicPatch pendingPatch;

    final List<Integer> pendingEffects = new ArrayList<>();

    Audio(Channel channel, Archive effectArchive, Archive songArchive, Archive2 instrumentArchive, Archive2 vorbisArchive) {
        this.sounds = new SoundEffectCache(effectArchive, vorbisArchive);
        this.songArchive = songArchive;
        this.instrumentArchive = instrumentArchive;
        // The device plays the root mixer; the music and each effect are streams added to it.
        channel.setStream(this.root);
        // The channel is track 0 of the player that the ticker drives.
        this.soundPlayer.tracks[0] = channel;
        this.root.addStream(this.midi);
    }

    /**
     * Starts the chain on the default sound device, reading from the archives of netCache, and
     * ticks it from now on. Called once at start-up.
     */
    public static Audio start(Js5NetCache netCache) {
        instance = new Audio(new DevicePcmPlayerProvider().getPlayer(), new CacheGroup(netCache, 7, false),
                new CacheGroup(netCache, 8, false), new CacheGroup(netCache, 9, false), new CacheGroup(netCache, 10, true));
        // A daemon thread, so the ticker does not keep the JVM running on exit.
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "sound");
            thread.setDaemon(true);
            return thread;
        });
        // Runs at a fixed rate every 10 ms, with the first tick at once.
        ticker.scheduleAtFixedRate(instance.soundPlayer, 0, 10, TimeUnit.MILLISECONDS);
        return instance;
    }

    /** Plays song id in place of the current one as soon as it and its instruments are loaded. */
    public void playSong(int id, boolean looping) {
        // A newer request replaces one still pending. The patch is cleared so the next cycle loads
        // the new song.
        this.pendingSong = id;
        this.pendingLooping = looping;
        this.pendingPatch = null;
    }

    /** Plays sound effect id once, as soon as it is loaded. */
    public void playEffect(int id) {
        this.pendingEffects.add(id);
    }

    /** Each client cycle: starts what is loaded by now and sets the music volume. */
    public void process() {
        if (this.pendingSong >= 0) {
            if (this.pendingPatch == null) {
                // Null until the song's files have come; tried again every cycle.
                this.pendingPatch = MusicPatch.load(this.songArchive, this.pendingSong, 0);
            }
            // False until the instruments are loaded; the song stays pending until then.
            if (this.pendingPatch != null && this.midi.preloadSounds(this.pendingPatch, this.instrumentArchive, this.sounds)) {
                this.midi.startSong(this.pendingPatch, this.pendingLooping);
                this.pendingSong = -1;
                this.pendingPatch = null;
            }
        }
        this.pendingEffects.removeIf(id -> {
            // An effect that is not loaded yet stays queued and is tried again next cycle.
            AudioSample sample = this.sounds.loadEffect(id, 0, new int[] {Integer.MAX_VALUE});
            if (sample != null) {
                // The rate is scaled by 256. A sample already at the output rate gets 256; for
                // example, 22050 Hz played at 44100 Hz gives 128.
                this.root.addStream(RawPcmStream.create(sample, sample.baseRate * 256 / MathUtil.sampleRate, 256, 8192));
            }
            return sample != null;
        });
        // Music volume 0..256 is AudioSettings.volume, set by the console's `audio` command.
        this.midi.setPcmStreamVolume(AudioSettings.volume);
    }
}
