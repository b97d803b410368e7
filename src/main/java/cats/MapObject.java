/*
 * A map object whose drawing and reported state depend on its graphic type code and on flags in
 * GameData.switches. evaluate() lets certain switch values override the object's own state.
 * paintObject() is also the object's per-frame update: besides drawing, it moves the object,
 * advances the shared timer and sometimes writes switches, exit flags or collected records. The
 * type 25 branch requests a level change through GameData.pendingExit and levelChangeRequested,
 * which GameScreen.paint acts on.
 */
package cats;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapObject extends GameObject
{
    /**
     * Graphic type code that selects the branches in evaluate and paintObject; it is separate from
     * the kind passed to the superclass.
     */
    private byte type;
    private int extra;
    /**
     * Frame counter reused by every animated branch. Type 35 starts at 10, so its first jump comes
     * after 6 paints instead of 16.
     */
    private int timer = 0;
    /**
     * Step direction for the type 31 swing, either -1 or 1.
     */
    private int direction = -1;
    private int yOffset = 22;

    public MapObject(byte kind, byte width, byte height, byte spriteIndex, int x, int y, Level map, byte graphicType, int value)
    {
        super(kind, width, height, spriteIndex, x, y, map);
        this.type = graphicType;

        if (graphicType == 35)
            timer = 10;

        // randomByte(2) yields 0 or 1.
        if (graphicType == 39)
            state = gameMIDlet.randomByte(2);

        extra = value;
    }

    public boolean isHidden()
    {
        return !visible;
    }

    public int[] getData()
    {
        return new int[] { id, type, extra };
    }

    /**
     * The first matching clause wins; with no override the stored state is returned.
     */
    public byte evaluate()
    {
        if (17 == type && GameData.switches[4] == 1)
            return 1;
        else if (20 == type && GameData.switches[5] == 1)
            return 1;
        else if (38 == type && GameData.switches[12] == 1)
            return 1;
        else if (40 == type && GameData.switches[13] == 0)
            return 0;
        else if (46 == type && GameData.switches[14] == 1)
        {
            // Post-increment compares the old value: with timer starting at 0, this returns 1 for
            // 22 calls and clears switch 14 on the 22nd.
            if (timer++ > 20)
            {
                timer = 0;
                GameData.switches[14] = 0;
            }

            return 1;
        }
        else if (31 == type && GameData.switches[10] == 1)
        {
            // Reports 0 while the swing moves left and 1 while it moves right.
            if (direction == -1)
                return 0;
            else
                return 1;
        }

        return state;
    }

    public void paintObject(Graphics g, Image bits, int drawX, int drawY)
    {
        // Type 35 is neither drawn nor moved while switch 12 is 0.
        if ((35 == type) && (GameData.switches[12] == 0))
            return;

        // GameScreen's state 13 transition reads this flag to pick sprite 24 or 11.
        if (14 == type)
            GameData.rewardToggle = state == 0;

        // Once switch 2 is 1, the object becomes non-solid and stays that way for this instance.
        if ((10 == type) && (GameData.switches[2] == 1))
            solid = 0;

        if (8 == type)
        {
            super.paintObject(g, bits, drawX, drawY);

            for (int i = 0; i < 3; i++)
            {
                int offsetX = 11 + (19 * i);
                int offsetY = 8 + yOffset;

                // The marker at the index stored in switch 0 is drawn 12 px lower.
                if (i == GameData.switches[0])
                    offsetY += 12;

                g.drawImage(((Image[])gameMIDlet.sprites[16])[0], x - GameData.cameraX + offsetX, y - GameData.cameraY + offsetY, g.VCENTER|g.HCENTER);
            }

            return;
        }
        else if (9 == type)
        {
            if (GameData.switches[1] == 1)
                frameIndex = 0;
            else
                frameIndex = 1;

            g.drawImage(((Image[])gameMIDlet.sprites[8])[frameIndex], drawX, drawY + yOffset, g.VCENTER|g.HCENTER);
        }
        else if ((21 == type) && (GameData.switches[6] == 0))
        {
            g.setColor(0x880000FF);
            g.fillRect(x - GameData.cameraX, y - GameData.cameraY + 25, 12 * 30, 8);
            g.fillRect(x - GameData.cameraX + 120, y - GameData.cameraY + 25, 8 * 30, 38);
        }
        else if ((25 == type) && (GameData.switches[7] == 1))
        {
            // Moves right, then requests a level change.
            x = x + 2;
            timer++;

            // After 20 paints at 2 px each, the object has moved 40 px; setting switch 7 to 2
            // stops further motion.
            if (timer > 19)
            {
                GameData.switches[7] = 2;
                timer = 0;
                GameData.pendingExit = GameScreen.getExit((byte) 25);
                GameData.levelChangeRequested = true;
            }

            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((26 == type) && (GameData.switches[8] == 1))
        {
            // Moves up.
            y -= 5;
            timer++;

            // On the 55th paint, the +5 undoes that paint's step, so the net travel is 54 × 5 =
            // 270 px. The descent below mirrors this.
            if (timer > 54)
            {
                GameData.switches[8] = 2;
                y += 5;
                timer = 0;
            }

            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((26 == type) && (GameData.switches[8] == 3))
        {
            // Moves back down.
            y += 5;
            timer++;

            if (timer > 54)
            {
                GameData.switches[8] = 0;
                y -= 5;
                timer = 0;
            }

            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((31 == type) && (GameData.switches[10] == 1))
        {
            x += direction;
            timer += direction;

            // Starting from timer 0, x drifts 10 px left, then turns back at timer -10 and turns
            // again at 0, swinging inside a 10 px range.
            if (timer < -9)
                direction = 1;

            if (timer > -1)
                direction = -1;

            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((34 == type) && (GameData.switches[11] == 1))
        {
            x -= 2;
            timer++;

            // After 15 paints (30 px), the object stops and clears the level 8 door exit flag.
            if (timer >= 15)
            {
                GameData.switches[11] = 2;
                GameData.doorExits[8][3] = 0;
            }

            super.paintObject(g, bits, drawX, drawY);
        }
        else if (35 == type)
        {
            // Jumps to a random column every 16 frames.
            timer++;

            if (timer > 15)
            {
                timer = 0;
                // Picks one of seven 30 px columns, from x 544 to 724.
                x = 544 + (gameMIDlet.randomByte(7) * 30);
                y = 200;
            }

            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((40 == type) && (GameData.switches[13] == 1))
        {
            x -= 2;
            y -= 2;

            // The record keyed by extra lets GameScreen.hasRecord find this object later.
            if (y < 80)
            {
                GameData.switches[13] = 2;
                deactivate();
                GameScreen.addRecord(GameData.level, extra);
            }

            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((47 == type) && (GameData.switches[16] == 0))
        {
            super.paintObject(g, bits, drawX, drawY);
            g.setColor(0x880000FF);
            g.fillRect(drawX + 4, drawY + 26, 15, 12);
        }
        else if((53 == type) && (GameData.switches[18] == 1) || (54 == type) && (GameData.switches[19] == 1) || (52 == type) && (GameData.switches[17] == 1))
        {
            g.drawImage(((Image[])gameMIDlet.sprites[95])[0], drawX, drawY + 13, g.TOP|g.LEFT);
            super.paintObject(g, bits, drawX, drawY);
        }
        else if ((59 != type) || (GameData.switches[20] != 1))
            super.paintObject(g, bits, drawX, drawY);
    }
}
