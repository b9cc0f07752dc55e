/*
 * Tests of turns on the board. Each test begins a game through Game.startGame, then sets the board
 * with Game.board, whose rows fill the bottom of the six by six grid. ballcounts and cellstates
 * are indexed [x][y], with y 5 the bottom row; a state is 0 locked, 1 cracked or 2 open. Most
 * tests play a turn with Game.tapCell, others call main's board methods directly. Each then checks
 * counts, states, score, toasts or labels.
 */
package tens.game.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.MotionEvent;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Playing turns: taps, the 10-rule, levels, the bonus ball, save and resume, and the quit box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    private main activity;

    @Before
    public void startGame() throws Exception {
        activity = Game.startGame();
    }

    private static void tapBonusBall() throws InterruptedException {
        Game.tap((main._bonus_ball_left + main._bonus_ball_right) / 2f, (main._bonus_ball_top + main._bonus_ball_bottom) / 2f);
    }

    @Test
    public void tapsCrackOpenAndAddOne() throws Exception {
        Game.board("L6 . . . . .");
        Game.tapCell(0, 5);
        assertEquals(1, main._cellstates[0][5]);
        Game.tapCell(0, 5);
        assertEquals(2, main._cellstates[0][5]);
        Game.tapCell(0, 5);
        assertEquals(1, main._ballcounts[0][5]);
        assertEquals(2, main._cellstates[0][5]);
        // too soon after the last tap: ignored
        Game.touch(MotionEvent.ACTION_UP, main._cellsize / 2f, main._screen_height - main._cellsize / 2f);
        assertEquals(1, main._ballcounts[0][5]);
        int turns = main._g_turnsremainingonthislevel;
        // An empty cell and a point near the top middle of the screen take no turn and leave the
        // open cell as it was.
        Game.tapCell(1, 5);
        Game.tap(main._screen_width / 2f, 5);
        assertEquals(turns, main._g_turnsremainingonthislevel);
        assertEquals(1, main._ballcounts[0][5]);
        assertEquals(2, main._cellstates[0][5]);
    }

    @Test
    public void aTurnDestroysARunOfTenAndScoresIt() throws Exception {
        Game.board("L5 L1 . . . .", "C2 O5 O4 L3 . .");
        Game.tapCell(2, 5);
        // 5 + 5 = 10: both destroyed, their neighbours step on, the balls above fall
        assertArrayEquals(new int[] {0, 0, 0, 0, 5, 2}, Arrays.copyOf(main._ballcounts[0], 6));
        // The cracked 2 beside the pair is now open; the 1 that fell into column 1 and the locked
        // 3 are cracked.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 2}, Arrays.copyOf(main._cellstates[0], 6));
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1}, Arrays.copyOf(main._ballcounts[1], 6));
        assertEquals(1, main._cellstates[1][5]);
        assertEquals(0, main._ballcounts[2][5]);
        assertEquals(1, main._cellstates[3][5]);
        assertEquals(40, main._g_score);
        assertEquals("2 BALLS DESTROYED - BONUS: 40", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        assertEquals("Score: 40", activity._score_label.getText());
        // One turn of a new level leaves 4, and the turn is saved to game_state.dat.
        assertEquals("Turns Left: 4", activity._turns_label.getText());
        assertTrue(new File(activity.getFilesDir(), "game_state.dat").exists());
    }

    @Test
    public void onlyOpenRunsThatHitTenAreDestroyed() throws Exception {
        // down 4 + 6; across 6 + 5 passes 10; an open 6 over a cracked 4
        Game.board("O4 . . . O6 .", "O6 . O6 O5 C4 .");
        // Called directly, so no tap changes a value first. Column 0 is emptied, while both other
        // pairs keep their balls and the cracked 4 stays cracked.
        main._resolveboard();
        assertEquals(0, main._ballcounts[0][4] + main._ballcounts[0][5]);
        assertEquals(6, main._ballcounts[2][5]);
        assertEquals(5, main._ballcounts[3][5]);
        assertEquals(6, main._ballcounts[4][4]);
        assertEquals(4, main._ballcounts[4][5]);
        assertEquals(1, main._cellstates[4][5]);
    }

    @Test
    public void theBoardResolvesUntilNothingChanges() throws Exception {
        // 4 + 6 down goes; the 5 above falls beside the other 5 and they go too
        Game.board("O5 . . . . .", "O4 . . . . .", "O6 O5 . . . .");
        main._resolveboard();
        // Four balls go over two rounds: the first removal lets the 5 fall, and the repeat finds
        // the new pair and clears the board.
        assertTrue(main._isboardempty());
        assertEquals(4, main._g_numberofballsdestroyedthisturn);
    }

    @Test
    public void saveThenLoadGivesBackTheState() throws Exception {
        Game.board("C3 O10 L2 . . .");
        int[][] counts = copy(main._ballcounts), states = copy(main._cellstates);
        main._turns_per_level = 7;
        main._g_level = 4;
        main._g_currentlevel = 3;
        main._g_score = 123;
        main._g_currentscore = 45;
        main._g_checkingexit = true;
        main._g_bonus = 99;
        main._g_bonusinplay = true;
        main._savegamestate();
        main._resetgame();
        // The fields set above are zeroed again after the reset, so each value asserted below has
        // to come from the load.
        main._turns_per_level = main._g_currentlevel = main._g_currentscore = 0;
        main._g_checkingexit = false;
        main._loadgamestate();
        assertArrayEquals(counts, main._ballcounts);
        assertArrayEquals(states, main._cellstates);
        assertArrayEquals(new int[] {6, 7, 4, 3, 123, 45, 99}, new int[] {main._grid_size, main._turns_per_level, main._g_level,
            main._g_currentlevel, main._g_score, main._g_currentscore, main._g_bonus});
        assertTrue(main._g_gameplaying && main._g_checkingexit && main._g_bonusinplay);
    }

    @Test
    public void theLastTurnOfALevelRaisesANewRow() throws Exception {
        Game.board("L3 L3 L3 L3 L3 L3");
        main._g_turnsremainingonthislevel = 1;
        // The last turn adds a level bonus of 10 and moves every row up one, so the tapped 3 sits
        // at y 4, still cracked. The bottom row is filled with new locked balls.
        Game.tapCell(0, 5);
        assertEquals("LEVEL BONUS: 10", ShadowToast.getTextOfLatestToast());
        assertEquals(2, main._g_level);
        assertEquals(10, main._g_score);
        assertEquals(3, main._ballcounts[0][4]);
        assertEquals(1, main._cellstates[0][4]);
        for (int x = 0; x < 6; x++)
            assertTrue(main._ballcounts[x][5] > 0 && main._cellstates[x][5] == 0);
        assertEquals("Level: 2", activity._level_label.getText());
        assertEquals("Turns Left: 5", activity._turns_label.getText());
    }

    @Test
    public void anEmptyBoardGivesTheClearanceBonus() throws Exception {
        Game.board(". . . O4 O5 .");
        // The open 5 becomes 6 beside the open 4, removing the last two balls: 40 for them plus
        // 10000 for the empty board, and the level advances.
        Game.tapCell(4, 5);
        assertTrue(ShadowToast.showedToast("CLEARANCE BONUS: 10000"));
        assertEquals(10000 + 40, main._g_score);
        assertEquals(2, main._g_level);
    }

    @Test
    public void theFullBonusBallTurnsABallIntoAnOpenTen() throws Exception {
        Game.board("L2 L1 . . . .", "L3 L4 L5 . . .");
        // A bonus of 100 * 51 gives bonus level 8. At 7 * 51 the bonus ball does nothing; at 8 *
        // 51 it goes into play without using a turn.
        main._g_bonus = 100 * 51;
        assertEquals(8, main._getbonuslevel());
        main._g_bonus = 7 * 51;
        tapBonusBall();
        assertFalse(main._g_bonusinplay);
        main._g_bonus = 8 * 51;
        int turns = main._g_turnsremainingonthislevel;
        tapBonusBall();
        assertTrue(main._g_bonusinplay);
        assertEquals(turns, main._g_turnsremainingonthislevel);
        // The tapped locked 4 becomes an open 10. The bonus drops back to 10 and its level to 0,
        // the 1 above falls in cracked, and both neighbours crack.
        Game.tapCell(1, 5);
        // the open 10 is destroyed at once: its neighbours crack, the ball above falls
        assertFalse(main._g_bonusinplay);
        assertEquals(10, main._g_bonus);
        assertEquals(0, main._getbonuslevel());
        assertEquals(1, main._ballcounts[1][5]);
        assertEquals(1, main._cellstates[0][5]);
        assertEquals(1, main._cellstates[2][5]);
        assertEquals(1, main._cellstates[1][5]);
    }

    @Test
    public void aSavedGameResumesAtTheNextStart() throws Exception {
        Game.board("L1 . . . . .", "O6 O4 L2 . . .");
        Game.tapCell(2, 5);
        int[][] counts = copy(main._ballcounts), states = copy(main._cellstates);
        int score = main._g_score, level = main._g_level;
        // Changing memory after the turn's save shows the values below come from the saved file.
        main._ballcounts[0][5] = 0;
        main._g_score = 0;
        // Game.start resets main's first-start flags as a new process would, so the saved game is
        // resumed instead of the menu.
        Game.start();
        assertTrue(main._g_gameplaying);
        assertArrayEquals(counts, main._ballcounts);
        assertArrayEquals(states, main._cellstates);
        assertEquals(score, main._g_score);
        assertEquals(level, main._g_level);
        assertEquals("Score: " + score, main.mostCurrent._score_label.getText());
    }

    /**
     * Copies each row; cloning only the outer array would share rows with main's arrays and see
     * later changes.
     */
    private static int[][] copy(int[][] a) {
        int[][] c = new int[a.length][];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i].clone();
        return c;
    }

    @Test
    public void theQuitBoxEndsTheGameOnYesAndGoesOnOnNo() throws Exception {
        Game.board("O4 O6 L1 . . .");
        Game.tapCell(2, 5);
        Game.tap(main._screen_width - 5, 5);
        assertEquals("Quitting Game", activity._quit_message_box._messagelabel.getText());
        // No closes the box and play goes on with the exit check cleared; Back then opens the same
        // box again.
        Game.press("No");
        shadowOf(getMainLooper()).idle();
        assertTrue(main._g_gameplaying);
        assertFalse(main._g_checkingexit);
        Game.back();
        assertTrue(activity._quit_message_box._overlaypanel.getObject().isShown());
        // Yes ends the game: the saved state is deleted, gv keeps a single bitmap and the score
        // label is blanked.
        Game.press("Yes");
        shadowOf(getMainLooper()).idle();
        assertFalse(main._g_gameplaying);
        assertFalse(new File(activity.getFilesDir(), "game_state.dat").exists());
        assertEquals(1, activity._gv.getBitmapsData().getSize());
        assertEquals("", activity._score_label.getText());
        Game.startGame();
        Game.menu("Quit");
        assertTrue(main.mostCurrent._quit_message_box._overlaypanel.getObject().isShown());
        // During a game the Quit menu item asks first and does not finish the activity; outside a
        // game Back and Quit finish it, as the next test checks.
        assertFalse(main.mostCurrent.isFinishing());
    }

    @Test
    public void outsideAGameBackAndQuitEndTheActivity() throws Exception {
        main first = Game.start();
        Game.back();
        assertTrue(first.isFinishing());
        main second = Game.start();
        Game.menu("Quit");
        assertTrue(second.isFinishing());
    }
}
