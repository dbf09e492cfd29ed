/*
 * Decodes a sound effect of up to ten tones plus loop points, in milliseconds, from a buffer and
 * renders it to signed 8-bit PCM at 22050 samples per second. load reads the bytes from an archive
 * and constructs the effect. buildSound mixes every present tone into one array sized to the
 * latest tone end, then wraps it with loop bounds converted to samples.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {
	Tone[] tones = new Tone[10];
	int loopStart;
	int loopEnd;

	private SoundEffect(Buffer buffer) {
		for (int i = 0; i < 10; ++i) {
			// A zero byte marks an absent tone slot; a nonzero byte is the tone's own first byte,
			// so the offset steps back before decoding.
			if (buffer.readUnsignedByte() != 0) {
				buffer.offset--;
				tones[i] = new Tone();
				tones[i].decode(buffer);
			}
		}

		loopStart = buffer.readUnsignedShort();
		loopEnd = buffer.readUnsignedShort();
	}

	public final AudioSample buildSound() {
		byte[] samples = mixTones();
		// Milliseconds become samples, e.g. a loopStart of 100 gives 100 * 22050 / 1000 = 2205.
		return new AudioSample(samples, loopStart * 22050 / 1000, loopEnd * 22050 / 1000);
	}

	private byte[] mixTones() {
		int length = 0;
		for (int index = 0; index < 10; ++index) {
			if (tones[index] != null && tones[index].duration + tones[index].start > length) {
				length = tones[index].duration + tones[index].start;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			byte[] mixed = new byte[length * 22050 / 1000];

			for (int index = 0; index < 10; ++index) {
				if (tones[index] != null) {
					int sampleCount = tones[index].duration * 22050 / 1000;
					int offset = tones[index].start * 22050 / 1000;
					Tone tone = tones[index];
					int[] toneSamples = tone.generate(sampleCount, tone.duration);

					for (int s = 0; s < sampleCount; ++s) {
						int value = (toneSamples[s] >> 8) + mixed[s + offset];
						// clamp to the signed byte range
						if (((value + 128) & ~0xff) != 0) {
							// value >> 31 is -1 when negative and 0 otherwise, so XOR with 0x7f
							// yields -128 or 127.
							value = value >> 31 ^ 0x7f;
						}

						mixed[s + offset] = (byte) value;
					}
				}
			}

			return mixed;
		}
	}

	public static SoundEffect load(Archive archive, int fileId, int subId) {
		byte[] data;
		if ((data = archive.readFile(fileId, subId)) == null) {
			return null;
		} else {
			return new SoundEffect(new Buffer(data));
		}
	}

	@Override
	public RSRawSound toRawAudioNode() {
		return buildSound();
	}
}
