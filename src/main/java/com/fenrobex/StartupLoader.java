package com.fenrobex;

import com.fenrobex.cache.graphics.font.FontInfo;
import com.fenrobex.cache.graphics.widget.HealthHud;
import com.fenrobex.util.GameState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.*;

/**
 * What the client loads before the login screen, one step per game cycle so the loading screen
 * keeps drawing: the loading-screen fonts and the connection to the file server, the sprite and
 * font archives (the bar follows their download), the cache fonts, the login sprites, then every
 * interface, one builder a step, and last the Kotlin interfaces through {@code loadInterfaces()};
 * then the saved preferences, which label the hotkey interface. It drives {@link Client#loadingProgress} and {@link Client#loadingText}; when done it clears
 * {@link Client#loading} and shows the login screen.
 *
 * <p>The file server is the one the {@code fileserver.host} and {@code fileserver.port} settings of
 * client.properties name. While it is connected, each step waits for what it reads to arrive. When
 * it cannot be reached (or drops), nothing is waited for: the archives stay empty, and a cache font
 * or sprite they do not hold is a blank placeholder. A connection that drops later, while files are
 * asked for, is made again through {@link #reconnect()}.
 */
public final class StartupLoader {

    /** The login screen's sprites: the panel, button, remember-me box and saved-account rows. */
    private static final int FIRST_LOGIN_SPRITE = 2359;
    /**
     * An inclusive range, so nine sprites (2359 to 2367) must all load before stage 3 ends while
     * connected.
     */
    private static final int LAST_LOGIN_SPRITE = 2367;

    /**
     * Archives downloaded whole before the login screen; the configs and models so that items have
     * their names, prices and icons when the plugins ask.
     */
    private static final CacheGroup[] DOWNLOADS = {Archives.spriteArchive, Archives.fontArchive, Archives.configs,
            Archives.models};

    /**
     * Share of the bar done when the download, the fonts and the sprites are in; the interfaces
     * fill the rest.
     */
    private static final int DOWNLOAD_DONE = 40;
    private static final int FONTS_DONE = 45;
    private static final int SPRITES_DONE = 50;

    /**
     * Every interface builder: first the pages that only reserve their root, then the static
     * builders, then the pages that build themselves, each in the order their ids rise.
     */
    private static final List<Runnable> INTERFACES = List.of(
            () -> new BorderedBoxPanel(),
            () -> new GameScreen51000(),
            () -> new EmptyPanel54000(),
            () -> new SlotListWidget(),
            () -> new GameScreen73000(),
            () -> new GameScreen73050(),
            () -> new GameScreen73100(),
            () -> new BoxWidget(),
            () -> new SecondaryPage(),
            () -> new EmptyPage(),
            () -> new SimpleInterface(),
            () -> new InterfaceLayout(),
            () -> new BorderedInterface(),
            () -> new ShopWidgets(),
            () -> new LampInterface(),
            () -> new GameScreen93000(),
            () -> new AmountScreen(),
            () -> new DuoInterface(),
            () -> new CombatBonusWidget(),
            () -> new CollectionMenu(),
            () -> new CardPackOpener(),
            () -> new ArtworkDebugPanel(),
            () -> new TooltipButtonPanel(),
            () -> new MenuScreen(),
            () -> new ViewButtonWidget(),
            () -> new ScratchBoardInterface(),
            () -> new DurationPickerWidget(),
            () -> new LootTable(),
            () -> new GenieStorageWidgetGroup(),
            () -> new PlaceholderScreen130(),
            () -> new BloodFountainScreen(),
            () -> new PlaceholderScreen135(),
            () -> new PlaceholderScreen136(),
            () -> new SpareInterface(),
            () -> new RowBuilderInterface(),
            () -> new ReservedInterface(),
            () -> new ScratchGame(),
            () -> new SummerTaskPanel(),
            () -> new ItemViewWidget(),
            () -> new ListingWidget(),
            () -> TestInterface2.buildTestTab(Widget.fonts),
            () -> BarrowsWidgets.build(Widget.fonts),
            () -> StaffViewerPanel.build(Widget.fonts),
            () -> TaskIconInterface.buildTaskIcons(),
            () -> AchievementDiaryWidget.buildInterface(Widget.fonts),
            () -> PrestigeInterface.build(Widget.fonts),
            () -> ClientSettingsInterface.populateSettings(Widget.fonts),
            () -> ShopBuilder.buildBuyList(Widget.fonts),
            () -> KeyMapping.buildInterface(Widget.fonts),
            () -> HotkeysInterface.populateHotkeys(Widget.fonts),
            () -> PurchaseWindow54900.buildPurchaseWindow(Widget.fonts),
            () -> ToolbarPanel.buildLayout(Widget.fonts),
            () -> SummaryPanel.build(Widget.fonts),
            () -> PriceTrackerInterface.populatePriceTracker(Widget.fonts),
            () -> CrystalRewardsInterface.buildRewardsInterface(Widget.fonts),
            () -> GenieStorageBuilder.buildGenieStorage(Widget.fonts),
            () -> InstancePanelInterface.buildInstancePanel(Widget.fonts),
            () -> TreasureRewardsInterface.populateRewards(Widget.fonts),
            () -> BackpackWidget.buildBackpack(Widget.fonts),
            () -> DivineForgeInterface.buildDivineForge(Widget.fonts),
            () -> ForgeInterface.buildForgeWindow(Widget.fonts),
            () -> SkillGuidePanel.buildSkillGuide(Widget.fonts),
            () -> SmithingForgeBuilder.unpackSmithingForge(Widget.fonts),
            () -> TeleportInterface.buildInterface(Widget.fonts),
            () -> DuoPanelInterface.buildDuoPanel(Widget.fonts),
            () -> PvmLeaderboardWidget.build(),
            () -> AutocastSpellWidget.buildSpellPanel(Widget.fonts),
            HealthHud::build,
            () -> new CasinoPanel().buildCasino(),
            () -> new SpinWheelPanel().buildSpinWheel(),
            () -> new RoulettePanel().buildRoulette(),
            () -> new QuestTab().buildLayout(),
            () -> new GlobalsTab().buildLayout(),
            () -> new TcgTaskPanel().buildLayout(),
            () -> new DonatorDepositPanel().buildDepositPanel(),
            () -> new VoteStreakScreen().buildLayout(),
            () -> new TestInterface().buildTestLayout(),
            () -> new StarterTasksInterface().buildStarterTasks(),
            () -> new PerksScreen().buildLayout(),
            () -> new SkillSelectInterface().buildInterface(),
            () -> new TierPanel().buildTiers(),
            () -> new PerkTreeScreen().buildTree(),
            () -> new ShopTabs().buildLayout(),
            () -> new GuideVideoInterface().buildLayout(),
            StartupLoader::loadKotlinInterfaces);

