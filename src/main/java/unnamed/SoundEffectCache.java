/*
 * Loads sound effects and instrument samples on demand and caches the built AudioSample objects in
 * soundCache, keyed by a mix of id and variant. remaining is a one-element budget array shared
 * across calls: a cache miss returns null once it is zero or below. Instrument data is first taken
 * from instrumentCache, or loaded from the instrument archive and cached there, then decoded
 * against the same budget.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundEffectCache implements RSSoundCache {

	Archive effectArchive;
	Archive2 instrumentArchive;
	MusicPatchCache instrumentCache = new MusicPatchCache(256);
	MusicPatchCache soundCache = new MusicPatchCache(256);

	public SoundEffectCache(Archive effectArchive, Archive2 instrumentArchive) {
		this.effectArchive = effectArchive;
		this.instrumentArchive = instrumentArchive;
	}

	final AudioSample loadEffect(int id, int variant, int[] remaining) {
		// ^ binds tighter than |, e.g. id 1, variant 2: (2 ^ 16) | 65536 = 65554.
		long key = variant ^ (id << 4 & '\uffff' | id >>> 12) | id << 16;
		AudioSample cached;
		if((cached = (AudioSample) soundCache.findNode(key)) != null) {
			return cached;
		}
		if(remaining[0] <= 0) {
			return null;
		}

		SoundEffect effect;
		if((effect = SoundEffect.load(effectArchive, id, variant)) == null) {
			return null;
		}

		AudioSample sample = effect.buildSound();
		soundCache.insertNode(sample, key);
		// The budget can drop below zero; only the next miss is refused, not this one.
		remaining[0] -= sample.pcm.length;
		return sample;
	}

	final AudioSample loadInstrument(int id, int variant, int[]remaining) {
		// bit 32 keeps instrument keys apart from sound effect keys in the shared cache
		long key = (variant ^ (id << 4 & '\uffff' | id >>> 12) | id << 16) ^ 0x100000000L;
		AudioSample cached;
		if ((cached = (AudioSample) soundCache.findNode(key)) != null) {
			return cached;
		}

		if (remaining[0] <= 0) {
			return null;
		}

		VorbisSample vorbisSample;
		if ((vorbisSample = (VorbisSample) instrumentCache.findNode(key)) == null) {
			if ((vorbisSample = VorbisSample.load(instrumentArchive, id, variant)) == null) {
				return null;
			}

			instrumentCache.insertNode(vorbisSample, key);
		}

		AudioSample sample;
		// A null decode result returns null without caching anything, so the next call retries the
		// decode.
		if ((sample = vorbisSample.decode(remaining)) == null) {
			return null;
		}

		vorbisSample.release();
		soundCache.insertNode(sample, key);
		return sample;
	}
}
