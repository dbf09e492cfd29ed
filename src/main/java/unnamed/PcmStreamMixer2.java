/*
 * Mixes child PCM streams into one output and fires scheduled sources at exact sample positions.
 * writeSamples and skipSamples split each request at the next due event, process the children up
 * to it, then ask the due ScheduledSource for its next offset and re-sort or drop it.
 * sampleOffset2 counts samples consumed since the last rebase, which is the base every eventSample
 * is measured from.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public class PcmStreamMixer2 extends PcmStream implements RSPcmStreamMixer {
  NodeDeque2 activeStreams;
  NodeDeque2 scheduledStreams;
  int sampleOffset2 = 0;
  /**
   * Time of the last node of scheduledStreams, which is the soonest one; -1 means nothing is
   * scheduled, so blocks are never split.
   */
  int nextEventSample = -1;

  public PcmStreamMixer2() {
    this.activeStreams = new NodeDeque2();
    this.scheduledStreams = new NodeDeque2();
  }

  public final synchronized void addStream(PcmStream stream) {
    this.activeStreams.appendNode(stream);
  }

  public final void addSample(PcmStream stream) {
    this.addStream(stream);
  }

  public final synchronized void resetStream(PcmStream stream) {
    stream.unlinkNode();
  }

  /**
   * With sampleOffset2 = 100 and events at 100 and 250, the events become 0 and 150 and the offset
   * resets to 0.
   */
  private void rebaseSchedule() {
    if (this.sampleOffset2 > 0) {
      for (ScheduledSource pcmstreamsample = (ScheduledSource)this.scheduledStreams.startFromLast(); pcmstreamsample != null; pcmstreamsample = (ScheduledSource)this.scheduledStreams.nextNode()) {
        pcmstreamsample.eventSample -= this.sampleOffset2;
      }

      this.nextEventSample -= this.sampleOffset2;
      this.sampleOffset2 = 0;
    }

  }

  private void insertSchedule(LinkedNode node2, ScheduledSource node) {
    LinkedNode scheduledstream;
    // Walks toward the front past every entry due no later than the new one, keeping the soonest
    // entry at the end.
    for(scheduledstream = node2; this.scheduledStreams.sentinel != scheduledstream && ((ScheduledSource)scheduledstream).eventSample <= node.eventSample; scheduledstream = scheduledstream.previous) {
    }
    NodeDeque2.insertAfter(node, scheduledstream);
    this.nextEventSample = ((ScheduledSource)this.scheduledStreams.sentinel.previous).eventSample;
  }

  private void removeSchedule(ScheduledSource stream) {
    stream.unlinkNode();
    LinkedNode linknode;
    if ((linknode = this.scheduledStreams.sentinel.previous) == this.scheduledStreams.sentinel) {
      this.nextEventSample = -1;
    } else {
      this.nextEventSample = ((ScheduledSource)linknode).eventSample;
    }

  }

  @Override
  public final PcmStream fork() {
    return (PcmStream)this.activeStreams.startFromLast();
  }

  @Override
  public final PcmStream getNext() {
    return (PcmStream)this.activeStreams.nextNode();
  }

  @Override
  protected final int getChannels() {
    return 0;
  }

  @Override
  public final synchronized void writeSamples(int[] nextStreamSample, int nextEventOffset, int length) {
    int d;
    do {
      if (this.nextEventSample < 0) {
        this.mixStreams(nextStreamSample, nextEventOffset, length);
        return;
      }

      // The strict < sends an event landing exactly on the block's end through the loop, e.g.
      // offset 0, event 100, length 100: d = 100 and the source is rescheduled before returning.
      if (length + this.sampleOffset2 < this.nextEventSample) {
        this.sampleOffset2 += length;
        this.mixStreams(nextStreamSample, nextEventOffset, length);
        return;
      }

      // E.g. offset 40, event 100, length 256: mix 60 samples, then continue with 196 more at
      // nextEventOffset + 60.
      d = this.nextEventSample - this.sampleOffset2;
      this.mixStreams(nextStreamSample, nextEventOffset, d);
      nextEventOffset += d;
      length -= d;
      this.sampleOffset2 += d;
      this.rebaseSchedule();
      ScheduledSource toschedule = (ScheduledSource)this.scheduledStreams.startFromLast();
      synchronized(toschedule) {
        int n;
        // After rebasing, the due source sits at 0, so the offset it returns counts from now; a
        // negative one drops it from the schedule.
        if ((n = toschedule.nextSampleOffset()) < 0) {
          toschedule.eventSample = 0;
          this.removeSchedule(toschedule);
        } else {
          toschedule.eventSample = n;
          this.insertSchedule(toschedule.previous, toschedule);
        }
      }
    } while(length != 0);

  }

  private void mixStreams(int[] samples, int offset, int length) {
    PcmStream node;
    for(node = (PcmStream)this.activeStreams.startFromLast(); node != null; node = (PcmStream)this.activeStreams.nextNode()) {
      node.readSamples(samples, offset, length);
    }

  }

  @Override
  public final synchronized void skipSamples(int length) {
    // Same event splitting as writeSamples, with the children skipping samples instead of mixing
    // them.
    do {
      if (this.nextEventSample < 0) {
        this.skipStreams(length);
        return;
      }

      if (this.sampleOffset2 + length < this.nextEventSample) {
        this.sampleOffset2 += length;
        this.skipStreams(length);
        return;
      }

      int d = this.nextEventSample - this.sampleOffset2;
      this.skipStreams(d);
      length -= d;
      this.sampleOffset2 += d;
      this.rebaseSchedule();
      ScheduledSource toschedule = (ScheduledSource)this.scheduledStreams.startFromLast();
      synchronized(toschedule) {
        int n;
        if ((n = toschedule.nextSampleOffset()) < 0) {
          toschedule.eventSample = 0;
          this.removeSchedule(toschedule);
        } else {
          toschedule.eventSample = n;
          this.insertSchedule(toschedule.previous, toschedule);
        }
      }
    } while(length != 0);

  }

  private void skipStreams(int length) {
    PcmStream node;
    for(node = (PcmStream)this.activeStreams.startFromLast(); node != null; node = (PcmStream)this.activeStreams.nextNode()) {
      node.skipSamples(length);
    }

  }

  @Override
  public void addSubStream(RSPcmStream stream) {
    this.addStream((PcmStream)stream);
  }
}