    /**
     * Stages 0 to 4 each end their own step; from 5 on, the next step finishes loading. A step
     * never advances more than one stage.
     */
    private int stage;

    /** The download's progress, made once the archives' reference tables are here. */
    private CacheArchiveLoader[] downloads;

    /** The next interface builder to run. */
    private int nextInterface;

    /** Cycles between two attempts to connect to the file server again: 5 seconds. */
    private static final int RECONNECT_CYCLES = 250;

    /** The cycle from which {@link #reconnect()} tries again. */
    private int nextConnectCycle;

    /** The file server's address. */
    private final String host;
    private final int port;

    /** Loads from the file server the settings name. */
    public StartupLoader() {
        // Integer.parseInt throws NumberFormatException if the port setting is not a number, so
        // construction fails.
        this(Buffer.readSetting("fileserver.host"), Integer.parseInt(Buffer.readSetting("fileserver.port")));
    }

    public StartupLoader(String host, int port) {
        this.host = host;
        this.port = port;
        // Set here so the game loop starts calling step() on its very first cycle.
        Client.loading = true;
        Client.instance.loadingText = "Connecting to the file server";
    }

    /** Runs the next step of loading. */
    public void step() {
        Client client = Client.instance;
        switch (stage) {
            case 0:
                try {
                    FontLoader.load();
                } catch (IOException e) {
                    // A loading-screen font that cannot be read ends loading. The exception leaves
                    // the loop thread, and nothing on that path catches it.
                    throw new UncheckedIOException(e);
                }
                if (connectFileServer()) {
                    // This request is sent only when the connection succeeded. Without a
                    // connection, stage 1 finds nothing to wait for.
                    CacheArchives.netCache.requestFile(null, 255, 255, 0, (byte) 0, true);
                }
                client.loadingText = "Downloading";
                stage++;
                break;
            case 1:
                // Returning without stage++ makes the same stage run again next cycle.
                if (!download()) {
                    return;
                }
                client.loadingProgress = DOWNLOAD_DONE;
                client.loadingText = "Loading fonts";
                stage++;
                break;
            case 2:
                if (!loadFonts()) {
                    return;
                }
                client.loadingProgress = FONTS_DONE;
                client.loadingText = "Loading sprites";
                stage++;
                break;
            case 3:
                boolean here = true;
                // &= rather than a break, so every login sprite is asked for on each pass, not
                // only up to the first missing one.
                for (int id = FIRST_LOGIN_SPRITE; id <= LAST_LOGIN_SPRITE; id++) {
                    here &= ItemDefLoader.loadSprite(id) != null;
                }
                if (waiting(here)) {
                    return;
                }
                client.loadingProgress = SPRITES_DONE;
                client.loadingText = "Loading interfaces";
                stage++;
                break;
            case 4:
                INTERFACES.get(nextInterface++).run();
                // Multiplying before dividing keeps the integer result exact enough. With the 85
                // builders here: after the 1st, 50 + 50*1/85 = 50; after the 43rd, 50 + 2150/85 =
                // 75; after the last, exactly 100.
                client.loadingProgress = SPRITES_DONE + (100 - SPRITES_DONE) * nextInterface / INTERFACES.size();
                if (nextInterface == INTERFACES.size()) {
                    stage++;
                }
                break;
            default:
                // Preferences load only after every builder has run, because they label the hotkey
                // interface.
                client.preferences.load();
                client.loadingText = "";
                client.gameState = GameState.LOGIN_SCREEN.state;
                Client.loading = false;
        }
    }

