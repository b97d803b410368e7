package cats;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main gameplay canvas.
 *
 * Responsible for painting tiles, objects, overlays, item animations and
 * handling keyboard input during the game.
 */
public class GameScreen extends BaseCanvas
{
    /** Main MIDlet reference. */
    private gameMIDlet midlet = null;
    /** Parent screen to return to when leaving. */
    private MenuScreen parent = null;
    /** Flag indicating back navigation was requested. */
    public boolean exitRequested = false;
    /** Current message index (item name image, etc.). */
    private static int messageIndex = -1;
    /** Remaining time the pickup message is displayed. */
    private static int messageTimer = 0;
    /** False when the pickup message is crossed out (item removed). */
    public static boolean itemAdded = true;

    /** Font used to show item/message text. */
    public final static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** Main game ticker driving gameplay. */
    private Ticker ticker;
    /** Current level rendered on the screen. */
    private Level field;

    /** Shows blocking tutorial popup. */
    public boolean showTutorial = false;

    /** Frame counter for transitions/animations. */
    public int frame = 0;
    /** State of current animation (item gain, ending…). */
    public static byte state = 100;
    /** Temporary image index used in transitions. */
    public int imageIndex = 0;
    /** Indicates the game reached the ending state. */
    private static boolean finished = false;
    /** Intro screen showing instructions before starting. */
    private static boolean introMode = false;

    /** Suspends painting while the level is changing. */
    public static boolean busy = false;
    /** Suspends painting. */
    public static boolean paused = false;
    /** Indicates pending level change triggered by gameplay. */
    public static boolean pendingSwitch = false;

    /** X coordinates of particles used during the ending animation. */
    private byte[] particleX;
    /** Y coordinates of particles used during the ending animation. */
    private byte[] particleY;
    /** Number of visible particles during ending animation. */
    private int particleCount = 0;

    /** Indicates screen has painted at least one frame. */
    public static boolean painted = false;

    /**
     * Creates the game screen.
     *
     * @param midlet reference to main midlet
     * @param parent screen to return to when leaving the game
     * @param newGame when true initializes a fresh save state
     */
    public GameScreen(gameMIDlet midlet, MenuScreen parent, boolean newGame)
    {
        this.midlet = midlet;
        this.parent = parent;

        // Cleared so other code can tell whether this new screen has drawn a frame yet.
        painted = false;

        // Only a new game resets progress. Otherwise the state restored by loadState when the
        // MIDlet was built stays in effect.
        if (newGame)
            resetGame();

        // The level is built before the ticker is created and started.
        reloadLevel();

        this.ticker = new Ticker(this, 90);
        this.ticker.start();
    }

    /** Recreates the current level based on GameData.level. */
    private void reloadLevel()
    {
        if (field != null)
            field.release();

        field = new Level(GameData.level, this);
        // The tutorial shows on level 0 unless switches[0] is 2, on level 4 unless it is 1, and on
        // level 3 unless it is 0. The same rule is applied to the pending exit target in paint, so
        // change both together.
        showTutorial = (GameData.level == 0 && GameData.switches[0] != 2) || (GameData.level == 4 && GameData.switches[0] != 1) || (GameData.level == 3 && GameData.switches[0] != 0);
        updateCamera();
    }

    /** Handles key presses. */
    public void keyPressed(int key)
    {
        // While the tutorial or the intro is showing, a key press only dismisses it. The key does
        // not reach movement or back handling.
        if (showTutorial)
        {
            showTutorial = false;
            return;
        }

        if (introMode)
        {
            introMode = false;
            return;
        }

        // During the game-over animation (state 35) every key is ignored, including back.
        if (state == 35)
            return;

        // Back (-4) returns to the parent screen. There is no return here, so the key is still
        // looked up in keyMap below.
        if (key == -4)
        {
            exitRequested = true;
            parent.setSelection(0);
            midlet.setScreen(parent);
        }

        // The first keyMap row whose column 0 matches the key sets input to that row's column 1. A
        // key with no row leaves input unchanged.
        for (int i = 0; i < GameData.keyMap.length; i++)
            if (key == GameData.keyMap[i][0])
            {
                GameData.input = GameData.keyMap[i][1];
                break;
            }
    }

