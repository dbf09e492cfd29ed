/*
 * Mixes the voices of a MIDI stream into a PCM block. writeSamples and skipSamples first run the
 * output mixer, which carries streams still fading out, then walk each pending voice, cutting the
 * block at its updateSamples boundary and letting the source update the voice between pieces. For
 * channels with flag 0x4 and a negative envelopeTime, the voice's sample restarts each time a
 * 20-bit phase wraps, and the old stream is crossfaded into the output mixer.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class PcmStreamMixer extends PcmStream implements RSMusicPatchPcmStream
{
	MidiPcmStream source;
	NodeDeque pending;
	PcmStreamMixer2 output;

	PcmStreamMixer(final MidiPcmStream source)
	{
		super();
		this.pending = new NodeDeque();
		this.output = new PcmStreamMixer2();
		this.source = source;
	}

	/**
	 * dest is written from destOff for lenPos samples; len is the end index of the whole piece,
	 * not a length, and is used only by the outgoing stream.
	 */
	private final void mixSamples(final Voice node, final int[] dest, int destOff, int lenPos, int len)
	{
		if ((this.source.channelFlags[node.channel] & 0x4) != 0x0 && node.envelopeTime < 0)
		{
			final int step = this.source.tuningRatio[node.channel] / MathUtil.sampleRate;

			while (true)
			{
				final int count;
				// count is the samples until the phase reaches 1048576, rounded up; with step 1000
				// and timer 1048000 it is 1.
				if ((count = (step + 1048575 - node.portamentoTimer) / step) > lenPos)
				{
					node.portamentoTimer += step * lenPos;
					break;
				}
				node.player.writeSamples(dest, destOff, count);
				destOff += count;
				lenPos -= count;
				node.portamentoTimer += count * step - 1048576;
				// The crossfade lasts sampleRate / 100 samples, capped at 262144 / step, the
				// samples for a quarter phase cycle; at 22050 with step 2048 that gives 128
				// instead of 220.
				int fadeLength = MathUtil.sampleRate / 100;
				final int limit;
				if ((limit = 262144 / step) < fadeLength)
				{
					fadeLength = limit;
				}
				final RawPcmStream previous = node.player;
				// With channel gain 0 the new stream starts at the previous volume; otherwise it
				// starts silent, is repositioned and fades up to that volume.
				if (this.source.channelGain[node.channel] == 0)
				{
					node.player = RawPcmStream.create(node.sample, previous.getPitch(), previous.getVolume(), previous.getPan());
				}
				else
				{
					node.player = RawPcmStream.create(node.sample, previous.getPitch(), 0, previous.getPan());
					this.source.setVoicePosition(node, node.instrument.pitchOffsets[node.key] < 0);
					node.player.fadeTo(fadeLength, previous.getVolume());
				}
				if (node.instrument.pitchOffsets[node.key] < 0)
				{
					node.player.setNumLoops(-1);
				}
				// the previous stream fades out on the output mixer
				previous.fadeOut(fadeLength);
				// The old stream plays on to the end of the piece and is handed to the output
				// mixer only if still active.
				previous.writeSamples(dest, destOff, len - destOff);
				if (previous.isActive())
				{
					this.output.addStream(previous);
				}
			}
		}
		node.player.writeSamples(dest, destOff, lenPos);
	}

	private final void mixSkip(final Voice node, int count)
	{
		if ((this.source.channelFlags[node.channel] & 0x4) != 0x0 && node.envelopeTime < 0)
		{
			final int step = this.source.tuningRatio[node.channel] / MathUtil.sampleRate;
			final int untilWrap = (step + 1048575 - node.portamentoTimer) / step;
			// phase is kept as a 20-bit fraction
			node.portamentoTimer = step * count + node.portamentoTimer & 1048575;
			if (untilWrap <= count)
			{
				if (this.source.channelGain[node.channel] == 0)
				{
					node.player = RawPcmStream.create(node.sample, node.player.getPitch(), node.player.getVolume(), node.player.getPan());
				}
				else
				{
					node.player = RawPcmStream.create(node.sample, node.player.getPitch(), 0, node.player.getPan());
					this.source.setVoicePosition(node, node.instrument.pitchOffsets[node.key] < 0);
				}
				if (node.instrument.pitchOffsets[node.key] < 0)
				{
					node.player.setNumLoops(-1);
				}
				// After a wrap the new stream skips only the samples past the wrap: step 1000,
				// timer 1048000 and count 10 give timer 9424 and count 9.
				count = node.portamentoTimer / step;
			}
		}
		node.player.skipSamples(count);
	}

	@Override
	public final PcmStream fork()
	{
	    // Restarts iteration at the first pending voice, so getNext then continues from it; voices
	    // without a player are skipped.
	    final Voice node;
		if ((node = (Voice)this.pending.first()) == null)
		{
			return null;
        }
		else if (node.player != null)
		{
			return node.player;
        }
		else
		{
			return this.getNext();
        }
	}

	@Override
	public final PcmStream getNext()
	{
        Voice node;
		while ((node = (Voice)this.pending.next()) != null)
		{
			if (node.player != null)
			{
				return node.player;
            }
        }
		return null;
	}

	@Override
	protected final int getChannels()
	{
		return 0;
	}

	@Override
	protected final void writeSamples(final int[] array, int num, int len)
	{
        this.output.writeSamples(array, num, len);
		for (Voice node = (Voice)this.pending.first(); node != null; node = (Voice)this.pending.next())
		{
			if (!this.source.removeFinishedVoice(node))
			{
				// Each node keeps its own cursor. A node's updateSamples counts samples until its next
				// update, and mixVoice returning true ends that node's work for this block.
				int offset = num;
				int remaining = len;
				// Example: 256 samples with updateSamples 100 mix 100, and if mixVoice returns
				// false the loop continues with 156 samples from offset + 100.
				do
				{
					if (remaining <= node.updateSamples)
					{
						this.mixSamples(node, array, offset, remaining, remaining + offset);
						node.updateSamples -= remaining;
						break;
					}
					this.mixSamples(node, array, offset, node.updateSamples, remaining + offset);
					offset += node.updateSamples;
					remaining -= node.updateSamples;
				}
				while (!this.source.mixVoice(node, array, offset, remaining));
			}
		}
	}

	@Override
	protected final void skipSamples(int num)
	{
        this.output.skipSamples(num);
		for (Voice node = (Voice)this.pending.first(); node != null; node = (Voice)this.pending.next())
		{
			if (!this.source.removeFinishedVoice(node))
			{
				int remaining = num;
				do
				{
					if (remaining <= node.updateSamples)
					{
						this.mixSkip(node, remaining);
						node.updateSamples -= remaining;
						break;
					}
					this.mixSkip(node, node.updateSamples);
					remaining -= node.updateSamples;
				}
				while (!this.source.mixVoice(node, (int[]) null, 0, remaining));
			}
		}
	}
}
