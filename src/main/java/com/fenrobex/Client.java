package com.fenrobex;

import com.fenrobex.model.content.StatusBars;
import com.fenrobex.util.GameState;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import net.runelite.api.ChatMessageType;
import net.runelite.api.ItemComposition;
import net.runelite.api.HiScoreBridge;
import net.runelite.api.MenuEntry;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.CommandExecuted;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginHost;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSIterableNodeHashTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import unnamed.AccountStore;
import unnamed.Audio;
import unnamed.CacheArchives;
import unnamed.Camera;
import unnamed.ComponentRasterProvider;
import unnamed.DevConsole;
import unnamed.Drawing;
import unnamed.DynamicModel;
import unnamed.Font2;
import unnamed.ItemDefinition;
import unnamed.KeyInput;
import unnamed.LoadingScreen;
import unnamed.LoginHandler;
import unnamed.MouseHandler;
import unnamed.NpcDefinition;
import unnamed.PacketSender;
import unnamed.ParamMap;
import unnamed.Player;
import unnamed.Preferences;
import unnamed.Scene;
import unnamed.SequenceDefinition;
import unnamed.Sprite;
import unnamed.TileItem;
import unnamed.TimerTask;
import unnamed.VarBitDefinition;
import unnamed.Widget;

/**
 * The game client: the program's state, its start and its loop.
 *
 * <p>Widget conditions: a widget is enabled when each of its conditions holds. Condition i
 * compares the value of the widget's script i ({@link #runScript}) with {@code conditionValues[i]}
 * by {@code conditionTypes[i]}: 1 equal, 2 at least, 3 at most, 4 not equal. Script i of a widget
 * is {@code scripts[i]}, the id of the varp it reads.
 */
public class Client implements net.runelite.api.Client {

    private static final Logger logger = LoggerFactory.getLogger(Client.class);

    public static Client instance;

    /** The component the game draws on; fonts are measured against it. */
    public static Component gameComponent;

    public static ComponentRasterProvider screenArea;

    // ---- size of the canvas and the viewport ----

    public static int canvasWidth = 765;
    public static int canvasHeight = 503;
    public static boolean useViewport;
    public int viewportWidth = 512;
    public int viewportHeight = 334;
    public int viewportXOffset = 4;
    public boolean resizedLayout;

    // ---- counters, advanced by the loop ----

    /** Game cycles: the login screen's cursor blinks on it. */
    public static int tick;
    /** Game cycles: the console caret and NPC flashing run on it. */
    public static int cycle;
    /** Game cycles for the interface timers. */
    public static int gameCycle;
    /** Game cycles, as the interface renderer counts them. */
    public static int loopCycle;
    /** Cycles run in the last frame. */
    public int cycleDelta;

    // ---- state ----

    public static boolean loading;
    public int gameState = GameState.LOADING.state;
    public int loadingProgress;
    public String loadingText = "";
    public boolean unlockedFps;
    /** Frame period in nanoseconds when the frame rate is unlocked; 0 draws as fast as cycles allow. */
    public long unlockedFpsTarget;
    public boolean gpu;
    public boolean interpolateNpcAnimations = true;
    /** The plugin host's hooks, handed over when the host starts; until then events go to no plugin. */
    public Callbacks callbacks = new Callbacks(new EventBus(), new OverlayManager(), new ClientThread());

    // ---- input ----

    public static KeyInput keyInput = new KeyInput();

    // ---- login screen ----

    public int loginField;
    public String username = "";
    public String password = "";
    public boolean rememberMe;
    public String loginMessageTop = "";
    public String loginMessageBottom = "";
    public static boolean accountsShown;
    public final LoginHandler loginHandler = new LoginHandler(this);
    public final AccountStore accountStore = new AccountStore();
    /** The third argument of the last {@link #login}; its meaning is not settled yet. */
    public boolean loginFlag;

    // ---- fonts, loaded at start ----

    public static Font2 smallFont;
    public static Font2 regularFont;
    public static Font2 boldFont;
    public static Font2 largeFont;
    /** The font item icons draw their amounts with. */
    public static Font2 chatbox;
    public static Font2 loginFont;
    /** The developer console's font. */
    public static Font2 font;

    // ---- outgoing packets: one sender under the names its callers use ----

    public static final PacketSender packetSender = new PacketSender();
    /**
     * One sender under three names; all of them refer to the same object.
     */
    public static final PacketSender actionSender = packetSender;
    public static final PacketSender commandSender = packetSender;

    // ---- variables ----

    /** bitMasks[n] has the low n + 1 bits set. */
    public static final int[] bitMasks = new int[32];

    static {
        for (int i = 0; i < bitMasks.length; i++) {
            // The shift is done in long. For i = 31, 1L << 32 minus 1, cast to int, is -1 with all
            // 32 bits set, where an int shift by 32 would shift by 0 and give 0. bitMasks[0] is 1
            // and bitMasks[4] is 31.
            bitMasks[i] = (int) ((1L << (i + 1)) - 1);
        }
    }

    /** The player variables (varps), by id, under the names callers use. */
    public final int[] varps = new int[20000];
    /**
     * variables is the same array as varps, so a write under either name shows under both. Writing
     * to it directly skips what setVarp applies and posts.
     */
    public final int[] variables = varps;
    public final int[] clientValues = new int[1000];
    public boolean flagEnabled;
    public int firstFlagValue;
    public int secondFlagValue;
    public int thirdFlagValue;

    /** The player's preferences, under the names callers use. */
    public final Preferences preferences = new Preferences();
    public final Preferences settings = preferences;
    public final Preferences settingsStore = preferences;
    public int sliderValue;
    public static boolean summerEvent;

    // ---- the world ----