    /** Stops movement when key is released. */
    public void keyReleased(int key)
    {
        for (int i = 0; i < GameData.keyMap.length; i++)
            GameData.input = GameData.keyMap[i][2];
    }

    /** Cleans up timers and references. */
    public void dispose()
    {
        if (field != null)
            field.release();

        field = null;
        ticker.stop();
        ticker = null;
        exitRequested = false;
        // Resets status to 0. The game-over path sets status to -1 only after calling this, so
        // that order must stay.
        GameData.status = 0;
    }

    /** Lets the parent screen know back navigation was handled. */
    public boolean isExitRequested()
    {
        return exitRequested;
    }

    /** Main paint method called by MIDP framework. */
    public void paint(Graphics g)
    {
        // Set before the early returns, so intro frames also count as painted.
        painted = true;

        if (introMode)
        {
            paintText(g);
            return;
        }

        // Nothing is drawn while leaving, after the ending, while paused, or while changeLevel is
        // rebuilding the level.
        if (exitRequested || finished || paused || busy)
            return;

        try
        {
            // The camera eases once per painted frame, so its speed follows the paint rate.
            updateCamera();

            // Backgrounds start at y 22, below the 22-px inventory bar. Levels 0-2, 4 and 5 use
            // bgImage, level 11 uses bgImage2, and every other level shows only the tile map.
            if (GameData.level <= 2 || GameData.level == 4 || GameData.level == 5)
                g.drawImage(gameMIDlet.bgImage, 0, 22, g.LEFT | g.TOP);

            if (GameData.level == 11)
                g.drawImage(gameMIDlet.bgImage2, 0, 22, g.LEFT | g.TOP);

            field.paintMap(g, GameData.cameraX, GameData.cameraY);

            field.paintObjects(g);

            // The pickup message counts down once per painted frame. addItem and removeItem set it
            // to 15.
            if (messageIndex != -1)
            {
                messageTimer--;

                if (messageTimer == 0)
                    messageIndex = -1;
            }

            paintInventory(g);

            if (state != 100)
                updateTransition(g, state);

            if (showTutorial)
                paintOverlay(g);

            // A switch requested on an earlier frame is handled here. The tutorial rule is checked
            // against the target level (pendingExit[0]), and changeLevel runs only when no
            // tutorial is due.
            if (pendingSwitch)
            {
                pendingSwitch = false;
                GameData.levelChangeRequested = false;
                showTutorial = (GameData.pendingExit[0] == 0 && GameData.switches[0] != 2) || (GameData.pendingExit[0] == 4 && GameData.switches[0] != 1) || (GameData.pendingExit[0] == 3 && GameData.switches[0] != 0);

                if (!showTutorial)
                    changeLevel(GameData.pendingExit[0], GameData.pendingExit[1], GameData.pendingExit[2]);

                return;
            }

            // A level change waits until the pickup message has expired. It then takes effect on
            // the next paint through pendingSwitch.
            if (GameData.levelChangeRequested && messageIndex == -1)
            {
                GameData.levelChangeRequested = false;
                pendingSwitch = true;
            }
        }
        catch (Exception e)
        {
            // Any exception drops the rest of this frame but does not stop later paints.
            e.printStackTrace();
        }
    }

