/*
 * Runs a blinking fade of one widget while interface 52000 stays open. tick returns true once it
 * finishes, after clearing the widget's alpha and unhiding widget 52014 for mode 2 or 52013 for
 * mode 1.
 */
package unnamed;

import com.fenrobex.Client;

public class TimerTask {
    Widget widget;
    boolean done;
    int ticks;
    int phase;
    int slot;
    int stage;
    private int mode;

    public boolean tick() {
        if (Client.openInterfaceId != 52000) {
            done = true;
        }
        // Work happens only on game cycles divisible by 30; other calls return false even after
        // done is set.
        if (Client.gameCycle % 30 > 0) {
            return false;
        }
        ++ticks;
        if (phase == 1) {
            ++phase;
        }
        if (ticks == 1 && phase == 0) {
            widget.alpha = 0;
            ++phase;
        }
        // Every second active tick ends a stage: alpha is 200 for stages 0–1, 100 for 2–4 and 50
        // for 5–7, dropping to 0 in between, and stage 8 finishes.
        if (phase == 2) {
            if (stage < 2) {
                widget.alpha = 200;
            }
            if (stage >= 2 && stage < 5) {
                widget.alpha = 100;
            }
            if (stage >= 5 && stage < 8) {
                widget.alpha = 50;
            }
            if (stage == 8) {
                done = true;
            }
            ticks = 0;
            phase = 0;
            ++stage;
        }
        if (done) {
            widget.alpha = 0;
            if(mode == 2 )
                Widget.interfaceCache[52014].hidden = false;
            else if(mode == 1)
                Widget.interfaceCache[52013].hidden = false;
            return true;
        }
        return false;
    }

    public TimerTask(final Widget widget, final int slot , final int mode) {
        done = false;
        ticks = 0;
        phase = 0;
        this.slot = 0;
        this.stage = 0;
        this.mode = 0;
        this.widget = widget;
        this.slot = slot;
        this.mode = mode;
        widget.alpha = 200;
    }
}
