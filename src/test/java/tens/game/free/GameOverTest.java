/*
 * Tests of the end of a game and the high-score list. endTheGame starts a game, fills all six rows
 * with locked 3s and plays the level's last turn, which ends the game. The name dialog that
 * follows blocks until answered, so each test starts a helper thread through answer before the
 * call that shows it. Entries are read back from 6_high_scores.cfg as strings: the score padded to
 * 15 digits, the level and the name, separated by commas.
 */
package tens.game.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import anywheresoftware.b4a.objects.streams.File;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Game over, the name dialog, the high scores and the tweet box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest {
    private main activity;

    /**
     * Starts a daemon thread that waits up to 10 s for an alert dialog, then types the name and
     * presses the button on the main thread. The thread is returned so a caller can stop it.
     */
    private static Thread answer(String name, String button) {
        return Game.whenDialogShows(() -> {
            Game.type(name);
            Game.press(button);
        });
    }

    private static java.util.List<Object> highScores() throws Exception {
        return File.ReadList(File.getDirInternal(), "6_high_scores.cfg").getObject();
    }

    /** The last turn of a level, with a ball in the top row. */
    private void endTheGame() throws Exception {
        activity = Game.startGame();
        Game.board("L3 L3 L3 L3 L3 L3", "L3 L3 L3 L3 L3 L3", "L3 L3 L3 L3 L3 L3", "L3 L3 L3 L3 L3 L3", "L3 L3 L3 L3 L3 L3", "L3 L3 L3 L3 L3 L3");
        // One turn left makes the tap below the level's last turn, which raises a new row.
        main._g_turnsremainingonthislevel = 1;
        Game.tapCell(0, 5);
    }

    @Test
    public void gameOverRecordsTheNamedScoreAndTweetsIt() throws Exception {
        answer("Ann", "OK");
        endTheGame();
        assertFalse(main._g_gameplaying);
        assertEquals(1, activity._gv.getBitmapsData().getSize());
        // The game's 10 points and level 2, saved under the typed name.
        assertEquals(Arrays.asList("000000000000010,2,Ann"), highScores());
        assertEquals("Game Over", activity._game_over_message_box._messagelabel.getText());
        Game.press("Yes");
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just scored 10 and got to level 2 on @NumberBallsApp grid 66"));
    }

    @Test
    public void cancelRecordsNothingAndNoTweetsNothing() throws Exception {
        // Cancel on the name dialog writes no file at all; later, No on the game-over box starts
        // no activity and hides its overlay.
        answer("Bob", "Cancel");
        endTheGame();
        assertFalse(new java.io.File(File.getDirInternal(), "6_high_scores.cfg").exists());
        Game.press("No");
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity._game_over_message_box._overlaypanel.getObject().isShown());
    }

    private static void record(int score, String name) throws Exception {
        main._g_currentscore = score;
        main._g_currentlevel = 3;
        Thread answer = answer(name, "OK");
        main._recordhighscore();
        // Stops the helper when no dialog came, as for a score too low for the list: its sleep is
        // interrupted and it returns.
        answer.interrupt();
    }

    @Test
    public void namesAreCleanedAndTheListKeptToTheTopTen() throws Exception {
        Game.start();
        record(300, "");
        record(200, "a,b");
        record(100, "Christopher Robin");
        // An empty name becomes "No Name", a comma (the field separator) becomes "_", and a long
        // name is cut to ten characters; entries stay highest first.
        assertEquals(Arrays.asList("000000000000300,3,No Name", "000000000000200,3,a_b", "000000000000100,3,Christophe"), highScores());
        for (int i = 0; i < 7; i++)
            record(400 + i, "P" + i);
        assertEquals(10, highScores().size());
        Dialog last = ShadowDialog.getLatestDialog();
        record(99, "Low");
        // 99 is below all ten entries, so no new name dialog is shown.
        assertSame(last, ShadowDialog.getLatestDialog());
        record(150, "New");
        java.util.List<Object> list = highScores();
        assertEquals(10, list.size());
        // 150 beats only the lowest entry, 100, which drops out; the seven 400s, 300 and 200 come
        // first, so 150 is tenth.
        assertEquals("000000000000150,3,New", list.get(9));
    }

    @Test
    public void highScoresShowTheListOfTheGridUntilOk() throws Exception {
        activity = Game.start();
        anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
        list.setObject(new ArrayList<>(Arrays.asList("000000000000500,4,Ann", "000000000000020,1,Bob")));
        File.WriteList(File.getDirInternal(), "6_high_scores.cfg", list);
        Game.tap((main._high_score_button_left + main._high_score_button_right) / 2f, (main._high_score_button_top + main._high_score_button_bottom) / 2f);
        assertTrue(main._g_showhighscores);
        // Each label holds a heading, a blank line and one row per entry, with the padded score
        // shown as a plain number.
        assertEquals("NAME\n\nAnn\nBob\n", activity._high_scores_name_label.getText());
        assertEquals("SCORE\n\n500\n20\n", activity._high_scores_score_label.getText());
        assertEquals("LEVEL\n\n4\n1\n", activity._high_scores_level_label.getText());
        // OK returns to the menu, clears the labels and puts the menu screen back as gv's first
        // bitmap.
        Game.tap((main._wizard_ok_next_button_left + main._wizard_ok_next_button_right) / 2f, main._wizard_ok_next_button_bottom - 5);
        assertFalse(main._g_showhighscores);
        assertEquals("", activity._high_scores_name_label.getText());
        assertSame(main._currentscreendata, activity._gv.getBitmapsData().Get(0));
    }
}
