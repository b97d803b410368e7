package cats;

import javax.microedition.lcdui.Font;

/**
 * Shared game state and the game's tables. Starting values are those of a new game.
 */
public class GameData
{
    /** Item names, keys p1..p23 of the bundle. */
    public static String[] itemNames = new String[23];
    /** Intro text: six lines, each ended by '|'. */
    public static String introText;
    /** Text shown at game over. */
    public static String gameOverText;
    /** Serialized state read from or written to record 1, "" for none. */
    public static String savedState = "";

    /** Current level, 0-11. */
    public static byte level = 0;
    /** Switches read by MapObject; switches[0] is the panel's marker. */
    public static byte[] switches = { 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /** Held items, one per inventory slot. */
    public static byte[] inventory = new byte[6];
    /** Number of held items. */
    public static int itemCount = 0;
    /** Taken or used objects as {level, index} rows. */
    public static byte[][] collected = new byte[16][2];
    /** Number of rows used in collected. */
    public static int collectedCount = 0;
    /** Options: sound on, unused. */
    public static boolean[] options = { true, false };
    /** 0 after a game is disposed, -1 after game over. */
    public static int status = 0;

    /** Exits by level, rows of {level, x, y, flag}; flag 1 is locked. Doors (type 4). */
    public static int[][] doorExits =
    {
        { 1, 30, 50, 1 }, { 0, 30, 50, 0 }, { 3, 30, 50, 1 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 6, 30, 50, 0 },
        { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 9, 30, 50, 1 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }
    };
    /** Gates (type 7). */
    public static int[][] gateExits =
    {
        { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 4, 30, 50, 0 }, { 0, 0, 0, 0 }, { 5, 30, 150, 1 }, { 0, 0, 0, 0 },
        { 7, 30, 50, 1 }, { 8, 30, 50, 1 }, { 0, 0, 0, 0 }, { 10, 30, 50, 1 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }
    };
    /** Carriers (type 25). */
    public static int[][] carrierExits =
    {
        { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
        { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 11, 30, 50, 0 }, { 0, 0, 0, 0 }
    };
    /** Every other exit type. */
    public static int[][] defaultExits =
    {
        { 0, 0, 0, 0 }, { 2, 30, 50, 0 }, { 1, 120, 50, 0 }, { 2, 90, 60, 0 }, { 2, 90, 60, 0 }, { 4, 120, 50, 0 },
        { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 30, 50, 0 }
    };
    /** Exit row that the next level change goes to. */
    public static int[] pendingExit;
    /** Set when an exit was reached; paint carries it out after the message. */
    public static boolean levelChangeRequested = false;

    /**
     * Keys as {key code, input on press, input on release}. Inputs: 1 up, 2 down, 3 left,
     * 4 right, 5 action, 0 none.
     */
    public static int[][] keyMap =
    {
        { -59, 1, 0 }, { 50, 1, 0 }, { -60, 2, 0 }, { 56, 2, 0 }, { -61, 3, 0 },
        { 52, 3, 0 }, { -62, 4, 0 }, { 54, 4, 0 }, { -26, 5, 0 }, { 53, 5, 0 }
    };
    /** Current input from keyMap. */
    public static int input = 0;

    /** Screen metrics, set by gameMIDlet.setupScreen. */
    public static int screenWidth, screenHeight, halfWidth, halfHeight, visibleCols, visibleRows;
    /** Level 0's start spot. */
    public static final int startX = 30, startY = 50;
    /** Camera, the player's position it eases to, and its eased focus. */
    public static int cameraX, cameraY, targetX = startX, targetY = startY, focusX, focusY;
    /** Size of the current level's map in px. */
    public static int mapWidth, mapHeight;
    /** Index of the player in Level.objects. */
    public static int playerIndex;

    /**
     * Sprites as {sheet, frame count, x, y, width, height}: sheet 0 a.png (the cat), 1 b.png
     * (items), 2 c.png (fixtures), 3 d.png (hazards and effects), 7 h.png (boxes). Unused rows
     * repeat row 3.
     */
    public static int[][] spriteTable =
    {
        // 0-9: 0 the cat, 2 exits, 3 fixtures, 4 hazards, 6 the panel, 7 the barrier, 8 type 9's frames.
        { 0, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 3, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 60, 30 }, { 2, 2, 0, 0, 30, 120 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        // 10-19: 11 item 0, 12 other items, 16 panel marker, 18 message box.
        { 2, 2, 0, 0, 20, 20 }, { 1, 1, 0, 0, 16, 16 }, { 1, 1, 0, 0, 16, 16 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 7, 1, 0, 0, 6, 6 }, { 2, 2, 0, 0, 20, 20 }, { 7, 1, 0, 0, 120, 22 }, { 2, 2, 0, 0, 20, 20 },
        // 20-29: 24 item 3, 28 the state-17 shape.
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 1, 1, 0, 0, 16, 16 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 3, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        // 95 the mark of types 52-54, 99 a particle.
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 },
        { 3, 1, 0, 0, 20, 8 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 3, 1, 0, 0, 4, 4 },
        // 103 an inventory slot, 104 the state-17 bar, 105 the blocking popup.
        { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 2, 2, 0, 0, 20, 20 }, { 7, 1, 0, 0, 22, 22 }, { 3, 1, 0, 0, 28, 6 },
        { 7, 1, 0, 0, 20, 54 }
    };
    /** Sprite of each item: item 0 is sprite 11, item 3 sprite 24, the others sprite 12. */
    public static int[] itemSprites = { 11, 12, 12, 24, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };
    /** Font of the messages. */
    public static Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** Set when a type-14 object with state 0 paints: the state-13 reward is item 3. */
    public static boolean rewardToggle = false;
    /** Set whenever the inventory changes. */
    public static boolean inventoryChanged = false;

    /** A small room over the background: tiles at the top and bottom, 'a' is tile 0, '.' empty. */
    private static final String[] ROOM = { "aaaaaa", "......", "......", "aaaaaa" };
    /** A small room of tiles only. */
    private static final String[] HALL = { "abbbba", "bbbbbb", "bbbbbb", "abbbba" };
    /** The large room that holds the fixed-place animations and movers. */
    private static final String[] BIG =
    {
        "aaaaaaaaaaaaaaaaaaaaaaaaaa", "..........................", "..........................",
        "..........................", "..........................", "..........................",
        "..........................", "..........................", "..........................",
        "..........................", "aaaaaaaaaaaaaaaaaaaaaaaaaa"
    };
    /** Tile map of each level, rows of one character a tile. */
    public static String[][] maps = { ROOM, ROOM, ROOM, HALL, ROOM, BIG, HALL, HALL, HALL, HALL, HALL, ROOM };

    /**
     * Objects of each level as {kind, width, height, sprite, x, y, graphic type, extra}. Kinds:
     * 0 scenery, 1 item (extra: the item), 2 exit (extra: the item that unlocks it, -1 none),
     * 3 switch (extra: the switch it flips), 4 hazard, 5 wall, 6 animation (extra: its state).
     */
    public static int[][][] levelObjects =
    {
        {
            { 1, 20, 20, 12, 120, 20, 1, 1 }, { 2, 20, 20, 2, 150, 90, 4, 1 }, { 0, 20, 20, 3, 90, 90, 39, 0 }
        },
        {
            { 2, 20, 20, 2, 0, 50, 4, -1 }, { 2, 20, 20, 2, 150, 50, 5, -1 }, { 3, 20, 20, 3, 90, 10, 9, 1 },
            { 4, 20, 20, 4, 150, 95, 2, 0 }, { 1, 20, 20, 12, 30, 95, 1, 2 }
        },
        {
            { 2, 20, 20, 2, 0, 50, 5, -1 }, { 3, 60, 30, 6, 60, 0, 8, 0 }, { 2, 20, 20, 2, 150, 90, 4, 2 },
            { 2, 20, 20, 2, 150, 10, 7, -1 }
        },
        {
            { 2, 20, 20, 2, 0, 50, 5, -1 }, { 5, 30, 120, 7, 120, 0, 10, 0 }, { 1, 20, 20, 12, 155, 50, 1, 4 },
            { 3, 20, 20, 3, 60, 95, 3, 2 }, { 3, 20, 20, 3, 60, 10, 20, 5 }
        },
        {
            { 2, 20, 20, 2, 0, 50, 5, -1 }, { 2, 20, 20, 2, 150, 50, 7, 4 }, { 3, 20, 20, 3, 90, 10, 31, 10 },
            { 3, 20, 20, 3, 90, 90, 46, 14 }
        },
        {
            { 2, 20, 20, 2, 0, 150, 5, -1 }, { 6, 20, 20, 3, 240, 240, 3, 13 }, { 3, 20, 20, 3, 180, 240, 14, 0 },
            { 6, 20, 20, 3, 390, 150, 3, 17 }, { 0, 20, 20, 3, 450, 150, 17, 0 }, { 3, 20, 20, 3, 30, 90, 3, 6 },
            { 0, 20, 20, 3, 30, 30, 21, 0 }, { 3, 20, 20, 3, 750, 300, 26, 8 }, { 3, 20, 20, 3, 600, 100, 38, 12 },
            { 0, 20, 20, 4, 544, 200, 35, 0 }, { 2, 20, 20, 2, 750, 150, 4, -1 }
        },
        {
            { 2, 20, 20, 2, 150, 50, 7, 6 }, { 3, 20, 20, 3, 60, 10, 47, 16 }, { 3, 20, 20, 3, 60, 90, 52, 17 },
            { 1, 20, 20, 12, 120, 90, 1, 7 }
        },
        {
            { 2, 20, 20, 2, 150, 50, 7, 7 }, { 3, 20, 20, 3, 60, 10, 53, 18 }, { 3, 20, 20, 3, 60, 90, 54, 19 },
            { 3, 20, 20, 3, 120, 10, 59, 20 }
        },
        {
            { 2, 20, 20, 2, 150, 50, 4, -1 }, { 3, 20, 20, 3, 90, 50, 34, 11 }, { 1, 20, 20, 12, 90, 95, 1, 9 }
        },
        {
            { 2, 20, 20, 2, 150, 50, 7, 9 }, { 3, 20, 20, 3, 60, 95, 3, 13 }, { 0, 20, 20, 3, 150, 100, 40, 2 }
        },
        {
            { 3, 20, 20, 3, 90, 50, 25, 7 }
        },
        {
            { 2, 20, 20, 2, 150, 50, 5, -1 }
        }
    };
}
