/*
 * Tests of main's menu screen. Each test starts main afresh through Game.start and taps the middle
 * of a button, using the bounds main keeps for it. It then checks main's static state, files in
 * the internal directory, started intents or dialogs.
 */
package tens.game.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The menu screen: instructions, sound, grid size, full version, About, resume and the ad events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    private main activity;

    @Before
    public void start() throws Exception {
        activity = Game.start();
    }

    @Test
    public void instructionsGoPageByPageThenBackToTheMenu() throws Exception {
        // The first tap opens page 1 and each tap on the Next button goes one page on. The tap
        // after the last page sets the position back to 0 and shows the menu again.
        Game.tap((main._instructions_left + main._instructions_right) / 2f, (main._instructions_top + main._instructions_bottom) / 2f);
        for (int page = 1; page <= main._maximum_wizard_number; page++) {
            assertEquals(page, main._g_wizardposition);
            Game.tap(main._screen_width / 2f, main._wizard_ok_next_button_bottom - 5);
        }
        assertEquals(0, main._g_wizardposition);
        assertSame(main._currentscreendata, activity._gv.getBitmapsData().Get(0));
        assertFalse(main._g_gameplaying);
    }

    /**
     * Counts calls to Play instead of playing a sound, so a test can see whether _playsound
     * reached the pool.
     */
    static class CountingSoundPool extends SoundPoolWrapper {
        int plays;

        @Override
        public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
            return ++plays;
        }
    }

    @Test
    public void theSpeakerTurnsSoundOffUntilTurnedOnAgainAcrossStarts() throws Exception {
        CountingSoundPool pool = new CountingSoundPool();
        // The pool belongs to the activity instance, so it is set again after the restart, which
        // creates a new activity.
        activity._soundpool = pool;
        Game.tap((main._speaker_button_left + main._speaker_button_right) / 2f, (main._speaker_button_top + main._speaker_button_bottom) / 2f);
        assertEquals(0, main._g_soundsetting);
        // The "0" written here is what the restart below has to read back.
        assertEquals("0", File.ReadString(File.getDirInternal(), main._sound_settings_filename));
        int plays = pool.plays;
        main._playsound(main._laser, 1, 1, 1, 0, 1);
        // With sound off, _playsound never reaches the pool.
        assertEquals(plays, pool.plays);
        activity = Game.start();
        assertEquals(0, main._g_soundsetting);
        activity._soundpool = pool;
        Game.tap((main._speaker_button_left + main._speaker_button_right) / 2f, (main._speaker_button_top + main._speaker_button_bottom) / 2f);
        assertEquals(1, main._g_soundsetting);
        plays = pool.plays;
        main._playsound(main._laser, 1, 1, 1, 0, 1);
        assertEquals(plays + 1, pool.plays);
    }

    @Test
    public void gridSizeIsNotAvailableInTheFreeVersion() throws Exception {
        Game.tap((main._grid_button_left + main._grid_button_right) / 2f, main._grid_button_top + 5);
        // The free version only shows a titled dialog: the grid stays 6 and no grid settings file
        // is written.
        assertEquals("Not available in free version", shadowOf(Game.dialog()).getTitle().toString());
        assertEquals(6, main._grid_size);
        assertFalse(main._full_version);
        assertFalse(new java.io.File(File.getDirInternal(), main._grid_settings_filename).exists());
    }

    @Test
    public void getFullVersionOpensTheStorePage() throws Exception {
        Game.tap((main._get_full_version_button_left + main._get_full_version_button_right) / 2f, main._get_full_version_button_bottom - 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=tens.game", intent.getDataString());
    }

    @Test
    public void aboutShowsTheInstalledVersionName() {
        Game.menu("About");
        assertTrue(((ShadowAlertDialog) shadowOf(Game.dialog())).getMessage().toString().startsWith("Tens v1.0\n"));
    }

    @Test
    public void resumeHidesTheKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity._gv.getObject(), 0);
        Game.controller.pause().resume();
        // Right after resume the keyboard is still up; it hides only once the looper runs, so the
        // hiding is queued.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void theAdStandInReportsThatNoAdCame() {
        // The ad view logs this failure under the "B4A" tag during start, and is still added to
        // main's layout.
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(log -> log.msg.equals("failed: No ad service in this build")));
        assertSame(activity.layout, activity._ad.getObject().getParent());
    }
}
