package unnamed;

import java.util.Random;

/**
 * One voice of a {@link SoundEffect}: a waveform whose pitch and volume follow envelopes, played
 * from {@link #start} for {@link #duration} milliseconds, optionally through an
 * {@link IirAudioFilter}.
 *
 * <p>Format (big-endian, as read by {@link #decode(Buffer)}):
 * <pre>
 *   pitch envelope, as SoundEnvelope.decode reads it:
 *     u8  waveform   1 square, 2 sine, 3 sawtooth, 4 noise; never 0, because SoundEffect reads a
 *                    0 first byte as an empty tone slot
 *     i32 start      frequency in Hz at envelope level 0
 *     i32 end        frequency in Hz at envelope level 65535
 *     u8  n, then n x (u16 time, u16 level)
 *   volume envelope, as SoundEnvelope.readSegments reads it:
 *     u8  n, then n x (u16 time, u16 level)   level 65535 is full scale
 *   u16 duration    milliseconds
 *   u16 start       milliseconds from the start of the effect
 *   u8  zeroStages  IirAudioFilter.stageCounts[0], 0..4
 *   u8  poleStages  IirAudioFilter.stageCounts[1], 0..4
 *   only when zeroStages or poleStages is nonzero (otherwise the tone is unfiltered):
 *     u16 volumes[0], u16 volumes[1]   gain endpoints (attenuation, 1/327.68 dB units)
 *     for channel 0 (zeros) then 1 (poles), for endpoint 0 then 1, for each stage of that channel:
 *       u16 frequency (1/8192 octave above 32.7 Hz), u16 attenuation (1/655.36 dB)
 *     filter envelope, as SoundEnvelope.readSegments reads it: its level / 65536 moves the filter
 *       from endpoint 0 to endpoint 1
 * </pre>
 * Envelope times are fractions of the tone's length out of 65536 (see SoundEnvelope.nextLevel);
 * an envelope holds at least one segment. Samples are 16-bit scale: full volume reaches +-32767.
 */
public class Tone {

    /** Filter coefficients are recomputed from the filter envelope every this many samples. */
    private static final int FILTER_STEP = 128;

    SoundEnvelope pitch;
    SoundEnvelope volume;
    int duration;
    int start;
    IirAudioFilter filter;
    SoundEnvelope filterEnvelope;

    Tone() {
    }

    final void decode(Buffer buffer) {
        pitch = new SoundEnvelope();
        pitch.decode(buffer);
        volume = new SoundEnvelope();
        volume.readSegments(buffer);
        duration = buffer.readUnsignedShort();
        start = buffer.readUnsignedShort();

        int zeroStages = buffer.readUnsignedByte();
        int poleStages = buffer.readUnsignedByte();
        if (zeroStages != 0 || poleStages != 0) {
            filter = new IirAudioFilter();
            filter.stageCounts[0] = zeroStages;
            filter.stageCounts[1] = poleStages;
            filter.volumes[0] = buffer.readUnsignedShort();
            filter.volumes[1] = buffer.readUnsignedShort();
            for (int channel = 0; channel < 2; ++channel) {
                for (int endpoint = 0; endpoint < 2; ++endpoint) {
                    for (int stage = 0; stage < filter.stageCounts[channel]; ++stage) {
                        filter.frequencies[channel][endpoint][stage] = buffer.readUnsignedShort();
                        filter.attenuations[channel][endpoint][stage] = buffer.readUnsignedShort();
                    }
                }
            }
            filterEnvelope = new SoundEnvelope();
            filterEnvelope.readSegments(buffer);
        }
    }

    /**
     * Renders sampleCount samples spanning durationMs, so the sample rate is their ratio.
     */
    final int[] generate(int sampleCount, int durationMs) {
        int[] samples = new int[sampleCount];
        // For example, 22050 samples over 1000 ms gives a rate of 22050 Hz.
        double sampleRate = sampleCount * 1000.0D / durationMs;
        // Fixed seed, so the noise waveform comes out the same every time the tone renders.
        Random noise = new Random(0L);
        double phase = 0.0D;

        // Envelopes step through their segments between calls, so they are reset before each
        // render.
        pitch.resetState();
        volume.resetState();
        for (int i = 0; i < sampleCount; ++i) {
            // Level 0..65535 moves from start to end: start 200, end 400 at level 32768 gives 300
            // Hz.
            int frequency = pitch.start + (int) ((long) (pitch.end - pitch.start) * pitch.nextLevel(sampleCount) >> 16);
            int wave;
            switch (pitch.mode) {
                case 1:
                    // Square: high for the first half of each cycle, low for the second.
                    wave = phase < 0.5D ? 32767 : -32767;
                    break;
                case 2:
                    wave = (int) (Math.sin(phase * 2.0D * Math.PI) * 32767.0D);
                    break;
                case 3:
                    // Sawtooth: rises from -32767 to 32767 as phase goes from 0 to 1.
                    wave = (int) (phase * 65534.0D) - 32767;
                    break;
                case 4:
                    // nextInt(65535) gives 0..65534, so the noise spans -32767..32767.
                    wave = noise.nextInt(65535) - 32767;
                    break;
                default:
                    wave = 0;
            }

            // Scaled by the volume level out of 65536.
            samples[i] = (int) ((long) wave * volume.nextLevel(sampleCount) >> 16);
            // Phase advances by cycles per sample; floor wraps it back into [0, 1), for any sign
            // of frequency.
            phase += frequency / sampleRate;
            phase -= Math.floor(phase);
        }

        if (filter != null) {
            applyFilter(samples, sampleCount);
        }

        return samples;
    }

    /**
     * y[n] = (gain * x[n] + sum zeros[k] * x[n-1-k] - sum poles[k] * y[n-1-k]) >> 16, with the
     * fixed-point coefficients of IirAudioFilter.
     */
    private void applyFilter(int[] samples, int sampleCount) {
        // The input is kept apart because samples fills with output, which the pole terms read
        // back.
        int[] input = samples.clone();
        int zeros = 0;
        int poles = 0;

        filterEnvelope.resetState();
        for (int i = 0; i < sampleCount; ++i) {
            // Read on every sample so the envelope keeps in step, though only every FILTER_STEP-th
            // value is used.
            int level = filterEnvelope.nextLevel(sampleCount);
            // Coefficients are recomputed only every 128 samples and held in between.
            if (i % FILTER_STEP == 0) {
                float factor = level / 65536.0F;
                zeros = filter.computeCoefficients(0, factor);
                poles = filter.computeCoefficients(1, factor);
            }

            long sum = (long) IirAudioFilter.gainFixed * input[i];
            // k < i keeps the first samples from reading before the start, so history there counts
            // as zero.
            for (int k = 0; k < zeros && k < i; ++k) {
                sum += (long) IirAudioFilter.coefsFixed[0][k] * input[i - 1 - k];
            }
            for (int k = 0; k < poles && k < i; ++k) {
                sum -= (long) IirAudioFilter.coefsFixed[1][k] * samples[i - 1 - k];
            }
            // The coefficients are fixed-point with 65536 as one, hence the shift.
            samples[i] = (int) (sum >> 16);
        }
    }
}