    /** Updates camera scroll position toward the player. */
    private void updateCamera()
    {
        // Focus moves a quarter of the remaining distance per call, rounded down, and only while
        // it is more than 10 px off. For example, a 100 px gap closes by 25, then 18, then 14, and
        // stops moving once it is 10 px or less.
        int mx = 1;
        int my = 1;
        int dx = GameData.targetX - GameData.focusX;
        int dy = GameData.targetY - GameData.focusY;

        if (dx < 0)
        {
            mx = -1;
            dx *= -1;
        }

        if (dy < 0)
        {
            my = -1;
            dy *= -1;
        }

        int sx = 0;

        if (dx > 10)
            sx = dx / 4;

        int sy = 0;

        if (dy > 10)
            sy = dy / 4;

        GameData.focusX += sx * mx;
        GameData.focusY += sy * my;

        // With the 130x108 screen (half 65x54), cameraX = focusX - 51 and cameraY = focusY - 62.
        GameData.cameraX = GameData.focusX - GameData.halfWidth + 14;
        GameData.cameraY = GameData.focusY - GameData.halfHeight - 8;

        if (GameData.cameraX < 0)
            GameData.cameraX = 0;

        if (GameData.cameraY < 0)
            GameData.cameraY = 0;

        // The upper clamp runs last. On a map smaller than the screen it wins and leaves the
        // camera negative.
        if (GameData.cameraX > GameData.mapWidth - GameData.screenWidth)
            GameData.cameraX = GameData.mapWidth - GameData.screenWidth;

        if (GameData.cameraY > GameData.mapHeight - GameData.screenHeight)
            GameData.cameraY = GameData.mapHeight - GameData.screenHeight;
    }

    /** Loads a new level and sets player coordinates. */
    public void changeLevel(int level, int x, int y)
    {
        // busy blocks paint and the ticker is stopped while field is replaced. Both are restored
        // only after the player is placed.
        busy = true;
        ticker.stop();
        GameData.level = (byte) level;
        reloadLevel();
        field.objects[GameData.playerIndex].x = x;
        field.objects[GameData.playerIndex].y = y;
        // Target and focus are set to the same point, so the camera snaps to the new spot instead
        // of easing.
        setPlayerPosition(x, y);
        ticker.start();
        busy = false;
    }

    /** Paints the inventory bar and the pickup message. */
    public void paintInventory(Graphics g)
    {
        int i;

        // Six 22-px slots across the top bar. Each item is centred in its slot: a 16-px-wide
        // image in slot 2 is drawn at x 3 + 44 = 47.
        for (i = 0; i < 6; i++)
            g.drawImage(((Image[])gameMIDlet.sprites[103])[0], i * 22, 0, g.LEFT | g.TOP);

        for (i = 0; i < GameData.itemCount; i++)
        {
            Image icon = ((Image[])gameMIDlet.sprites[GameData.itemSprites[GameData.inventory[i]]])[0];
            int ax = (22 - icon.getWidth()) / 2;
            int ay = (22 - icon.getHeight()) / 2;
            ax += i * 22;

            g.drawImage(icon, ax, ay, g.LEFT | g.TOP);
        }

        if (messageIndex != -1)
        {
            int len = GameData.itemNames[messageIndex].length();
            // paintCross ignores these position and size arguments and always draws a centred
            // box.
            paintCross(g, GameData.screenWidth / 2 - len * 4 - 12, GameData.screenHeight / 2 - 15, len * 8 + 10, 14);

            g.setFont(GameData.textFont);
            g.drawString(GameData.itemNames[messageIndex], GameData.screenWidth / 2 - 1, GameData.screenHeight / 2 + 9, g.HCENTER | g.BASELINE);
        }
    }

    /** Paints the message box, crossed out when an item was removed. */
    public static void paintCross(Graphics g, int x, int y, int width, int height)
    {
        g.drawImage(((Image[])gameMIDlet.sprites[18])[0], GameData.screenWidth / 2, (GameData.screenHeight - 22) / 2, g.HCENTER | g.TOP);

        // Two diagonals from x 10 to 122 over the 22-px-high box mark a removed item.
        if (!itemAdded)
        {
            g.setColor(0x000000);
            g.drawLine(10, (GameData.screenHeight - 22) / 2, 122, (GameData.screenHeight - 22) / 2 + 22);
            g.drawLine(122, (GameData.screenHeight - 22) / 2, 10, (GameData.screenHeight - 22) / 2 + 22);
        }
    }

