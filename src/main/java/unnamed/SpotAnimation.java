/*
 * Linked-list node for a spot animation on an actor, holding its id, height, cycle and frame; the
 * constructor stores its delay argument as the frame.
 */
package unnamed;

import net.runelite.api.RSActorSpotAnim;

public class SpotAnimation extends LinkedNode implements RSActorSpotAnim {

    public SpotAnimation(final int id, final int height, final int cycle, final int delay) {
        this.id = id;
        this.height = height;
        this.cycle = cycle;
        this.frame = delay;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(final int id) {
        this.id = id;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setHeight(final int height) {
        this.height = height;
    }

    @Override
    public int getFrame() {
        return this.frame;
    }

    @Override
    public void setFrame(final int frame) {
        this.frame = frame;
    }

    @Override
    public int getCycle() {
        return this.cycle;
    }

    @Override
    public void setCycle(final int val) {
        this.cycle = val;
    }

    public int id;
    public int frame;
    /**
     * flags is not covered by the accessors and starts at 0.
     */
    public int flags = 0;
    public int cycle;
    public int height;
}
