package cats;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An object of a level: its place, its box and the sprite it is drawn with.
 */
public class GameObject
{
    /** What touching or using it does (GameData.levelObjects). */
    public byte kind;
    /** Box size in px. */
    public byte width, height;
    /** Row of its sprite in GameData.spriteTable. */
    public byte spriteIndex;
    /** Index in the level's object table. */
    public int id;
    /** State; it picks the sprite frame. */
    public byte state = 0;
    /** False once the object is gone. */
    public boolean visible = true;
    /** 1 when the player cannot walk through it. */
    public byte solid;
    /** Frame drawn by objects that pick their own. */
    public int frameIndex = 0;
    /** Place on the map in px. */
    public int x, y;

    /**
     * Creates an object; walls (kind 5) are solid.
     *
     * @param kind what touching or using it does
     * @param width box width
     * @param height box height
     * @param spriteIndex sprite row
     * @param x map x
     * @param y map y
     * @param map level that holds it
     */
    public GameObject(byte kind, byte width, byte height, byte spriteIndex, int x, int y, Level map)
    {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.spriteIndex = spriteIndex;
        this.x = x;
        this.y = y;
        solid = (byte) (kind == 5 ? 1 : 0);
    }

    /**
     * Draws a frame below the 22-px inventory bar.
     *
     * @param g graphics
     * @param bits frame
     * @param drawX screen x
     * @param drawY screen y without the bar
     */
    public void paintObject(Graphics g, Image bits, int drawX, int drawY)
    {
        g.drawImage(bits, drawX, drawY + 22, Graphics.LEFT | Graphics.TOP);
    }

    /** Removes the object from play: hidden and no longer solid. */
    public void deactivate()
    {
        visible = false;
        solid = 0;
    }
}
