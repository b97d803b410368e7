package cats;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Main menu: Continue (only when there is a game to go on with), New game, Sound on/off and
 * Exit. Up and down move the selection, select or 5 chooses.
 */
public class MenuScreen extends BaseCanvas
{
    /** Main MIDlet reference. */
    private gameMIDlet midlet;
    /** The bundle's words. */
    private Strings words;
    /** Game left with back, null when there is none. */
    private GameScreen game = null;
    /** Selected line, 0 the top one. */
    private int selection = 0;

    /**
     * Creates the menu.
     *
     * @param midlet main MIDlet
     * @param words the bundle's words
     */
    public MenuScreen(gameMIDlet midlet, Strings words)
    {
        this.midlet = midlet;
        this.words = words;
    }

    /** Returns the first entry shown: 0 (Continue) while a game is held or saved, else 1. */
    private int first()
    {
        return game != null || GameData.savedState.length() > 0 ? 0 : 1;
    }

    /** Selects a line, 0 the top one. */
    public void setSelection(int selection)
    {
        this.selection = selection;
        repaint();
    }

    /** Drops the finished game, so Continue is no longer offered. */
    public void onGameOver()
    {
        game = null;
    }

    /** Paints the entries over bgImage3, the selected one on a white bar. */
    public void paint(Graphics g)
    {
        String[] labels = { words.get("CONTINUE"), words.get("NEW"), words.get("SOUND") + " " + words.get(GameData.options[0] ? "ON" : "OFF"), words.get("EXIT") };
        g.drawImage(gameMIDlet.bgImage3, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(GameData.textFont);

        for (int i = first(); i < labels.length; i++)
        {
            int y = 30 + (i - first()) * 20;
            g.setColor(0xFFFFFF);

            if (i - first() == selection)
            {
                g.fillRect(10, y, 110, 18);
                g.setColor(0x000000);
            }

            g.drawString(labels[i], GameData.halfWidth, y + 3, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /** Moves the selection (inputs 1 and 2 of GameData.keyMap) or chooses (input 5). */
    public void keyPressed(int key)
    {
        int input = 0;
        int count = 4 - first();

        for (int i = 0; i < GameData.keyMap.length; i++)
            if (key == GameData.keyMap[i][0])
                input = GameData.keyMap[i][1];

        if (input == 1)
            selection = (selection + count - 1) % count;
        else if (input == 2)
            selection = (selection + 1) % count;
        else if (input == 5)
            choose(selection + first());

        repaint();
    }

    /**
     * Carries out an entry: 0 Continue, 1 New game, 2 Sound, 3 Exit.
     *
     * @param entry entry number
     */
    private void choose(int entry)
    {
        if (entry == 2)
        {
            GameData.options[0] = !GameData.options[0];
            return;
        }

        if (entry == 3)
        {
            try
            {
                midlet.destroyApp(true);
            }
            catch (MIDletStateChangeException e)
            {
            }

            midlet.notifyDestroyed();
            return;
        }

        // Continue resumes the held game, or builds one on the state restored at start-up.
        if (entry == 0 && game != null)
            game.clearExit();
        else
        {
            if (game != null)
                game.dispose();

            game = new GameScreen(midlet, this, entry == 1);
        }

        midlet.setScreen(game);
    }
}
