package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2 {

    /**
     * Per-key sound shaping, as MidiPcmStream reads it (the names are older than that use):
     * patchData and patchIndex are the volume and release envelopes, (time byte, level) pairs with
     * level 64 as unity; tickCount is the decay rate; pitch, sampleRate and volume scale the speed
     * of the decay, volume envelope and release envelope by key; startTick, endTick and loopCount
     * are the vibrato depth, rate and delay.
     */
    byte[] patchData;
    byte[] patchIndex;
    int tickCount;
    int sampleRate;
    int volume;
    int pitch;
    int startTick;
    int endTick;
    int loopCount;

    MusicPatchNode() {

    }
}