    public static final Scene landscape = new Scene();
    public final Scene scene = landscape;
    public static final Camera camera = new Camera();
    public static final DynamicModel dynamicNpcModels = new DynamicModel();
    public static Player localPlayer;
    public int plane;
    /** World tile of the scene's south-west corner. */
    public int baseX;
    public int baseY;
    public int npcVisibilityGroup = -1;
    public static int targetFlashMode;
    public static int flashTargetId = -1;
    public int[] targetIds = new int[0];
    public int targetIdOffset;
    private TileItem lastItemDespawn;

    // ---- interfaces ----

    public static int openInterfaceId = -1;
    /** The interface timers; each is ticked every game cycle until it is done. */
    public final List<TimerTask> timerTasks = new ArrayList<>();
    public static final int[] tabInterfaceIds = new int[15];

    static {
        java.util.Arrays.fill(tabInterfaceIds, -1);
    }

    public static int currentTab;
    public static boolean tabAreaChanged;
    public static int screenOffsetX;
    public static int clickedWidgetId;
    public static boolean continueSent;
    public static int hoverTicks;
    public static int tooltipDelay = 50;
    public static boolean shadows;
    public int gameHoverId = -1;
    public int chatHoverId = -1;
    public int tabHoverId = -1;
    public int hoveredTooltipWidget = -1;
    public int hoveredTabTooltip = -1;
    public int hoveredChatTooltip = -1;
    public int clickState;
    public int dropdownCooldown;
    public int autocastWidget = 65535;
    public boolean awaitingContinue;
    public int dialogueId = -1;
    public int chatDialogueId = -1;
    public Widget heldSprite;
    public Widget filterWidget;
    public final StatusBars statusOverlay = new StatusBars();

    // ---- items: bank, dragging, selection ----

    public final int[] tabAmounts = new int[10];
    public final String[] tabNames = new String[10];
    public boolean searchingBank;
    public String bankSearchQuery = "";
    public boolean filtering;
    public int dragArea;
    public int dragSlot;
    public int dragWidget;
    public int dragStartX;
    public int dragStartY;
    public int dragCycles;
    public int itemSelected;
    public int selectedItemSlot;
    public int selectedItemWidget;
    public int targetSelected;
    public int targetSlot;
    public int targetWidget;

    // ---- the spin wheel ----

    public static boolean spinning;
    public static double spinAngle;
    public static double targetAngle;
    public static double spinStep;
    public static long lastSpinUpdate;
    public static int landedNumber;
    public boolean freeSpins;
    public boolean spinWon;

    // ---- menu and chat ----

    public final List<MenuOption> menu = new ArrayList<>();
    public boolean menuOpen;
    /** The action of the menu being shown, for whoever handles the chosen entry. */
    public String pendingAction;
    public final List<String[]> chatMessages = new ArrayList<>();
    public String chatboxInput = "";
    public boolean chatboxLocked;
    public boolean inputDialogOpen;
    public boolean optionsDialogOpen;

    public Client() {
        // Each new Client becomes NpcDefinition's client, replacing the one before.
        NpcDefinition.client = this;
    }

    /**
     * Opens the window with the game canvas and the plugins' side bar, creates the client, its
     * drawing surface and the plugin host, starts the sound, creates the loader, loading screen,
     * console and input, and starts the game loop.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Fenrobex");
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(canvasWidth, canvasHeight));
        // Tab moves between the login fields, not out of the canvas.
        canvas.setFocusTraversalKeysEnabled(false);
        frame.add(canvas, BorderLayout.CENTER);

        gameComponent = canvas;
        // instance is set before the plugin host and the console are handed it.
        instance = new Client();
        screenArea = new ComponentRasterProvider(canvasWidth, canvasHeight, canvas, false);
        PluginHost host = new PluginHost(instance);
        host.startPlugins();
        // Until this line, events go to the placeholder callbacks the field was created with.
        instance.callbacks = host.getCallbacks();
        frame.add(host.getSideBar(), BorderLayout.EAST);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);

        Audio.start(CacheArchives.netCache);
        StartupLoader loader = new StartupLoader();
        LoadingScreen loadingScreen = new LoadingScreen();
        DevConsole console = new DevConsole(instance);
        MouseHandler mouse = new MouseHandler();
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        canvas.addKeyListener(new GameKeyListener(host.getKeyManager(), console));
        new Thread(new GameLoop(loader, loadingScreen, console), "client").start();
        // Focus is requested once the frame is visible, so key presses reach the canvas.
        canvas.requestFocus();
    }

    public RSIterableNodeHashTable createIterableNodeHashTable(int size) {
        return new ParamMap(size);
    }

    // ---- state getters ----

    public Callbacks getCallbacks() {
        return callbacks;
    }

    public int getRSGameState() {
        return gameState;
    }

    public boolean isUnlockedFps() {
        return unlockedFps;
    }

    public long getUnlockedFpsTarget() {
        return unlockedFpsTarget;
    }

    public boolean isGpu() {
        return gpu;
    }

    public boolean isResized() {
        return resizedLayout;
    }

    public boolean isInterpolateNpcAnimations() {
        return interpolateNpcAnimations;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public int getViewportXOffset() {
        return viewportXOffset;
    }

    @Override
    public int getPlane() {
        return plane;
    }

    @Override
    public Scene getScene() {
        return scene;
    }

    @Override
    public int[][][] getTileHeights() {
        return landscape.tileHeights;
    }

    @Override
    public Player getLocalPlayer() {
        return localPlayer;
    }

    @Override
    public int getVarpValue(int varpId) {
        // Ids run from 0 to 19999; any other id throws ArrayIndexOutOfBoundsException.
        return varps[varpId];
    }

    /**
     * Projects a scene point through the camera onto the viewport, offset to its place on the
     * canvas (the viewport's top left corner is at viewportXOffset on both axes).
     */
    @Override
    public Point localToCanvas(int localX, int localY, int z) {
        int[] p = camera.project(localX, localY, z, viewportWidth, viewportHeight);
        if (p == null) {
            return null;
        }
        return new Point(p[0] + viewportXOffset, p[1] + viewportXOffset);
    }

