package cats;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A level built from GameData's tables: its tile map and its objects, the player last. Once per
 * painted frame the player moves by GameData.input and touches or uses the object it stands on.
 */
public class Level
{
    /** Objects of the level; GameData.playerIndex is the player. */
    public MapObject[] objects;
    /** Tile rows, one character a tile: 'a' is tile 0, a character below 'a' is empty. */
    private String[] map;
    /** Object the player stood on at the last frame, -1 for none. */
    private int touched = -1;

    /**
     * Builds a level; the player stands at GameData.targetX, targetY.
     *
     * @param level level number
     * @param screen screen that shows it
     */
    public Level(int level, GameScreen screen)
    {
        map = GameData.maps[level];
        GameData.mapWidth = map[0].length() * 30;
        GameData.mapHeight = map.length * 30;
        int[][] rows = GameData.levelObjects[level];
        objects = new MapObject[rows.length + 1];

        for (int i = 0; i < rows.length; i++)
        {
            int[] r = rows[i];
            objects[i] = new MapObject((byte) r[0], (byte) r[1], (byte) r[2], (byte) r[3], r[4], r[5], this, (byte) r[6], r[7]);
            objects[i].id = i;

            // Taken items and used objects stay gone.
            if (GameScreen.hasRecord(i))
                objects[i].deactivate();
        }

        // The cat: scenery (kind 0) of 20x20 with sprite 0 and graphic type 0.
        GameData.playerIndex = rows.length;
        objects[rows.length] = new MapObject((byte) 0, (byte) 20, (byte) 20, (byte) 0, GameData.targetX, GameData.targetY, this, (byte) 0, 0);
    }

    /** Lets go of the objects. */
    public void release()
    {
        objects = null;
    }

    /**
     * Draws the tiles in view below the 22-px bar.
     *
     * @param g graphics
     * @param cameraX map x at the screen's left
     * @param cameraY map y at the top of the view
     */
    public void paintMap(Graphics g, int cameraX, int cameraY)
    {
        for (int row = cameraY / 30; row < map.length && row < cameraY / 30 + GameData.visibleRows; row++)
            for (int col = cameraX / 30; col < map[row].length() && col < cameraX / 30 + GameData.visibleCols; col++)
            {
                int tile = map[row].charAt(col) - 'a';

                if (tile >= 0)
                    g.drawImage(gameMIDlet.tiles[tile], col * 30 - cameraX, row * 30 - cameraY + 22, Graphics.LEFT | Graphics.TOP);
            }
    }

    /**
     * Moves the player, then paints every object that is not hidden with the frame of its state.
     *
     * @param g graphics
     */
    public void paintObjects(Graphics g)
    {
        movePlayer();

        for (int i = 0; i < objects.length; i++)
        {
            MapObject o = objects[i];

            if (!o.isHidden())
                o.paintObject(g, ((Image[]) gameMIDlet.sprites[o.spriteIndex])[o.evaluate()], o.x - GameData.cameraX, o.y - GameData.cameraY);
        }
    }

    /**
     * Moves the player 5 px by the input unless a map edge or a solid object is in the way, then
     * touches or uses the object it stands on.
     */
    private void movePlayer()
    {
        MapObject cat = objects[GameData.playerIndex];
        int input = GameData.input;
        int nx = cat.x + (input == 3 ? -5 : input == 4 ? 5 : 0);
        int ny = cat.y + (input == 1 ? -5 : input == 2 ? 5 : 0);

        if (nx >= 0 && ny >= 0 && nx + cat.width <= GameData.mapWidth && ny + cat.height <= GameData.mapHeight && find(nx, ny, true) < 0)
        {
            cat.x = nx;
            cat.y = ny;
        }

        GameData.targetX = cat.x;
        GameData.targetY = cat.y;
        int i = find(cat.x, cat.y, false);

        // Walking onto an object touches it once; the action key uses the object stood on.
        if (i != touched)
        {
            touched = i;

            if (i >= 0)
                touch(objects[i]);
        }

        if (input == 5)
        {
            GameData.input = 0;

            if (i >= 0)
                use(objects[i]);
        }
    }

    /**
     * Takes an item, goes through an exit (opening a locked one with its item) or ends the game
     * on a hazard.
     *
     * @param o object walked onto
     */
    private void touch(MapObject o)
    {
        int[] data = o.getData();
        byte type = (byte) data[1];

        if (o.kind == 1)
        {
            GameScreen.addItem((byte) data[2]);
            GameScreen.addRecord(GameData.level, data[0]);
            o.deactivate();
        }
        else if (o.kind == 2)
        {
            int[] exit = GameScreen.getExit(type);

            if (exit[3] == 1 && GameScreen.hasItem((byte) data[2]))
            {
                GameScreen.removeItem((byte) data[2]);
                GameScreen.setExitFlag(type, 0);
            }

            // The level changes once the message is gone.
            if (exit[3] == 0)
            {
                GameData.pendingExit = exit;
                GameData.levelChangeRequested = true;
            }
        }
        else if (o.kind == 4)
        {
            gameMIDlet.playSound((byte) 3);
            GameScreen.setState((byte) 35);
        }
    }

    /**
     * Flips a switch (the panel moves switches[0] to its next marker, type 14 flips its own
     * state) or starts an animation, which happens once.
     *
     * @param o object stood on
     */
    private void use(MapObject o)
    {
        int[] data = o.getData();

        if (o.kind == 3 && data[1] == 14)
            o.state ^= 1;
        else if (o.kind == 3 && data[1] == 8)
            GameData.switches[0] = (byte) ((GameData.switches[0] + 1) % 3);
        else if (o.kind == 3)
            GameData.switches[data[2]] ^= 1;
        else if (o.kind == 6)
        {
            GameScreen.setState((byte) data[2]);
            GameScreen.addRecord(GameData.level, data[0]);
            o.deactivate();
        }
    }

    /**
     * Finds the first shown object that the player's 20x20 box at x, y overlaps.
     *
     * @param x player x
     * @param y player y
     * @param solidOnly true to look at solid objects only
     * @return its index, -1 for none
     */
    private int find(int x, int y, boolean solidOnly)
    {
        for (int i = 0; i < GameData.playerIndex; i++)
        {
            MapObject o = objects[i];

            if (!o.isHidden() && (!solidOnly || o.solid != 0) && x < o.x + o.width && o.x < x + 20 && y < o.y + o.height && o.y < y + 20)
                return i;
        }

        return -1;
    }
}
