/*
 * Drives the game through its screens and checks GameData's shared statics: what start-up loads,
 * how the menu's entries shift with and without something to continue, how back and Continue hand
 * one GameScreen back and forth, and how destroying the MIDlet saves level and switches that a new
 * gameMIDlet reads back.
 */
package cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Start, menu, and save and restore.
 */
public class MenuTest extends PhoneTest
{
    @Test
    public void startLoadsTextsAndImagesAndShowsTheTitle() throws Exception
    {
        assertEquals("Ball", GameData.itemNames[0]);
        assertEquals("Crown", GameData.itemNames[22]);
        assertEquals("Game over", GameData.gameOverText);
        assertEquals(42, gameMIDlet.tiles.length);
        assertNotNull(gameMIDlet.sprites[105]);
        // Strings.get falls back to the key itself when the bundle lacks it.
        assertEquals("no-such-key", new Strings().get("no-such-key"));
        midlet.startApp();
        assertTrue(current() instanceof TitleScreen);
    }

    @Test
    public void withNoRecordTheTopEntryIsNewGame() throws Exception
    {
        midlet.destroyApp(true);
        RecordStore.deleteRecordStore("cats");
        new gameMIDlet();
        assertEquals("", GameData.savedState);
        GameData.level = 5;
        MenuScreen menu = menu();
        // With no held game and empty savedState, first() is 1, so selection 0 is New game, which
        // puts level 5 back to 0.
        menu.keyPressed(SELECT);
        assertEquals(0, GameData.level);
    }

    @Test
    public void backLeavesTheGameAndContinueResumesIt() throws Exception
    {
        GameScreen game = newGame();
        game.keyPressed(BACK);
        MenuScreen menu = (MenuScreen) current();
        assertTrue(game.isExitRequested());

        // Continue, New game, Sound: sound flips and flips back.
        boolean sound = GameData.options[0];
        menu.keyPressed(DOWN);
        menu.keyPressed(DOWN);
        menu.keyPressed(SELECT);
        assertEquals(!sound, GameData.options[0]);
        // The selection stays on Sound after choosing it, so a second select flips it back.
        menu.keyPressed(SELECT);
        assertEquals(sound, GameData.options[0]);

        // A game is held, so selection 0 is Continue, which calls clearExit and shows that same
        // screen.
        menu.setSelection(0);
        menu.keyPressed(SELECT);
        assertSame(game, current());
        assertFalse(game.isExitRequested());
    }

    @Test
    public void destroySavesAndANewMIDletContinuesThere() throws Exception
    {
        GameScreen game = newGame();
        game.changeLevel(4, 90, 60);
        GameData.switches[14] = 1;
        midlet.destroyApp(true);

        newGame();
        // The new game reset level to 0, so the 4 read next can only come from the saved record.
        assertEquals(0, GameData.level);
        new gameMIDlet();
        assertEquals(4, GameData.level);
        assertEquals(1, GameData.switches[14]);

        // Continue builds the game on the restored state, the cat at its saved spot.
        MenuScreen menu = menu();
        // Continue is entry 0 here with no held game, so it builds a GameScreen with entry == 1
        // false.
        menu.keyPressed(SELECT);
        game = (GameScreen) current();
        midlet.setScreen(menu);
        // One frame runs movePlayer, which copies the cat's x and y into targetX and targetY.
        frames(game, 1);
        assertEquals(4, GameData.level);
        assertEquals(90, GameData.targetX);
        assertEquals(60, GameData.targetY);
    }
}
