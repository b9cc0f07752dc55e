/*
 * Robolectric tests that bring up the game's activity through the Game helpers and check it
 * against main's static state and the activity's views. They expect the menu on a first start and
 * again after the activity is recreated, and a fresh game after startGame. The two menu tests
 * share showsTheMenu.
 */
package tens.game.free;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void comesUpToTheMenuWithItsMenuItems() throws Exception {
        showsTheMenu(Game.start());
    }

    @Test
    public void aRecreatedActivityShowsTheMenuAgain() throws Exception {
        Game.start();
        Game.controller.recreate();
        // The activity checked here is the new instance taken from the controller after recreate,
        // not the one that Game.start returned.
        showsTheMenu(Game.settle(Game.controller.get()));
    }

    private static void showsTheMenu(main activity) {
        assertFalse(main._g_gameplaying);
        assertEquals(1, activity._gv.getBitmapsData().getSize());
        // assertSame, so the single bitmap must be the very object held in
        // main._currentscreendata, not an equal copy.
        assertSame(main._currentscreendata, activity._gv.getBitmapsData().Get(0));
        assertTrue(activity._gv.getObject().isShown());
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("About", menu.getItem(0).getTitle());
        assertEquals("Quit", menu.getItem(1).getTitle());
    }

    @Test
    public void startButtonStartsAGame() throws Exception {
        main activity = Game.startGame();
        assertTrue(main._g_gameplaying);
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 6; y++) {
                // Each of the 6 columns must hold balls in rows 3 to 5 and none in rows 0 to 2.
                // That gives 6 x 3 = 18 filled cells, which matches the 18 balls counted below.
                assertEquals(y >= 3, main._ballcounts[x][y] > 0);
                assertEquals(0, main._cellstates[x][y]);
            }
        }
        // the play field, the tube, the bonus ball and 18 balls
        assertEquals(3 + 18, activity._gv.getBitmapsData().getSize());
        assertEquals("Score: 0", activity._score_label.getText());
        assertEquals("Level: 1", activity._level_label.getText());
        assertEquals("Turns Left: 5", activity._turns_label.getText());
        assertTrue(activity._turns_label.getObject().isShown());
    }
}
