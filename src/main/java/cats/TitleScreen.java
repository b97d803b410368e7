package cats;

import javax.microedition.lcdui.Graphics;

/**
 * First screen: the title over bgImage3 with the title music. A key opens the menu.
 */
public class TitleScreen extends BaseCanvas
{
    /** Main MIDlet reference. */
    private gameMIDlet midlet;
    /** The bundle's words. */
    private Strings words;

    /**
     * Creates the title and starts the title music.
     *
     * @param midlet main MIDlet
     */
    public TitleScreen(gameMIDlet midlet)
    {
        this.midlet = midlet;

        try
        {
            words = new Strings();
        }
        catch (Exception e)
        {
        }

        gameMIDlet.playSound((byte) 1);
    }

    /** Paints the title. */
    public void paint(Graphics g)
    {
        g.drawImage(gameMIDlet.bgImage3, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(0xFFFFFF);
        g.setFont(GameData.textFont);
        g.drawString(words.get("TITLE"), GameData.halfWidth, 50, Graphics.HCENTER | Graphics.BASELINE);
        g.drawString(words.get("START"), GameData.halfWidth, 100, Graphics.HCENTER | Graphics.BASELINE);
    }

    /** Any key opens the menu. */
    public void keyPressed(int key)
    {
        midlet.setScreen(new MenuScreen(midlet, words));
    }
}
