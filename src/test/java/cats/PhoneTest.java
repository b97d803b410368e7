package cats;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator without a window, on the stand-in phone, and drives
 * its screens with the phone's key codes.
 */
public abstract class PhoneTest
{
    static final int UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, SELECT = -26, BACK = -4;
    static gameMIDlet midlet;
    static Graphics graphics;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        if (midlet != null)
            return;

        Headless.main(new String[] { "--device", "org/microemu/device/default/cats.xml", "--appclassloader", "system", "cats.gameMIDlet" });
        midlet = (gameMIDlet) MIDletBridge.getCurrentMIDlet();
        graphics = Image.createImage(130, 130).getGraphics();
    }

    /** The screen shown; Display.setCurrent takes effect a moment later. */
    static Displayable current() throws Exception
    {
        Thread.sleep(150);
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Shows the title again, as startApp does, and opens the menu with a key. */
    static MenuScreen menu() throws Exception
    {
        midlet.startApp();
        ((TitleScreen) current()).keyPressed(53);
        return (MenuScreen) current();
    }

    /**
     * Chooses New game (three steps up from the top, with or without Continue) and leaves the
     * intro. The screen is then hidden so that only the test paints its frames.
     */
    static GameScreen newGame() throws Exception
    {
        MenuScreen menu = menu();

        for (int i = 0; i < 3; i++)
            menu.keyPressed(UP);

        menu.keyPressed(SELECT);
        GameScreen game = (GameScreen) current();
        game.keyPressed(53);
        midlet.setScreen(menu);
        current();
        return game;
    }

    /** Paints frames; each moves the game on by one step. */
    static void frames(GameScreen game, int count)
    {
        for (int i = 0; i < count; i++)
            game.paint(graphics);
    }

    /** Holds a key for some frames, then lets it go. */
    static void hold(GameScreen game, int key, int count)
    {
        game.keyPressed(key);
        frames(game, count);
        game.keyReleased(key);
    }
}