    /** Grants an item and shows the pickup animation. */
    public static void addItem(byte i)
    {
        gameMIDlet.playSound((byte) 2);
        // Appends to the end of the inventory.
        GameData.inventory[GameData.itemCount++] = i;
        messageIndex = i;
        messageTimer = 15;
        itemAdded = true;
        GameData.inventoryChanged = true;
    }

    /** Removes an item and shows pickup animation. */
    public static void removeItem(byte i)
    {
        gameMIDlet.playSound((byte) 2);
        messageIndex = i;
        messageTimer = 15;
        itemAdded = false;
        // Scans from the end, so only the last copy of the item is removed and later items shift
        // down one slot. The message is shown even when the item is not held.
        int slot = GameData.itemCount;

        while (slot > 0)
        {
            if (GameData.inventory[slot - 1] == i)
            {
                for (int m = slot - 1; m < GameData.itemCount - 1; m++)
                    GameData.inventory[m] = GameData.inventory[m + 1];

                GameData.itemCount--;
                break;
            }

            slot--;
        }

        GameData.inventoryChanged = true;
    }

    /** Checks if the player has a specific item. */
    public static boolean hasItem(byte i)
    {
        for (int m = 0; m < GameData.itemCount; m++)
        {
            if (GameData.inventory[m] == i)
                return true;
        }

        return false;
    }

    /** Sets player position and camera target. */
    public static void setPlayerPosition(int x, int y)
    {
        GameData.targetX = x;
        GameData.targetY = y;
        GameData.focusX = x;
        GameData.focusY = y;
    }

    /** Returns the current level's exit entry for the given object type. */
    public static int[] getExit(byte type)
    {
        // Returns the level's row itself, not a copy, so pendingExit shares it. Columns 0-2 are
        // passed to changeLevel as level, x and y. Column 3 is a flag.
        if (4 == type)
            return GameData.doorExits[GameData.level];
        else if (7 == type)
            return GameData.gateExits[GameData.level];
        else if (25 == type)
            return GameData.carrierExits[GameData.level];

        return GameData.defaultExits[GameData.level];
    }

    /** Updates the flag of the current level's exit entry for the given object type. */
    public static void setExitFlag(byte type, int value)
    {
        // Only types 4 and 7 are stored. Any other type is ignored.
        if (4 == type)
            GameData.doorExits[GameData.level][3] = value;
        else if (7 == type)
            GameData.gateExits[GameData.level][3] = value;
    }

    /** Records an entry by level and index. */
    public static void addRecord(int level, int index)
    {
        // Duplicates are not filtered. hasRecord matches only entries for the current level.
        GameData.collected[GameData.collectedCount][0] = (byte) level;
        GameData.collected[GameData.collectedCount][1] = (byte) index;
        GameData.collectedCount++;
    }

    /** Checks if an index was already recorded for the current level. */
    public static boolean hasRecord(int index)
    {
        for (int i = 0; i < GameData.collectedCount; i++)
        {
            byte[] slot = GameData.collected[i];

            if (slot[0] == GameData.level)
            {
                if (slot[1] == index)
                    return true;
            }
        }

        return false;
    }

    /** Paints tutorial/help overlay for specific levels. */
    public void paintOverlay(Graphics g)
    {
        g.setColor(0x88000000);
        g.fillRect(0, 0, GameData.screenWidth + 3, GameData.screenHeight + 22);
        g.drawImage(((Image[])gameMIDlet.sprites[105])[0], GameData.screenWidth / 2 - 10, GameData.screenHeight / 2 - 27, g.LEFT | g.TOP);
    }

    /** Switches game state (transition/end). */
    public static void setState(byte val)
    {
        // 100 means no animation. paint calls updateTransition only for other values.
        state = val;
    }

