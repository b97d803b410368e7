package cats;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas shared by the game's screens, with the sprite sheet cutter.
 */
public abstract class BaseCanvas extends Canvas
{
    /**
     * Cuts frames of equal size out of a sheet, left to right from the first frame.
     *
     * @param img sheet
     * @param count number of frames
     * @param x x of the first frame
     * @param y y of the first frame
     * @param w frame width
     * @param h frame height
     * @param perRow frames in a row before the next row starts below, 0 for one row
     * @return the frames
     */
    public static Image[] splitImage(Image img, int count, int x, int y, int w, int h, int perRow)
    {
        Image[] frames = new Image[count];

        if (perRow == 0)
            perRow = count;

        for (int i = 0; i < count; i++)
            frames[i] = Image.createImage(img, x + (i % perRow) * w, y + (i / perRow) * h, w, h, Sprite.TRANS_NONE);

        return frames;
    }
}
