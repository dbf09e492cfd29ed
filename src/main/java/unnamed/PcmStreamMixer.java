package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

/**
 * This mixes the notes queued in pending and also plays streams that are fading out through
 * output.
 */
public class PcmStreamMixer extends PcmStream implements RSMusicPatchPcmStream
{
	MidiPcmStream source;
	NodeDeque pending;
	StreamMixer output;

	PcmStreamMixer(final MidiPcmStream source)
	{
		super();
		this.pending = new NodeDeque();
		this.output = new StreamMixer();
		this.source = source;
	}

	/**
	 * len is an end offset into dest, not a count, so the fading stream fills up to it.
	 */
	private final void mixSamples(final MusicPatchNode node, final int[] dest, int destOff, int lenPos, int len)
	{
		if ((this.source.channelFlags[node.channel] & 0x4) != 0x0 && node.releaseState < 0)
		{
			// Phase is a 20-bit fraction, so 1048576 is one full wrap.
			final int step = this.source.channelSpeeds[node.channel] / SoundSystem.sampleRate;

			while (true)
			{
				final int count;
				// This rounds up the samples left until the phase wraps, e.g. step 1000 at phase 0
				// gives 1049.
				if ((count = (step + 1048575 - node.phase) / step) > lenPos)
				{
					node.phase += step * lenPos;
					break;
				}
				node.stream.writeSamples(dest, destOff, count);
				destOff += count;
				lenPos -= count;
				node.phase += count * step - 1048576;
				// The crossfade lasts 10 ms of output, capped at a quarter wrap (262144 / step) so
				// it ends before the next wrap.
				int fadeLength = SoundSystem.sampleRate / 100;
				final int limit;
				if ((limit = 262144 / step) < fadeLength)
				{
					fadeLength = limit;
				}
				final RawPcmStream previous = node.stream;
				if (this.source.channelResets[node.channel] == 0)
				{
					node.stream = RawPcmStream.create(node.sample, previous.getPitch(), previous.getVolume(), previous.getPan());
				}
				else
				{
					node.stream = RawPcmStream.create(node.sample, previous.getPitch(), 0, previous.getPan());
					this.source.restartNode(node, node.patch.loopOffsets[node.noteIndex] < 0);
					node.stream.fadeTo(fadeLength, previous.getVolume());
				}
				if (node.patch.loopOffsets[node.noteIndex] < 0)
				{
					node.stream.setNumLoops(-1);
				}
				// the previous stream fades out on the output mixer
				previous.fadeOut(fadeLength);
				// The old stream is drained up to the end offset. It stays on output only if it is
				// still sounding.
				previous.writeSamples(dest, destOff, len - destOff);
				if (previous.isActive())
				{
					this.output.addStream(previous);
				}
			}
		}
		node.stream.writeSamples(dest, destOff, lenPos);
	}

	private final void mixSkip(final MusicPatchNode node, int count)
	{
		if ((this.source.channelFlags[node.channel] & 0x4) != 0x0 && node.releaseState < 0)
		{
			final int step = this.source.channelSpeeds[node.channel] / SoundSystem.sampleRate;
			final int untilWrap = (step + 1048575 - node.phase) / step;
			// phase is kept as a 20-bit fraction
			node.phase = step * count + node.phase & 1048575;
			if (untilWrap <= count)
			{
				if (this.source.channelResets[node.channel] == 0)
				{
					node.stream = RawPcmStream.create(node.sample, node.stream.getPitch(), node.stream.getVolume(), node.stream.getPan());
				}
				else
				{
					node.stream = RawPcmStream.create(node.sample, node.stream.getPitch(), 0, node.stream.getPan());
					this.source.restartNode(node, node.patch.loopOffsets[node.noteIndex] < 0);
				}
				if (node.patch.loopOffsets[node.noteIndex] < 0)
				{
					node.stream.setNumLoops(-1);
				}
				// After a wrap, only the samples beyond the wrap point are skipped on the new
				// stream.
				count = node.phase / step;
			}
		}
		node.stream.skipSamples(count);
	}

	@Override
	public final PcmStream fork()
	{
	    final MusicPatchNode node;
		// With nothing queued this returns null; otherwise it returns the first node that has a
		// stream.
		if ((node = (MusicPatchNode)this.pending.first()) == null)
		{
			return null;
        }
		else if (node.stream != null)
		{
			return node.stream;
        }
		else
		{
			return this.getNext();
        }
	}

	@Override
	public final PcmStream getNext()
	{
        MusicPatchNode node;
		while ((node = (MusicPatchNode)this.pending.next()) != null)
		{
			if (node.stream != null)
			{
				return node.stream;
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
		for (MusicPatchNode node = (MusicPatchNode)this.pending.first(); node != null; node = (MusicPatchNode)this.pending.next())
		{
			if (!this.source.isNodeDone(node))
			{
				// Each node keeps its own cursor. A node's delay counts samples until its next
				// update, and updateNode returning true ends that node's work for this block.
				int offset = num;
				int remaining = len;
				do
				{
					if (remaining <= node.delay)
					{
						this.mixSamples(node, array, offset, remaining, remaining + offset);
						node.delay -= remaining;
						break;
					}
					this.mixSamples(node, array, offset, node.delay, remaining + offset);
					offset += node.delay;
					remaining -= node.delay;
				}
				while (!this.source.updateNode(node, array, offset, remaining));
			}
		}
	}

	@Override
	protected final void skipSamples(int num)
	{
        this.output.skipSamples(num);
		for (MusicPatchNode node = (MusicPatchNode)this.pending.first(); node != null; node = (MusicPatchNode)this.pending.next())
		{
			if (!this.source.isNodeDone(node))
			{
				int remaining = num;
				do
				{
					if (remaining <= node.delay)
					{
						this.mixSkip(node, remaining);
						node.delay -= remaining;
						break;
					}
					this.mixSkip(node, node.delay);
					remaining -= node.delay;
				}
				while (!this.source.updateNode(node, (int[]) null, 0, remaining));
			}
		}
	}
}