    /** Renders active transition/ending and updates internal counters. */
    private void updateTransition(Graphics g, byte type)
    {
        frame++;
        boolean done = false;

        if (state == 13)
        {
            // Frames 1-12: sprite 24 rises 7 px per frame from y 285 to 201. From frame 13 the
            // chosen image falls from 202, 7 px per frame.
            if (frame < 13)
                g.drawImage(((Image[])gameMIDlet.sprites[24])[0], 279 - GameData.cameraX, 285 - GameData.cameraY - frame * 7, g.LEFT | g.TOP);

            if (frame == 13)
            {
                // rewardToggle is set when a type-14 MapObject paints.
                if (GameData.rewardToggle)
                    imageIndex = 24;
                else
                    imageIndex = 11;
            }

            if (frame >= 13)
                g.drawImage(((Image[])gameMIDlet.sprites[imageIndex])[0], 279 - GameData.cameraX, 195 - GameData.cameraY - (12 - frame) * 7, g.LEFT | g.TOP);

            if (frame > 25)
            {
                if (imageIndex == 11)
                    addItem((byte) 0);
                else
                    addItem((byte) 3);

                done = true;
            }
        }
        else if (state == 17)
        {
            // The offset grows 4 px per frame to 80 at frame 20, then returns to 0 at frame 40.
            int dx = frame * 4;

            if (frame > 20)
                dx = 80 - (frame - 20) * 4;

            int ax = 413 - GameData.cameraX + dx;
            int ay = 250 - GameData.cameraY;
            g.drawImage(((Image[])gameMIDlet.sprites[28])[1], ax, ay, g.LEFT | g.TOP);
            g.drawImage(((Image[])gameMIDlet.sprites[104])[0], ax - 4, ay + 18, g.LEFT | g.TOP);

            if (frame > 40)
            {
                addItem((byte) 6);
                // Type-17 MapObjects report state 1 once this switch is set.
                GameData.switches[4] = 1;
                done = true;
            }
        }
        else if (state == 35)
        {
            if (frame == 1)
            {
                // 150 particles at x 0..109 and y 0..89. Three more appear each frame, so all are
                // visible by frame 50.
                particleX = new byte[150];
                particleY = new byte[150];

                for (int i = 0; i < 150; i++)
                {
                    particleX[i] = gameMIDlet.randomByte(110);
                    particleY[i] = gameMIDlet.randomByte(90);
                }

                particleCount = 0;
            }

            particleCount += 3;

            if (particleCount > 150)
                particleCount = 150;

            if (particleX != null)
            {
                for (int i = 0; i < particleCount; i++)
                    g.drawImage(((Image[])gameMIDlet.sprites[99])[0], particleX[i], particleY[i] + 22, g.LEFT | g.TOP);
            }

            if (frame > 40)
            {
                g.drawImage(((Image[])gameMIDlet.sprites[18])[0], GameData.screenWidth / 2, GameData.screenHeight / 2, g.HCENTER | g.TOP);

                g.setFont(GameData.textFont);
                g.drawString(GameData.gameOverText, GameData.screenWidth / 2 - 1, GameData.screenHeight / 2 + 20, g.HCENTER | g.BASELINE);
            }

            if (frame > 80)
            {
                particleX = null;
                particleY = null;
                done = true;
                // dispose resets status to 0, so -1 must be set after it. Setting finished makes
                // saveState return "" and stops painting. The empty save is then written.
                dispose();
                GameData.status = -1;
                finished = true;
                GameData.savedState = "";
                gameMIDlet.saveState(GameData.savedState);

                parent.onGameOver();
                parent.setSelection(0);
                midlet.setScreen(parent);
            }
        }

        if (done)
        {
            // Frame restarts at 0 so the next animation sees frame 1 first.
            state = 100;
            frame = 0;
        }
    }

    /** Resets level and inventory to initial values. */
    private void resetGame()
    {
        GameData.level = 0;

        GameData.doorExits[0][3] = 1;
        GameData.doorExits[2][3] = 1;
        GameData.doorExits[8][3] = 1;
        GameData.gateExits[4][3] = 1;
        GameData.gateExits[6][3] = 1;
        GameData.gateExits[7][3] = 1;
        GameData.gateExits[9][3] = 1;
        GameData.collectedCount = 0;
        GameData.itemCount = 0;

        for (int i = 0; i < GameData.switches.length; i++)
            GameData.switches[i] = 0;

        // With switches[0] at 2, level 0 shows no tutorial. The intro text is shown instead.
        GameData.switches[0] = 2;
        GameData.switches[1] = 1;
        setPlayerPosition(GameData.startX, GameData.startY);
        finished = false;
        introMode = true;
    }

