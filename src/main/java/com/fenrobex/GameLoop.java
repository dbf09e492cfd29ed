package com.fenrobex;

import com.fenrobex.util.GameState;

import unnamed.Audio;
import unnamed.CacheArchives;
import unnamed.DevConsole;
import unnamed.FrameLimiter;
import unnamed.LoadingScreen;
import unnamed.MouseHandler;
import unnamed.NanoClock;
import unnamed.TimerTask;

/**
 * The client's loop, on a thread of its own. Game cycles are 20 ms; after the cycles that are due
 * it draws one frame.
 *
 * <p>Per cycle: the counters, the file server's traffic, the plugins' queued work, the sound (songs
 * and effects whose files have come start, the music volume is set), the login in progress (in
 * game, the packets to send), then loading (while it lasts) or the login screen's clicks and keys
 * (in game the typed keys go to the chat), then the interface timers; in game the camera follows
 * the arrow keys, the shown model widgets animate, a right click opens the menu and a left click
 * picks from it or clicks the interfaces; last the mouse press is taken, and the plugins get the
 * events held for the end of the game tick.
 * <p>Per frame: the loading or login screen, or in game the open interfaces, the chat and the
 * menu; then the console; then the frame goes to the canvas.
 */
public final class GameLoop implements Runnable {

    /** Milliseconds of one game cycle. */
    private static final int CYCLE_MS = 20;

    private final FrameLimiter clock = new NanoClock();

    private final StartupLoader loader;

    private final LoadingScreen loadingScreen;

    private final DevConsole console;

    public GameLoop(StartupLoader loader, LoadingScreen loadingScreen, DevConsole console) {
        this.loader = loader;
        this.loadingScreen = loadingScreen;
        this.console = console;
    }

    @Override
    public void run() {
        while (true) {
            // The number of 20 ms cycles now due. When it is zero, only a frame is drawn. After a
            // stall, every due cycle runs before the next frame.
            int cycles = clock.tick(CYCLE_MS, 1);
            Client.instance.cycleDelta = cycles;
            for (int i = 0; i < cycles; i++) {
                cycle();
            }
            frame();
        }
    }

    /**
     * Any state at or above LOGGED_IN counts as in game.
     */
    private static boolean inGame() {
        return Client.instance.gameState >= GameState.LOGGED_IN.state;
    }

    void cycle() {
        Client.tick++;
        Client.cycle++;
        Client.gameCycle++;
        Client.loopCycle++;
        // A false result means the file server connection dropped. reconnect() tries again at most
        // once every 250 cycles, so calling it every cycle is fine.
        if (!CacheArchives.netCache.process()) {
            loader.reconnect();
        }
        Client.instance.getCallbacks().tick();
        Audio.instance.process();
        Client.instance.loginHandler.process();
        if (Client.loading) {
            loader.step();
        }
        if (!Client.loading && !inGame()) {
            loadingScreen.handleKeys();
        } else {
            // In game typed keys go to the chat; while loading nothing reads them, so they do not
            // wait for the login screen.
            while (Client.keyInput.nextKey()) {
                if (inGame()) {
                    Client.instance.typeChat(Client.keyInput.typedChar);
                }
            }
        }
        // A task whose tick() returns true is finished and removed.
        Client.instance.timerTasks.removeIf(TimerTask::tick);
        if (inGame()) {
            Client.instance.moveCamera();
            Client.instance.animateWidgets();
            // 2 is a right click and 1 a left click. A right click opens a new menu even if one is
            // already open.
            if (MouseHandler.clickType == 2) {
                Client.instance.openMenu(MouseHandler.clickX, MouseHandler.clickY);
            } else if (MouseHandler.clickType == 1 && Client.instance.menuOpen) {
                Client.instance.clickMenu(MouseHandler.clickX, MouseHandler.clickY);
            } else if (MouseHandler.clickType == 1) {
                Client.instance.handleClick(MouseHandler.clickX, MouseHandler.clickY);
            }
        }
        // This is cleared every cycle, in game or not. When several cycles run in one pass, only
        // the first one sees the click.
        MouseHandler.clickType = 0;
        // Runs after the click has been taken, at the very end of the cycle.
        Client.instance.getCallbacks().tickEnd();
    }

    private void frame() {
        Client.screenArea.setRaster();
        if (!inGame()) {
            loadingScreen.update();
        } else {
            Client.instance.drawGame();
            Client.instance.drawChat();
            Client.instance.drawMenu();
        }
        // The console is drawn after the game or login screen, so it sits on top of them.
        console.render();
        Client.screenArea.drawFrame();
    }
}
