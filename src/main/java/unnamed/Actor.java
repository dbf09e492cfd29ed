package unnamed;

import net.runelite.api.coords.LocalPoint;

/**
 * A moving figure of the scene (an NPC or a player): where it stands in local units, which way it
 * faces, and the sequences it plays. The primary sequence is the action being performed, the
 * movement sequence the pose (standing, walking); each has its current frame and the cycles
 * spent in that frame.
 */
public abstract class Actor extends Node {

    /**
     * -1 until the actor is given an index.
     */
    public int index = -1;

    /** Local coordinates of the actor's south-west tile corner, Perspective.LOCAL_TILE_SIZE per tile. */
    public int x;
    public int y;

    /** Facing, 0 to 2047. */
    public int orientation;

    /**
     * -1 when no primary sequence is playing.
     */
    public int sequence = -1;
    public int sequenceDelay;
    public int sequenceFrame;
    public int sequenceFrameCycle;

    /**
     * -1 when none is set; the other sequences use the same sentinel.
     */
    public int idleSequence = -1;
    public int movementSequence = -1;
    public int movementFrame;
    public int movementFrameCycle;

    /** Height of the last model built, before decoration. */
    public int defaultHeight = 200;

    /** A temporary recolour, applied while Client.cycle is in [recolourStartCycle, recolourEndCycle). */
    public int recolourStartCycle;
    public int recolourEndCycle;
    /**
     * The recolour values take effect only inside the cycle window above.
     */
    public int recolourHue;
    public int recolourSaturation;
    public int recolourLuminance;
    public int recolourAmount;

    /**
     * Set through setDead; nothing else in this class changes it.
     */
    public boolean dead;

    /**
     * The API's "animation" is the primary sequence, and its "pose animation" is the movement
     * sequence.
     */
    public int getAnimation() {
        return sequence;
    }

    public int getPoseAnimation() {
        return movementSequence;
    }

    public int getAnimationFrame() {
        return sequenceFrame;
    }

    public void setAnimationFrame(int frame) {
        sequenceFrame = frame;
    }

    public int getPoseAnimationFrame() {
        return movementFrame;
    }

    public void setPoseAnimationFrame(int frame) {
        movementFrame = frame;
    }

    public int getAnimationFrameCycle() {
        return sequenceFrameCycle;
    }

    public int getPoseFrameCycle() {
        return movementFrameCycle;
    }

    /** The model as it is shown: the actor keeps no decorations of its own, so it is the built model. */
    public Model2 decorateModel(Model2 model) {
        return model;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getOrientation() {
        return orientation;
    }

    public LocalPoint getLocalLocation() {
        // A new point on every call, built from x and y in local units.
        return new LocalPoint(x, y);
    }
}
