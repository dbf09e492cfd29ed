package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The keyboard as the game reads it: the typed characters wait in a queue, and each
 * {@link #nextKey()} takes the oldest into {@link #typedChar}; the keys held down are kept by key
 * code.
 */
public class KeyInput extends KeyAdapter {

    /**
     * ArrayDeque is not thread-safe, so both the event thread and nextKey lock on it.
     */
    private final ArrayDeque<Character> typed = new ArrayDeque<>();

    /**
     * A concurrent set, because the AWT event thread writes it while isPressed may run on another
     * thread.
     */
    private final Set<Integer> held = ConcurrentHashMap.newKeySet();

    public char typedChar;

    @Override
    public void keyPressed(KeyEvent e) {
        // Key repeats add the same code again, which the set absorbs.
        held.add(e.getKeyCode());
    }

    @Override
    public void keyReleased(KeyEvent e) {
        held.remove(e.getKeyCode());
    }

    public boolean isPressed(int keyCode) {
        return held.contains(keyCode);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        synchronized (typed) {
            typed.add(e.getKeyChar());
        }
    }

    /** Takes the next typed character into typedChar; false when none is waiting. */
    public boolean nextKey() {
        synchronized (typed) {
            Character next = typed.poll();
            if (next == null) {
                return false;
            }
            // Written only here, on the thread that calls nextKey.
            typedChar = next;
            return true;
        }
    }
}