    /** Serializes player progress into a string. */
    public static String saveState()
    {
        if (finished)
            return "";

        // Layout: level, x/30, y/30 and collectedCount; two bytes per collected slot; itemCount
        // and every inventory slot; every switch; four exit flags for each of 12 levels; two
        // options. loadState must read the same order.
        byte[] data = new byte[4 + (GameData.collected.length * 2) + 1 + GameData.inventory.length + GameData.switches.length + (12 * 4) + 2];
        int offset = 0;

        data[offset++] = GameData.level;
        // Stored in 30-px units, rounded down. x 95 is saved as 3 and restored as 90.
        data[offset++] = (byte) (GameData.targetX / 30);
        data[offset++] = (byte) (GameData.targetY / 30);
        data[offset++] = (byte) GameData.collectedCount;

        for (int i = 0; i < GameData.collected.length; i++)
        {
            data[offset++] = GameData.collected[i][0];
            data[offset++] = GameData.collected[i][1];
        }

        data[offset++] = (byte) GameData.itemCount;

        for (int i = 0; i < GameData.inventory.length; i++)
            data[offset++] = GameData.inventory[i];

        for (int i = 0; i < GameData.switches.length; i++)
            data[offset++] = GameData.switches[i];

        for (int i = 0; i < 12; i++)
        {
            data[offset++] = (byte) GameData.doorExits[i][3];
            data[offset++] = (byte) GameData.defaultExits[i][3];
            data[offset++] = (byte) GameData.gateExits[i][3];
            data[offset++] = (byte) GameData.carrierExits[i][3];
        }

        data[offset++] = GameData.options[0] ? (byte) 1 : (byte) 0;
        data[offset++] = GameData.options[1] ? (byte) 1 : (byte) 0;
        return new String(data);
    }

    /** Restores progress from previously serialized string. */
    public static void loadState(String state)
    {
        // An empty string gives no bytes, so the first read throws before anything is assigned.
        byte[] data = state.getBytes();
        int offset = 0;

        GameData.level = data[offset++];
        GameData.targetX = data[offset++] * 30;
        GameData.targetY = data[offset++] * 30;
        GameData.collectedCount = data[offset++];

        for (int i = 0; i < GameData.collected.length; i++)
        {
            GameData.collected[i][0] = data[offset++];
            GameData.collected[i][1] = data[offset++];
        }

        GameData.itemCount = data[offset++];

        for (int i = 0; i < GameData.inventory.length; i++)
            GameData.inventory[i] = data[offset++];

        for (int i = 0; i < GameData.switches.length; i++)
            GameData.switches[i] = data[offset++];

        for (int i = 0; i < 12; i++)
        {
            GameData.doorExits[i][3] = data[offset++];
            GameData.defaultExits[i][3] = data[offset++];
            GameData.gateExits[i][3] = data[offset++];
            GameData.carrierExits[i][3] = data[offset++];
        }

        GameData.options[0] = data[offset++] == 1;
        GameData.options[1] = data[offset++] == 1;
    }

    /** Paints intro text pulled from localisation bundle. */
    private void paintText(Graphics g)
    {
        g.drawImage(gameMIDlet.introImage, 0, 0, g.LEFT | g.TOP);
        String texts = GameData.introText;
        g.setFont(font);
        g.setColor(0);

        // introText needs six '|'-terminated lines. Without a separator indexOf returns -1 and
        // substring throws. Lines are 14 px apart starting at y 21.
        for (int i = 0; i < 6; i++)
        {
            int pos = texts.indexOf("|");
            String line = texts.substring(0, pos);
            texts = texts.substring(pos + 1, texts.length());
            g.drawString(line, 11, i * 14 + 21, g.LEFT | g.TOP);
        }
    }

    /** Resets exit flag on screen activation. */
    public void clearExit()
    {
        exitRequested = false;
    }
}
