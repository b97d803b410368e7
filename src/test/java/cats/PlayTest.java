/*
 * Drives a game started through the menu with held keys and painted frames, then checks the static
 * fields of GameData and GameScreen that play updates. Each test first calls newGame, so the menu
 * choice, the intro key and the hidden screen come before any move. changeLevel then puts the cat
 * at given coordinates, and each painted frame moves play on by one step. Since that state is
 * static, it can carry from one test to the next unless a test resets it.
 */
package cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Levels, walking and play, frame by frame through GameScreen.
 */
public class PlayTest extends PhoneTest
{
    @Test
    public void catWalksWhileAKeyIsHeldAndStopsAtTheEdge() throws Exception
    {
        GameScreen game = newGame();
        assertEquals(GameData.startX, GameData.targetX);
        hold(game, RIGHT, 4);
        // Four frames with RIGHT held move the target 20 to the right; the three frames after the
        // release leave it where it is.
        assertEquals(GameData.startX + 20, GameData.targetX);
        frames(game, 3);
        assertEquals(GameData.startX + 20, GameData.targetX);
        // Key code 56 moves the target down, by 10 over two frames.
        hold(game, 56, 2);
        assertEquals(GameData.startY + 10, GameData.targetY);
        hold(game, LEFT, 20);
        // Twenty frames of LEFT would pass the left edge, so the target stops at 0.
        assertEquals(0, GameData.targetX);
    }

    @Test
    public void tickerPaintsTheShownGameAlsoAfterALevelChange() throws Exception
    {
        GameScreen game = newGame();
        // Shown again, the game is painted by its own ticker rather than by the test, so the flag
        // must turn true during the wait even after the level change.
        midlet.setScreen(game);
        current();
        game.changeLevel(1, 30, 50);
        GameScreen.painted = false;
        Thread.sleep(300);
        assertTrue(GameScreen.painted);
    }

    @Test
    public void everyLevelBuildsAndPaintsWithTheCatAtItsSpot() throws Exception
    {
        GameScreen game = newGame();

        // Levels 0 to 11, each built both by changeLevel and as a separate Level.
        for (int level = 0; level < 12; level++)
        {
            game.changeLevel(level, 30, 50);
            Level field = new Level(level, game);
            field.paintMap(graphics, 0, 0);
            field.paintObjects(graphics);
            assertTrue(GameData.mapWidth >= 130 && GameData.mapHeight >= 108);
            assertEquals(30, field.objects[GameData.playerIndex].x);
            assertEquals(50, field.objects[GameData.playerIndex].y);
        }
    }

    @Test
    public void lockedDoorOpensWithItsItemAndTheTakenItemStaysGone() throws Exception
    {
        GameScreen game = newGame();
        // Down and then right onto the door; with item 1 not held, twenty frames still leave the
        // cat on level 0.
        hold(game, 56, 8);
        hold(game, RIGHT, 23);
        frames(game, 20);
        assertEquals(0, GameData.level);

        // The item at 120,20, then back onto the door at 150,90.
        hold(game, LEFT, 5);
        hold(game, UP, 11);
        assertTrue(GameScreen.hasItem((byte) 1));
        hold(game, 56, 14);
        hold(game, RIGHT, 5);
        // Walking onto the door uses item 1 up, and the level then changes to 1 with the cat at x
        // 30.
        assertFalse(GameScreen.hasItem((byte) 1));
        frames(game, 20);
        assertEquals(1, GameData.level);
        assertEquals(30, GameData.targetX);

        game.changeLevel(0, 120, 50);
        hold(game, UP, 6);
        // Back on level 0, walking up over the item's spot picks nothing up.
        assertEquals(0, GameData.itemCount);
    }

    @Test
    public void panelMarkerGatesEntryToLevel4() throws Exception
    {
        GameScreen game = newGame();
        game.changeLevel(2, 150, 40);
        hold(game, UP, 3);
        frames(game, 3);
        // Without the panel switch the marker shows the tutorial and the level stays 2; key 53
        // closes it.
        assertTrue(game.showTutorial);
        assertEquals(2, GameData.level);
        game.keyPressed(53);

        game.changeLevel(2, 70, 5);
        // Two presses at the panel set switches[0], after which the same marker leads to level 4.
        hold(game, SELECT, 1);
        hold(game, SELECT, 1);
        assertEquals(1, GameData.switches[0]);
        game.changeLevel(2, 150, 40);
        hold(game, UP, 3);
        frames(game, 3);
        assertEquals(4, GameData.level);
    }

    @Test
    public void leverMakesTheBarrierPassable() throws Exception
    {
        GameScreen game = newGame();
        // Clears a switch that an earlier test may have set.
        GameData.switches[0] = 0;
        game.changeLevel(3, 60, 50);
        hold(game, RIGHT, 10);
        // The barrier stops the cat at x 100.
        assertEquals(100, GameData.targetX);

        game.changeLevel(3, 60, 95);
        hold(game, SELECT, 1);
        assertEquals(1, GameData.switches[2]);
        hold(game, UP, 9);
        hold(game, RIGHT, 20);
        assertTrue(GameScreen.hasItem((byte) 4));
    }

    @Test
    public void animationsGiveTheirItems() throws Exception
    {
        GameScreen game = newGame();
        game.changeLevel(5, 240, 240);
        hold(game, SELECT, 1);
        frames(game, 30);
        assertTrue(GameScreen.hasItem((byte) 3));
        game.changeLevel(5, 390, 150);
        hold(game, SELECT, 1);
        frames(game, 45);
        assertTrue(GameScreen.hasItem((byte) 6));
        assertEquals(1, GameData.switches[4]);

        // With type 14 flipped the reward is item 0.
        game = newGame();
        game.changeLevel(5, 180, 240);
        hold(game, SELECT, 1);
        hold(game, RIGHT, 12);
        hold(game, SELECT, 1);
        frames(game, 30);
        assertTrue(GameScreen.hasItem((byte) 0));
    }

    @Test
    public void hazardEndsTheGameAndWipesTheSave() throws Exception
    {
        GameScreen game = newGame();
        midlet.saveGame();
        game.changeLevel(1, 150, 70);
        hold(game, 56, 2);
        // Walking down onto the hazard puts GameScreen in state 35; eighty-five more frames end
        // the game.
        assertEquals(35, GameScreen.state);
        frames(game, 85);
        // The save is wiped both in GameData and in what gameMIDlet loads.
        assertEquals("", GameData.savedState);
        assertEquals("", gameMIDlet.loadSavedState());

        // The menu is back with New game on top.
        MenuScreen menu = (MenuScreen) current();
        menu.keyPressed(SELECT);
        assertEquals(0, GameData.level);

        // The ended game's ticker has stopped: shown again, it is painted once and no more.
        midlet.setScreen(game);
        current();
        GameScreen.painted = false;
        Thread.sleep(300);
        assertFalse(GameScreen.painted);
    }
}