    /** The item's definition; null when the game has no item under this id (its name is "null"). */
    @Override
    public ItemComposition getItemDefinition(int itemId) {
        ItemDefinition definition = ItemDefinition.getDefinition(itemId);
        if (definition.name == null || definition.name.equalsIgnoreCase("null")) {
            return null;
        }
        return definition;
    }

    /** The item's outlined inventory icon, with its amount drawn when above one. */
    @Override
    public BufferedImage getItemImage(int itemId, int quantity) {
        Sprite icon = ItemDefinition.buildIcon(itemId, quantity, 1, 0, quantity > 1 ? 1 : 0, false);
        return icon == null ? null : (BufferedImage) icon.toImage();
    }

    public TileItem getLastItemDespawn() {
        return lastItemDespawn;
    }

    public void setLastItemDespawn(TileItem item) {
        lastItemDespawn = item;
    }

    // ---- login ----

    /** Starts logging in with these credentials. */
    public void login(String username, String password, boolean flag) {
        this.username = username;
        this.password = password;
        this.loginFlag = flag;
        gameState = GameState.LOGGING_IN.state;
    }

    // ---- input ----

    /** True when the last press landed inside the box at x, y of the given size. */
    public static boolean clickedIn(int x, int y, int width, int height) {
        // clickType 0 means no press. The right and bottom edges lie outside the box, so a box at
        // x 10 of width 20 takes 10 to 29.
        return MouseHandler.clickType != 0 && MouseHandler.clickX >= x && MouseHandler.clickX < x + width
                && MouseHandler.clickY >= y && MouseHandler.clickY < y + height;
    }

    /** True when the last press landed on the sprite drawn at x, y. */
    public static boolean clickedOn(int x, int y, Sprite sprite) {
        return clickedIn(x, y, sprite.width, sprite.height);
    }

    public static boolean isMouseWithin(int x, int y, int width, int height) {
        return MouseHandler.mouseX >= x && MouseHandler.mouseX < x + width
                && MouseHandler.mouseY >= y && MouseHandler.mouseY < y + height;
    }

    public boolean isKeyPressed(int keyCode) {
        return keyInput.isPressed(keyCode);
    }

    // ---- variables ----

    /** The value of a varbit: its bits of its base varp; 0 for a varbit with no definition. */
    public static int getVarbitValue(int id) {
        VarBitDefinition varBit = VarBitDefinition.load(id);
        if (varBit == null) {
            return 0;
        }
        // >> binds tighter than &, so the base varp is shifted down to startBit and then cut to
        // endBit - startBit + 1 bits, endBit included. Bits 3 to 5 of a varp holding 40 (binary
        // 101000) read as 40 >> 3 = 5, then 5 & 7 = 5.
        return instance.varps[varBit.baseVar] >> varBit.startBit & bitMasks[varBit.endBit - varBit.startBit];
    }

    /** True while the summer event runs; the game server says when. */
    public static boolean isSummerEvent() {
        return summerEvent;
    }

    public static void applySliderValue(int value) {
        instance.sliderValue = value;
    }

    // ---- settings, hotkeys and script instructions ----

    /**
     * Writes a varp, as a varp packet or a click on a client setting does, and applies what hangs
     * on it ({@link Preferences#apply}).
     */
    public void setVarp(int id, int value) {
        varps[id] = value;
        // The varp is written before the preferences apply it and before the plugins hear of the
        // change, so both see the new value.
        preferences.apply(id, value);
        callbacks.post(new VarbitChanged());
    }

    /**
     * A pressed key for the hotkeys: a pending rebind takes it; Ctrl and a bound letter sends that
     * action's command to the server; a key bound to a tab (F-keys, Esc) selects it. True when used.
     */
    public static boolean pressHotkey(int keyCode, boolean ctrl) {
        // A pending rebind takes any key first, whether Ctrl is held or not.
        if (unnamed.KeyBindings.pendingIndex >= 0) {
            return unnamed.KeyBindings.handleKeyPress(keyCode);
        }
        // Without Ctrl no binding is looked up, and the key goes on to the tab mapping.
        String name = ctrl ? unnamed.KeyBindings.lookupNameForKey(keyCode) : null;
        if (name != null) {
            commandSender.sendCommand(name);
            return true;
        }
        return unnamed.KeyMapping.pressKey(keyCode);
    }

    /** Runs a client script instruction that arrived, by its id ({@link com.fenrobex.instruction.InstructionId}), on its arguments. */
    public void runScript(int instructionId, int[] intArgs, String[] stringArgs) {
        unnamed.InstructionInvoker.execute(instructionId, unnamed.ScriptArguments.of(intArgs, stringArgs));
    }

    // ---- tabs ----

    public static void selectTab(int tab) {
        // Callers keep tab within 0 to 14, because shownInterfaces indexes tabInterfaceIds with
        // it.
        currentTab = tab;
        tabAreaChanged = true;
    }

    // ---- menu and chat ----

    @Override
    public MenuEntry[] getMenuEntries() {
        // toArray gives a new array, so reordering it leaves the menu as it is; the entries
        // themselves are shared.
        return menu.toArray(new MenuEntry[0]);
    }

    /** A new, empty entry put at the index, or appended for -1. */
    @Override
    public MenuEntry createMenuEntry(int index) {
        MenuOption entry = new MenuOption("", 0);
        // -1 appends. Any other index inserts the entry there and moves the later entries back one
        // place. An index outside 0 to menu.size() makes ArrayList throw
        // IndexOutOfBoundsException.
        menu.add(index == -1 ? menu.size() : index, entry);
        return entry;
    }

    public static void clearMenu() {
        instance.menu.clear();
    }

