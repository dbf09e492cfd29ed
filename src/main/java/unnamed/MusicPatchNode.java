package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2 {

    /**
     * Raw patch bytes are kept with their index table; timing, pitch and loop fields are set by
     * the code that builds this node.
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
