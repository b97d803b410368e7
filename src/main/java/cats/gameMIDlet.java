package cats;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Main MIDlet responsible for initializing the game, loading resources and
 * coordinating screens.
 *
 * The constructor also loads textual data from the localisation bundle,
 * prepares shared images and restores the saved state.
 */
public class gameMIDlet extends MIDlet
{
    /** Display used for switching screens. */
    private Display display = null;
    /** Shared random generator for noise/effects. */
    private static Random random = new Random();
    /** Instance reference used by static helpers. */
    private static gameMIDlet instance;

    /** Tile images. */
    public static Image[] tiles = null;
    /** Sprites stored as arrays of frames (Image[]). */
    public static Object[] sprites;

    /** Stage backgrounds. */
    public static Image bgImage = null;
    public static Image bgImage2 = null;
    public static Image bgImage3 = null;
    /** Intro tutorial background. */
    public static Image introImage = null;

    /**
     * Builds the MIDlet, pulls localisation strings, loads the images and
     * restores the saved state.
     */
    public gameMIDlet()
    {
        instance = this;

        // All setup shares one try. A failure at any step skips every later step without notice.
        try
        {
            Strings strings = new Strings();

            // Keys p1..p23 fill itemNames 0..22.
            for (int i = 0; i < 23; i++)
                GameData.itemNames[i] = strings.get("p" + (i + 1));

            GameData.introText = strings.get("T1");
            GameData.gameOverText = strings.get("GAMEOVER");
            // Tiles are 30x30.
            tiles = splitImages(Image.createImage("/tiles.png"), 42, 0, 0, 30, 30, 0);
            loadImages();
            GameData.savedState = loadSavedState();
            // State is restored before any GameScreen exists. A new game then overwrites it in
            // resetGame.
            GameScreen.loadState(GameData.savedState);
        }
        catch (Exception exe)
        {
        }
    }

    /**
     * Configures the display and screen metrics and shows the first screen.
     */
    protected void startApp() throws MIDletStateChangeException
    {
        // Fetched once. Each later startApp call shows a fresh TitleScreen.
        if (display == null)
            display = Display.getDisplay(this);

        setupScreen();
        setScreen(new TitleScreen(this));
    }

    /** Saves the current state when the MIDlet is paused. */
    protected void pauseApp()
    {
        saveGame();
    }

    /** Ensures the game state is written before destruction. */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
        saveGame();
    }

    /**
     * Sets a new {@link Displayable} as the current canvas.
     *
     * @param d canvas/screen to show
     */
    public void setScreen(Displayable d)
    {
        display.setCurrent(d);
    }

    /** Persists the gameplay state (level, inventory, switches). */
    public void saveGame()
    {
        GameData.savedState = GameScreen.saveState();
        saveState(GameData.savedState);
    }

    /**
     * Loads every {@link Image} used by the game and slices the
     * combined bitmaps into frame arrays stored in {@link #sprites}.
     */
    public static void loadImages()
    {
        try
        {
            // One more slot than spriteTable has rows. Slots whose sheet number is not loaded
            // below stay null.
            sprites = new Object[GameData.spriteTable.length + 1];
            bgImage = Image.createImage("/bg.png");
            bgImage2 = Image.createImage("/bg2.png");
            bgImage3 = Image.createImage("/bg3.png");
            introImage = Image.createImage("/intro.png");

            // Only sheets 0, 1, 2, 3 and 7 are loaded. A failing image skips all sheets after it.
            loadSpriteImages(Image.createImage("/a.png"), 0);
            loadSpriteImages(Image.createImage("/b.png"), 1);
            loadSpriteImages(Image.createImage("/c.png"), 2);
            loadSpriteImages(Image.createImage("/d.png"), 3);
            loadSpriteImages(Image.createImage("/h.png"), 7);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Splits a big spritesheet into individual frames according to
     * {@link GameData#spriteTable}.
     *
     * @param image source image
     * @param sheet sheet number matched against the first column of the table
     */
    private static void loadSpriteImages(Image image, int sheet) throws Exception
    {
        for (int i = 0; i < GameData.spriteTable.length; i++)
        {
            int[] entry = GameData.spriteTable[i];

            if (entry[0] != sheet)
                continue;

            // Rows with six entries pass 0 as the last argument.
            sprites[i] = splitImages(image, entry[1], entry[2], entry[3], entry[4], entry[5], entry.length < 7 ? 0 : entry[6]);
        }
    }

    /**
     * Delegates to {@link BaseCanvas#splitImage(Image, int, int, int, int, int,
     * int)} using the shared implementation.
     */
    public static Image[] splitImages(Image img, int count, int x, int y, int w, int h, int perRow) throws Exception
    {
        return BaseCanvas.splitImage(img, count, x, y, w, h, perRow);
    }

    /**
     * Initialises the fixed screen metrics.
     */
    private void setupScreen()
    {
        GameData.screenWidth = 130;
        GameData.screenHeight = 108;
        GameData.halfWidth = GameData.screenWidth / 2;
        GameData.halfHeight = GameData.screenHeight / 2;
        // 130/30 + 2 = 6 columns and 108/30 + 2 = 5 rows.
        GameData.visibleCols = (GameData.screenWidth / 30) + 2;
        GameData.visibleRows = (GameData.screenHeight / 30) + 2;
    }

    /** Reads the persisted state string from the record store. */
    public static String loadSavedState()
    {
        String str = "";

        try
        {
            Storage storage = Storage.getInstance();
            Storage.open();
            // Record 1 holds the state. Any failure yields "", which loadState cannot parse.
            str = storage.read(1);
            Storage.close();
        }
        catch (Exception exe)
        {
        }

        return str;
    }

    /**
     * Saves the supplied state into a record store.
     *
     * @param state serialized state
     */
    public static void saveState(String state)
    {
        try
        {
            Storage storage = Storage.getInstance();
            Storage.open();
            storage.write(1, state);
            Storage.close();
        }
        catch (Exception exe)
        {
            exe.printStackTrace();
        }
    }

    /**
     * Convenience method returning small random values.
     *
     * @param max upper bound (exclusive)
     * @return random byte value 0..max-1
     */
    public static byte randomByte(int max)
    {
        int value = random.nextInt();

        if (value < 0)
            value *= -1;

        // value mod max written without %. The result is 0..max-1, so max must be 128 or less to
        // fit a byte.
        return (byte) (value - (value / max) * max);
    }

    /**
     * Plays a sound effect or vibrates when enabled via {@link GameData#options}.
     *
     * @param id effect identifier
     */
    public static void playSound(byte id)
    {
        try
        {
            // options[0] gates every effect, including vibration. Id 2 is the pickup sound, 1 the
            // title music and 3 a 200 ms vibration. Failures are ignored.
            if (GameData.options[0])
            {
                if (id == 2)
                    new Sound("/get.mid").play();

                if (id == 1)
                    new Sound("/title.mid").play();

                if (id == 3)
                    Display.getDisplay(instance).vibrate(200);
            }
        }
        catch (Exception e)
        {
        }
    }
}