    public static void addMenuEntry(String option, int action) {
        instance.addMenuEntry(new MenuOption(option, action));
    }

    /** Adds a line to the chat: its text, type (0 is a game message) and sender's name; the plugins get it. */
    public void addMessage(String text, int type, String name) {
        // The order type, name, text is read back by index: drawChat draws element 2.
        chatMessages.add(new String[] {Integer.toString(type), name, text});
        callbacks.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, text));
    }

    @Override
    public void addChatMessage(ChatMessageType type, String name, String message, String sender) {
        addMessage(message, 0, name);
    }

    // ---- in game: the player, the scene, the camera, the chat and the menu, as the plugins hear of them ----

    static {
        HiScoreBridge.setSender(packetSender::sendLookup);
    }

    /** How far the camera stays from the local player, in local units. */
    private static final int CAMERA_DISTANCE = 1200;
    /** The height of a row of the menu, its title row included. */
    private static final int MENU_ROW = 15;
    /** Where the open menu is drawn, and its width. */
    private int menuX, menuY, menuWidth;

    /** On entering the game after a login: the local player, with the name logged in under. */
    public void enterGame() {
        localPlayer = new Player();
        localPlayer.username = username;
        callbacks.post(new GameStateChanged(net.runelite.api.GameState.LOGGED_IN));
    }

    /**
     * A new scene (PacketReader's map packet): its tiles emptied, its south-west corner at world tile
     * baseX, baseY, the local player on its tile x, y.
     */
    public void loadMap(int baseX, int baseY, int plane, int x, int y) {
        // The plugins hear LOADING before the tiles are emptied, and LOGGED_IN only once the new
        // base, plane and player position are set.
        callbacks.post(new GameStateChanged(net.runelite.api.GameState.LOADING));
        landscape.clear();
        this.baseX = baseX;
        this.baseY = baseY;
        this.plane = plane;
        // Half a tile is added so the player stands at the centre of tile x, not its corner: with
        // a LOCAL_TILE_SIZE of 128, tile 10 gives 1344. localPlayer must already exist, so
        // enterGame has to run before the first map.
        localPlayer.x = x * Perspective.LOCAL_TILE_SIZE + Perspective.LOCAL_TILE_SIZE / 2;
        localPlayer.y = y * Perspective.LOCAL_TILE_SIZE + Perspective.LOCAL_TILE_SIZE / 2;
        callbacks.post(new GameStateChanged(net.runelite.api.GameState.LOGGED_IN));
    }

    /**
     * Each cycle in game: the arrow keys held turn the camera (left and right its yaw, up and down
     * its pitch, between 128 and 383), and it looks at the local player from CAMERA_DISTANCE away.
     */
    public void moveCamera() {
        // A full turn is 2048 yaw units, and & 2047 wraps the value into that range: turning right
        // from 0 gives -16 & 2047 = 2032. At 16 units a cycle, a full turn takes 128 cycles.
        // Holding both keys cancels out.
        camera.yaw = (camera.yaw + (isKeyPressed(KeyEvent.VK_LEFT) ? 16 : 0) - (isKeyPressed(KeyEvent.VK_RIGHT) ? 16 : 0)) & 2047;
        // Pitch moves 8 units a cycle and is held between 128 and 383. In the radians below, that
        // is about 22.5 to 67.3 degrees.
        camera.pitch = Math.max(128, Math.min(383,
                camera.pitch + (isKeyPressed(KeyEvent.VK_UP) ? 8 : 0) - (isKeyPressed(KeyEvent.VK_DOWN) ? 8 : 0)));
        // 1024 units make pi radians, so a yaw of 512 is a quarter turn.
        double yaw = camera.yaw * Math.PI / 1024;
        double pitch = camera.pitch * Math.PI / 1024;
        // The camera stands CAMERA_DISTANCE * cos(pitch) from the player across the ground and
        // CAMERA_DISTANCE * sin(pitch) in height, opposite the yaw's direction. At pitch 256 (45
        // degrees) both are 848 local units. z subtracts the height part from the player's tile
        // height.
        camera.x = localPlayer.x - (int) (CAMERA_DISTANCE * Math.sin(yaw) * Math.cos(pitch));
        camera.y = localPlayer.y - (int) (CAMERA_DISTANCE * Math.cos(yaw) * Math.cos(pitch));
        camera.z = Perspective.getTileHeight(this, localPlayer.getLocalLocation(), plane) - (int) (CAMERA_DISTANCE * Math.sin(pitch));
    }

    /**
     * A key typed in game: Enter sends the line typed (a "::" line as a command; there is no other
     * chat) and empties it, Backspace takes back a character, and other characters are typed while
     * the chatbox is not locked.
     */
    public void typeChat(char key) {
        if (key == '\n') {
            // Enter is handled before the lock check, so a locked chatbox still sends a command
            // line and empties the input. Only a line starting with "::" is sent; any other line
            // is just cleared.
            if (chatboxInput.startsWith("::")) {
                command(chatboxInput.substring(2));
            }
            chatboxInput = "";
        } else if (chatboxLocked) {
            return;
        } else if (key == '\b') {
            // On an empty line Backspace leaves it empty, because max keeps the end index at 0.
            chatboxInput = chatboxInput.substring(0, Math.max(0, chatboxInput.length() - 1));
        } else if (key >= ' ' && key != KeyEvent.CHAR_UNDEFINED) {
            chatboxInput += key;
        }
    }

    /**
     * A "::" command without the colons, from the chat or the console: the plugins get its first
     * word at the end of the tick, and the server gets the command.
     */
    public void command(String line) {
        // The first word is taken from the trimmed line: " bank open" gives "bank", and an empty
        // line gives "". The server gets the line untrimmed.
        callbacks.postDeferred(new CommandExecuted(line.trim().split(" ")[0]));
        commandSender.sendCommand(line);
    }

    /** Draws the chat below the game view: its last five lines, then the line being typed. */
    public void drawChat() {
        int y = canvasHeight - 8;
        smallFont.drawText(localPlayer.username + ": <col=9090ff>" + chatboxInput + "*", 8, y, 0xFFFFFF, 0);
        // Messages are drawn newest first, each 15 pixels above the one before. With canvasHeight
        // 503, the input line is at 495 and the newest message at 480. With fewer than five
        // messages, all of them are drawn.
        for (int i = chatMessages.size() - 1; i >= Math.max(0, chatMessages.size() - 5); i--) {
            y -= 15;
            smallFont.drawText(chatMessages.get(i)[2], 8, y, 0xFFFF00, 0);
        }
    }

    private void addMenuEntry(MenuOption entry) {
        // The entry is added before the event is posted, so a plugin handling it finds the entry
        // in the menu, and entries the plugin adds come after it.
        menu.add(entry);
        callbacks.post(new MenuEntryAdded(entry));
    }

    /**
     * A right click in game opens the menu there: Cancel, and an entry to examine the local player
     * when the click is on its tile (the client does nothing more with it). The plugins hear of each
     * entry and may add their own; the last added shows at the top.
     */
    public void openMenu(int x, int y) {
        clearMenu();
        // Cancel is added first, so with the last added shown at the top it is drawn at the
        // bottom.
        addMenuEntry("Cancel", 1006);
        Polygon tile = Perspective.getCanvasTileAreaPoly(this, localPlayer.getLocalLocation(), 1);
        if (tile != null && tile.contains(x, y)) {
            MenuOption examine = new MenuOption("Examine", 1004);
            examine.setTarget("<col=ffffff>" + localPlayer.username + "</col>");
            examine.player = localPlayer;
            addMenuEntry(examine);
        }
        // The menu is as wide as its widest line, the title included, plus 8 pixels.
        menuWidth = smallFont.getTextWidth("Choose Option") + 8;
        for (MenuOption entry : menu) {
            menuWidth = Math.max(menuWidth, smallFont.getTextWidth(entry.getOption() + " " + entry.getTarget()) + 8);
        }
        menuX = x;
        menuY = y;
        menuOpen = true;
    }

    /** Draws the open menu: a title row, then the entries, the last added at the top. */
    public void drawMenu() {
        if (!menuOpen) {
            return;
        }
        // The outer box is one row taller than the entries, for the title, plus 3 pixels: two
        // entries give 3 * 15 + 3 = 48 pixels. The black inner box starts below the title row,
        // inset one pixel.
        Drawing.fillRect(menuX, menuY, menuWidth, (menu.size() + 1) * MENU_ROW + 3, 0x5D5447);
        Drawing.fillRect(menuX + 1, menuY + MENU_ROW + 1, menuWidth - 2, menu.size() * MENU_ROW, 0);
        smallFont.drawText("Choose Option", menuX + 3, menuY + 12, 0, -1);
        for (int i = 0; i < menu.size(); i++) {
            MenuOption entry = menu.get(menu.size() - 1 - i);
            smallFont.drawText(entry.getOption() + " " + entry.getTarget(), menuX + 3, menuY + 12 + (i + 1) * MENU_ROW, 0xFFFFFF, 0);
        }
    }

    /**
     * A left click while the menu is open closes it; on an entry, the plugins hear which, and an
     * entry a plugin added runs its callback.
     */
    public void clickMenu(int x, int y) {
        // Closed first, so any left click closes the menu, whether it lands on an entry or not.
        menuOpen = false;
        // Integer division truncates towards zero, so a press a few pixels above the menu also
        // gives row -1. The check on menuY + MENU_ROW turns away the title row and everything
        // above it. The three pixels under the last row give row == menu.size() and are turned
        // away too.
        int row = (y - menuY) / MENU_ROW - 1;
        if (x < menuX || x >= menuX + menuWidth || y < menuY + MENU_ROW || row >= menu.size()) {
            return;
        }
        // Rows count from the top, where the last added entry is drawn, so row 0 is the last entry
        // in the list.
        MenuOption entry = menu.get(menu.size() - 1 - row);
        callbacks.post(new MenuOptionClicked(entry.type, entry.getOption(), entry.getTarget()));
        if (entry.onClick != null) {
            entry.onClick.accept(entry);
        }
    }

    @Override
    public String getChatboxTypedText() {
        return chatboxInput;
    }

    /** In game, the chatbox takes the keys unless another input box is open. */
    @Override
    public boolean isChatboxFocused() {
        // This relies on game states being ordered by number: any state from LOGGED_IN upward
        // counts as in game.
        return gameState >= GameState.LOGGED_IN.state && !inputDialogOpen;
    }

    @Override
    public boolean isDialogOpen() {
        return dialogueId != -1 || chatDialogueId != -1;
    }

    @Override
    public boolean isOptionsDialogOpen() {
        return optionsDialogOpen;
    }

    @Override
    public void setChatboxLocked(boolean locked) {
        chatboxLocked = locked;
    }

    // ---- widgets ----

    /** The bank's filter input; null while the bank has none. */
    public static Widget getFilterWidget() {
        return instance.filterWidget;
    }

    /** Readies an interface for drawing: a root whose content the client supplies is filled first. */
    public void prepareWidget(Widget widget) {
        if (widget.contentType > 0) {
            updateContent(widget);
        }
    }

    /**
     * Fills a widget whose content the client supplies (contentType > 0). No content type has
     * client-side content yet; the server sends the texts of those in use.
     */
    public void updateContent(Widget widget) {
    }

    public boolean isWidgetEnabled(Widget widget) {
        // A widget with no conditions counts as not enabled. Conditions are checked in order and
        // the first that fails decides. conditionValues must be at least as long as
        // conditionTypes.
        if (widget.conditionTypes == null) {
            return false;
        }
        for (int i = 0; i < widget.conditionTypes.length; i++) {
            int value = runScript(widget, i);
            int required = widget.conditionValues[i];
            boolean holds;
            switch (widget.conditionTypes[i]) {
                case 1:
                    holds = value == required;
                    break;
                case 2:
                    holds = value >= required;
                    break;
                case 3:
                    holds = value <= required;
                    break;
                case 4:
                    holds = value != required;
                    break;
                // An unknown comparison type never holds, so it disables the widget.
                default:
                    holds = false;
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    /** The value of the widget's script: the varp it reads; -1 when it has no such script. */
    public int runScript(Widget widget, int index) {
        // An index past the widget's scripts gives -1. Any id a script holds must be a varp id
        // from 0 to 19999.
        if (widget.scripts == null || index >= widget.scripts.length) {
            return -1;
        }
        return varps[widget.scripts[index]];
    }

    /** Replaces "%1" to "%5" in a text with the values of the widget's scripts 0 to 4. */
    public String resolveText(String text, Widget widget) {
        for (int i = 0; i < 5; i++) {
            String marker = "%" + (i + 1);
            if (text.contains(marker)) {
                // Values are grouped by thousands: a varp of 1234 shows as "1,234", and a missing
                // script shows as "-1". Every occurrence of a marker is replaced.
                text = text.replace(marker, formatNumber(runScript(widget, i)));
            }
        }
        return text;
    }

    /** Draws an input box: the widget's text on a dark field with a border. */
    public void drawInputWidget(Widget widget, int x, int y, int height) {
        Drawing.fillRect(x, y, widget.width, height, 0x2E281D);
        Drawing.drawRect(x, y, widget.width, height, 0x544834);
        if (smallFont != null && widget.message != null) {
            smallFont.drawText(widget.message, x + 4, y + (height + 8) / 2, 0xFF981F, 0);
        }
    }

    // ---- in game: the packets that come, the interfaces drawn and clicked ----

    /** The game packets the server sends; {@link LoginHandler#process()} reads them each cycle. */
    public static final unnamed.PacketReader packetReader = new unnamed.PacketReader();

    /** The clickable widget under the mouse, drawn hovered; null when there is none. */
    private Widget hoveredWidget;

    /**
     * The interfaces shown in game, in the order they are drawn, each as its id and where its root
     * goes: the open interface over the game view, the current tab's interface to the right of
     * it, the dialogue below it.
     */
    private int[][] shownInterfaces() {
        // The margin viewportXOffset is used on every side. With the defaults, the tab interface
        // starts at x 4 + 512 + 4 = 520 and the dialogue at y 4 + 334 + 4 = 342. Later areas are
        // drawn over earlier ones, and drawGame reads hits[0], hits[1] and hits[2] as the game,
        // tab and chat areas, so the order must stay.
        int gap = viewportXOffset;
        return new int[][] {
                {openInterfaceId, gap, gap},
                {tabInterfaceIds[currentTab], gap + viewportWidth + gap, gap},
                {dialogueId, gap, gap + viewportHeight + gap}};
    }

    /**
     * Each cycle in game: each shown model widget with a sequence moves on to its next frame once
     * it has shown the frame for the sequence's length of it; past the last frame it steps back by
     * the sequence's frameStep, or to the first frame when that leaves the frames.
     */
    public void animateWidgets() {
        for (int[] area : shownInterfaces()) {
            // An area with id -1 is passed as null and skipped.
            animateWidgets(area[0] == -1 ? null : Widget.interfaceCache[area[0]]);
        }
    }

    private void animateWidgets(Widget widget) {
        if (widget == null || widget.hidden) {
            return;
        }
        // Children are animated before the widget itself. A hidden widget ends the walk, so the
        // children of a hidden container do not animate.
        if (widget.children != null) {
            for (int child : widget.children) {
                animateWidgets(Widget.interfaceCache[child]);
            }
        }
        // Only type 6 widgets animate, and which of their two animations plays follows
        // isWidgetEnabled on each cycle. -1 means no animation.
        int animation = widget.type != 6 ? -1 : isWidgetEnabled(widget) ? widget.enabledAnimation : widget.disabledAnimation;
        if (animation == -1) {
            return;
        }
        SequenceDefinition sequence = SequenceDefinition.load(animation);
        // A sequence the cache holds no record of has no frames to step through.
        if (sequence.frameLengths == null && !sequence.hasSkeleton()
                || ++widget.animationFrameCycle < sequence.getFrameDuration(widget.animationFrame)) {
            return;
        }
        widget.animationFrameCycle = 0;
        if (++widget.animationFrame >= sequence.getNumFrames()) {
            // Past the last frame the animation loops back frameStep frames: with 10 frames and a
            // frameStep of 3, frame 10 becomes 7. A frameStep of 0, or one larger than the frame
            // count, lands outside the frames and restarts at 0.
            widget.animationFrame -= sequence.frameStep;
            if (widget.animationFrame < 0 || widget.animationFrame >= sequence.getNumFrames()) {
                widget.animationFrame = 0;
            }
        }
    }

    /**
     * Draws a frame in game: the shown interfaces (the clickable widget under the mouse hovered),
     * the health HUD's text at the top of the game view, the xp drops and the queued option
     * panels. The card pack's animation runs on it.
     */
    public void drawGame() {
        int[][] shown = shownInterfaces();
        Widget[] hits = new Widget[shown.length];
        // The previous frame's hover flag is cleared first, so at most one widget carries it.
        if (hoveredWidget != null) {
            hoveredWidget.hovered = false;
        }
        hoveredWidget = null;
        // Later areas win, so at the same point a dialogue widget takes the hover over a tab
        // widget.
        for (int i = 0; i < shown.length; i++) {
            hits[i] = widgetAt(shown[i], MouseHandler.mouseX, MouseHandler.mouseY);
            if (hits[i] != null) {
                hoveredWidget = hits[i];
            }
        }
        // Each hover id is set only for the area the hovered widget came from; the other two are
        // -1.
        gameHoverId = hoveredWidget != null && hoveredWidget == hits[0] ? hoveredWidget.id : -1;
        tabHoverId = hoveredWidget != null && hoveredWidget == hits[1] ? hoveredWidget.id : -1;
        chatHoverId = hoveredWidget != null && hoveredWidget == hits[2] ? hoveredWidget.id : -1;
        if (hoveredWidget != null) {
            hoveredWidget.hovered = true;
        }
        unnamed.CardPackOpener.onTick(openInterfaceId);
        // The whole canvas is cleared to black first, so nothing from the previous frame stays
        // where no interface draws.
        Drawing.fillRect(0, 0, canvasWidth, canvasHeight, 0);
        for (int[] area : shown) {
            if (area[0] != -1) {
                unnamed.WidgetRenderer.drawWidget(this, Widget.interfaceCache[area[0]], area[1], area[2]);
            }
        }
        // Centred over the game view: with the defaults, at x 4 + 512 / 2 = 260, y 4.
        com.fenrobex.cache.graphics.widget.HealthHud.draw(viewportXOffset + viewportWidth / 2, viewportXOffset);
        unnamed.XpDropOverlay.drawXpDrops();
        unnamed.WidgetRenderer.drawPendingPanels();
    }

    /**
     * A press at x, y in game: sliders follow it, and the clickable widget there acts. A rebind
     * button waits for the key to bind, Restore Defaults restores the hotkeys, a client setting
     * toggles its config, a close button closes the open interface; the card pack, the collection
     * and shop tabs, the guide video link and the F-key dropdowns handle their own; any other
     * button sends its id.
     */
    public void handleClick(int x, int y) {
        // Sliders get every press, including one that hits no widget.
        unnamed.Slider.refreshChildren(x);
        Widget widget = widgetAt(x, y);
        if (widget == null) {
            return;
        }
        int id = widget.id;
        // Client settings are the ids from 50350 on, one per SettingData value: id 50352 is
        // setting 2, which is varp Preferences.SETTING_VARP + 2.
        int setting = id - 50350;
        // Checks run in order and the first match wins, so a rebind or Restore Defaults id is
        // never taken as a setting. Id 53640 + n starts rebinding action n.
        if (id >= 53640 && id < 53640 + unnamed.KeyBindings.actionNames.length) {
            unnamed.KeyBindings.startRebind(id - 53640);
        } else if (id == 53630) {
            unnamed.KeyBindings.resetBoundKeys();
            unnamed.KeyBindings.refreshLabels();
            settings.refresh();
        } else if (setting >= 0 && setting < com.fenrobex.model.settings.SettingData.values().length) {
            int varp = Preferences.SETTING_VARP + setting;
            // A setting varp of 1 becomes 0, and any other value becomes 1.
            setVarp(varp, varps[varp] == 1 ? 0 : 1);
        } else if (widget.actionType == Widget.ACTION_CLOSE) {
            openInterfaceId = -1;
        } else if (!unnamed.CardPackOpener.handleAction(id) && !unnamed.CollectionMenu.selectTab(id)
                && !unnamed.ShopTabs.selectTab(id) && !unnamed.GuideVideoInterface.openVideoLink(id)
                && !unnamed.KeyMapping.clickDropdown(id, y - hitTop)) {
            actionSender.sendButton(id);
        }
    }

    /** Where the top of the widget {@link #widgetAt(int, int)} last found is drawn. */
    private static int hitTop;

    /** The clickable widget (actionType not 0) drawn on top at x, y of the shown interfaces; null when none. */
    public Widget widgetAt(int x, int y) {
        // The last hit wins, because areas are drawn in this order and the last one drawn is on
        // top.
        Widget found = null;
        for (int[] area : shownInterfaces()) {
            Widget hit = widgetAt(area, x, y);
            if (hit != null) {
                found = hit;
            }
        }
        return found;
    }

    private static Widget widgetAt(int[] area, int x, int y) {
        return area[0] == -1 ? null : widgetAt(Widget.interfaceCache[area[0]], area[1], area[2], 0, 0, x, y);
    }

    /**
     * The clickable widget drawn last at x, y inside the container drawn at left, top and
     * scrolled by scrollX, scrollY, placed and clipped as {@link unnamed.WidgetRenderer} draws it.
     */
    private static Widget widgetAt(Widget container, int left, int top, int scrollY, int scrollX, int x, int y) {
        // A point outside a container's box finds nothing in it, so children are clipped to their
        // container as drawn. Only type 0 containers with children are searched.
        if (container == null || container.type != 0 || container.children == null || container.hidden
                || x < left || y < top || x >= left + container.width || y >= top + container.height) {
            return null;
        }
        Widget found = null;
        for (int i = 0; i < container.children.length; i++) {
            Widget child = Widget.interfaceCache[container.children[i]];
            if (child == null || child.hidden) {
                continue;
            }
            // A child's place is the container's place plus the child's slot, minus the
            // container's scroll, plus the child's own offset.
            int childX = container.childX[i] + left - scrollX + child.offsetX;
            int childY = container.childY[i] + top - scrollY + child.offsetY;
            Widget hit;
            // A container with children is searched but never hit itself. Any other widget is hit
            // only when its actionType is not 0.
            if (child.type == 0 && child.children != null) {
                hit = widgetAt(child, childX, childY, child.scrollPosition, child.scrollPositionX, x, y);
            } else {
                hit = child.actionType != 0 && x >= childX && y >= childY && x < childX + child.width
                        && y < childY + child.height ? child : null;
                if (hit != null) {
                    // Set on every hit, as found is, so after the search it holds the top of the
                    // widget returned.
                    hitTop = childY;
                }
            }
            if (hit != null) {
                found = hit;
            }
        }
        return found;
    }

    // ---- scrollbars and bars ----

    public void drawScrollbar(int height, int scroll, int y, int x, int max, boolean translucent) {
        drawScrollbar(height, scroll, y, x, max, 0x23201B, 0x4D4233, translucent ? 128 : 255);
    }

    public void drawClassicScrollbar(int height, int scroll, int y, int x, int max) {
        drawScrollbar(height, scroll, y, x, max, 0x23201B, 0x5A5245, 255);
    }

    public static void drawAltScrollbar(int height, int scroll, int y, int x, int max) {
        drawScrollbar(height, scroll, y, x, max, 0x141414, 0x3C3C3C, 255);
    }

    /** A 16-pixel track from x rightwards, with a thumb whose length and place show the visible part. */
    private static void drawScrollbar(int height, int scroll, int y, int x, int max, int trackColor, int thumbColor, int alpha) {
        // The thumb is height * height / max long, at least 8, and slides over max - height. A
        // height of 100 and a max of 400 give a thumb of 25, and scroll 150 puts it at y + 75 *
        // 150 / 300 = y + 37. max and travel are kept at 1 or more so neither division is by zero,
        // and scroll is clamped to 0 to travel.
        int thumb = Math.max(8, height * height / Math.max(max, 1));
        int travel = Math.max(max - height, 1);
        int thumbY = y + (height - thumb) * Math.max(0, Math.min(scroll, travel)) / travel;
        Drawing.fillRectAlpha(x, y, 16, height, trackColor, alpha);
        Drawing.fillRectAlpha(x, thumbY, 16, thumb, thumbColor, alpha);
    }

    /** A 16-pixel track below the box at x with a thumb whose length and place show the visible part. */
    public static void drawHorizontalScrollbar(int width, int scroll, int x, int y, int max) {
        // Sized as the vertical bar is, along the width: a width of 200 and a max of 800 give a
        // thumb of 50.
        int thumb = Math.max(8, width * width / Math.max(max, 1));
        int travel = Math.max(max - width, 1);
        int thumbX = x + (width - thumb) * Math.max(0, Math.min(scroll, travel)) / travel;
        Drawing.fillRect(x, y, width, 16, 0x23201B);
        Drawing.fillRect(thumbX, y, thumb, 16, 0x4D4233);
    }

    /** A bar filled to percent (0 to 100) in the first colour over the second. */
    public static void drawProgressBar(int x, int y, int width, int height, int percent, int color, int background) {
        // Percent is clamped and the product truncated: width 120 at 45 percent fills 54 pixels.
        int filled = width * Math.max(0, Math.min(percent, 100)) / 100;
        Drawing.fillRect(x, y, width, height, background);
        Drawing.fillRect(x, y, filled, height, color);
    }

    /** The colour of a bar filled to percent: red when empty, through yellow, to green when full. */
    public static int getBarColor(int id, int percent) {
        int p = Math.max(0, Math.min(percent, 100));
        // Red falls and green rises across the middle: 25 gives 0xFF7F00, 50 gives yellow
        // 0xFFFF00, and 75 gives 0x7FFF00. Blue is always 0.
        int red = p < 50 ? 255 : 255 * (100 - p) / 50;
        int green = p > 50 ? 255 : 255 * p / 50;
        return red << 16 | green << 8;
    }

    // ---- text ----

    /** A number with its thousands grouped: 1234567 gives "1,234,567". */
    public static String formatNumber(int value) {
        // Locale.US fixes the comma as the grouping mark whatever the default locale is; -1234
        // gives "-1,234".
        return NumberFormat.getIntegerInstance(java.util.Locale.US).format(value);
    }

    /** A value as plain digits. */
    public String formatValue(int value) {
        return Integer.toString(value);
    }

    /**
     * A stack size as item slots show it: in full below 100,000, in thousands ("K") below 10
     * million, in millions ("M") from there. Division truncates.
     */
    public static String formatStackAmount(int amount) {
        // At the edges, 99999 stays "99999", 100000 is "100K", 9999999 is "9999K", and 10000000 is
        // "10M". Negative amounts are always shown in full.
        if (amount < 100000) {
            return Integer.toString(amount);
        } else if (amount < 10000000) {
            return amount / 1000 + "K";
        }
        return amount / 1000000 + "M";
    }

    public static String formatAmount(int amount) {
        return formatStackAmount(amount);
    }

    /** A chat text as shown: its first letter in capitals. */
    public static String formatText(String text) {
        // charAt(0) would throw on an empty text, hence the check. The rest of the text keeps its
        // case.
        if (text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static void log(String message) {
        logger.info(message);
    }

    /**
     * The kinds of rune. An item is a rune of a kind when its name is the kind's name followed by
     * " rune", as the item definitions name them ("Water rune").
     */
    public enum RuneType {
        AIR, WATER, EARTH, FIRE, MIND, BODY, COSMIC, CHAOS, NATURE, LAW, DEATH, BLOOD, SOUL, ASTRAL, WRATH;

        /** The kind of rune the item is, or null when it is no rune. */
        public static RuneType forId(int itemId) {
            String name = ItemDefinition.getDefinition(itemId).name;
            // The suffix test ignores case, and cutting the 5 characters of " rune" leaves the
            // kind: "Water rune" gives "WATER". A kind not listed, such as "Mist rune", gives
            // null.
            if (name == null || !name.toLowerCase().endsWith(" rune")) {
                return null;
            }
            String kind = name.substring(0, name.length() - 5).trim().toUpperCase();
            for (RuneType type : values()) {
                if (type.name().equals(kind)) {
                    return type;
                }
            }
            return null;
        }
    }
}