    /** True while the file server is connected and what a step reads is not all here yet. */
    private static boolean waiting(boolean here) {
        // With no socket this is always false, so every stage goes on with whatever it already
        // has.
        return !here && CacheArchives.netCache.socket != null;
    }

    /**
     * Connects to the file server; true when it answered. When the server cannot be reached, the
     * socket stays null.
     */
    private boolean connectFileServer() {
        try {
            // connect() is reached only if the Socket constructor succeeded. Otherwise the
            // IOException leaves the socket null.
            CacheArchives.netCache.connect(new SocketByteStream(new Socket(host, port)));
            return true;
        } catch (IOException e) {
            System.err.println("No file server at " + host + ":" + port + " (" + e + "): the archives stay empty");
            return false;
        }
    }

    /**
     * Connects to the file server again when its connection has dropped while files are waited
     * for ({@link Js5NetCache#process()} is false); a failed attempt is tried again
     * {@link #RECONNECT_CYCLES} later.
     */
    public void reconnect() {
        // nextConnectCycle starts at 0, so the first call tries at once.
        if (Client.cycle >= nextConnectCycle) {
            // Set before connecting, so a failed attempt also waits the full 250 cycles (250 × 20
            // ms = 5 s).
            nextConnectCycle = Client.cycle + RECONNECT_CYCLES;
            connectFileServer();
        }
    }

    /**
     * Asks for every group of the downloaded archives once their reference tables are here, and
     * shows their share here on the bar; true when they are all here or the server is gone.
     */
    private boolean download() {
        if (downloads == null) {
            for (CacheGroup archive : DOWNLOADS) {
                // A group count of 0 means that archive's reference table is not here yet. While
                // connected, all four tables must arrive before any loader is made.
                if (waiting(archive.getGroupCount() > 0)) {
                    return false;
                }
            }
            // The loaders are made once. Later calls only add up their progress.
            downloads = new CacheArchiveLoader[DOWNLOADS.length];
            for (int i = 0; i < DOWNLOADS.length; i++) {
                downloads[i] = new CacheArchiveLoader(DOWNLOADS[i]);
            }
        }
        int percent = 0;
        for (CacheArchiveLoader download : downloads) {
            percent += download.getLoadedPercent();
        }
        // The plain average of the archives' percents. For example, 100, 60, 20 and 0 give 180 / 4
        // = 45, and the bar shows 40 * 45 / 100 = 18.
        percent /= downloads.length;
        Client.instance.loadingProgress = DOWNLOAD_DONE * percent / 100;
        Client.instance.loadingText = "Downloading - " + percent + "%";
        // With no server, this is done at whatever percent is reached.
        return !waiting(percent == 100);
    }

    /**
     * The cache fonts into the widget font slots and the client's font fields; a font the font
     * archive lacks is a blank one, drawing nothing. False while fonts are still on their way.
     */
    private static boolean loadFonts() {
        // A new cache on every call, so each retry cycle loads the fonts afresh.
        FontCache cache = new FontCache();
        cache.loadFonts();
        // Waits for every FontInfo font, but only initialFonts() are put into the widget slots
        // below.
        if (waiting(cache.fonts.size() == FontInfo.values().length)) {
            return false;
        }
        for (FontInfo info : FontInfo.initialFonts()) {
            Font2 font = cache.fonts.get(info);
            // A missing font becomes a blank one, so these slots are never left null.
            Widget.fonts[info.getId()] = font != null ? font : blankFont();
        }
        Client.smallFont = Widget.fonts[FontInfo.SMALL.getId()];
        Client.regularFont = Widget.fonts[FontInfo.REGULAR.getId()];
        Client.boldFont = Widget.fonts[FontInfo.BOLD.getId()];
        Client.largeFont = Widget.fonts[FontInfo.FANCY.getId()];
        Client.chatbox = Client.regularFont;
        Client.font = Client.regularFont;
        Client.loginFont = Client.boldFont;
        return true;
    }

    /** The interfaces InterfaceRegistry lists, built by loadInterfaces(); this waits until they are. */
    private static void loadKotlinInterfaces() {
        try {
            // runBlocking holds the loop thread until loadInterfaces finishes. No cycle or frame
            // runs in the meantime.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> InterfaceLoadCoroutineKt.loadInterfaces(continuation));
        } catch (InterruptedException e) {
            // Rethrown unchecked because a Runnable cannot throw a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** A font whose every character is empty and takes no room. */
    private static Font2 blankFont() {
        // Every array is all zeros.
        return new Font2(new byte[258], new int[256], new int[256], new int[256], new int[256], new byte[256][]);
    }
}
