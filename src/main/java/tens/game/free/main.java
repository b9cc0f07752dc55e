/*
 * Runs a number-ball puzzle game inside one B4A Android activity. Balls sit on a square grid; a
 * tap cracks a locked ball, opens a cracked one or raises an open ball's value, and any horizontal
 * or vertical run of open balls summing to _total_target is destroyed so the balls above fall. The
 * lifecycle overrides build the process and activity BA objects, then raise activity_create, which
 * loads sounds and bitmaps and shows a menu drawn into one full-screen bitmap. Static fields hold
 * all game state: _ballcounts and _cellstates are indexed [column][row] with row 0 at the top, and
 * the GameView bitmap list mirrors the board, with balls from index _lowest_ball_gv_number.
 * _gv_touch runs each turn through _resolveboard, _processturnend and _drawboard, then writes a
 * state file that _activity_create resumes from; high scores are kept in one list file per grid
 * size.
 */
package tens.game.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.GameViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import com.rootsoft.customtoast.CustomToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds the Android lifecycle code and every game sub as static methods. Events raised by name,
 * such as "activity_create" or "gv_touch", reach the method with that name prefixed by an
 * underscore, so renaming a sub cuts it off from its event.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Stops WaitForLayout from running afterFirstLayout a second time for the same onCreate.
	 */
	static boolean afterFirstLayout;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
	/**
	 * The instance now in front, or null between onPause and onResume; every static sub reaches
	 * the views, bitmaps and canvas through it.
	 */
	public static main mostCurrent;
    /**
     * Weak reference to a paused instance that was not finishing, so the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
	/**
	 * True until the first activity_create in this process has been raised; also passed to that
	 * sub as its firsttime flag.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run _process_globals only once per process, so the settings
     * read there survive activity re-creation.
     */
    private static boolean processGlobalsRun = false;

	/**
	 * Full-screen bitmap of the current screen (menu, wizard page, high scores or playfield).
	 * _drawboard puts it back as the first list entry on every redraw, so it stays under the tube
	 * and the balls.
	 */
	public static GameViewWrapper.BitmapData _currentscreendata = null;
/**
 * Pixel side of one grid cell. _createplayfieldbitmap sets it to screen width / grid size (720 / 6
 * = 120), and every conversion between pixels and cells divides or multiplies by it.
 */
public static int _cellsize = 0;
/**
 * Values 1 to this threshold count as low numbers in _randomballvalue; with 3, low balls are 1 to
 * 3 and high balls 4 to _maximum_ball_number.
 */
public static int _low_number_threshold = 0;
public static int _maximum_ball_number = 0;
public static String _grid_settings_filename = "";
public static int _default_grid_size = 0;
/**
 * Active grid side, 6 to 9. The arrays are allocated 9 by 9, and every loop uses only indexes
 * below this value.
 */
public static int _grid_size = 0;
public static String _sound_settings_filename = "";
public static int _default_sound_setting = 0;
/**
 * 1 means sound on; any other value makes _playsound silent.
 */
public static int _g_soundsetting = 0;
public static int _minimum_grid_size = 0;
public static int _maximum_grid_size = 0;
public static int _ball_image_sample_size = 0;
public static int _maximum_high_score_name_length = 0;
public static int _slow_tap_time_delay = 0;
/**
 * The sum a run must reach to be destroyed, and also the value of the special ball. The ball
 * bitmap arrays are sized _total_target + 1 so this value works as an index.
 */
public static int _total_target = 0;
/**
 * Ball value per cell; 0 marks an empty cell, which _drawboard skips.
 */
public static int[][] _ballcounts = null;
// cell states: 0 locked, 1 cracked, 2 open, 3 marked for destruction, 4 destroyed
public static int[][] _cellstates = null;
public static boolean _full_version = false;
/**
 * Drawable width and height. In the free version the height leaves out the 50 dip strip at the
 * bottom that holds the ad.
 */
public static int _screen_width = 0;
public static int _screen_height = 0;
/**
 * Vertical offset for the bonus toasts, placed just above the board.
 */
public static int _toast_messages_level = 0;
/**
 * Turns a level lasts, equal to the grid size; _resetturns sets the counter to one less than this.
 */
public static int _turns_per_level = 0;
public static int _g_turnsremainingonthislevel = 0;
public static int _g_level = 0;
/**
 * Copies of level and score taken before _newgame zeroes the live values, so the game-over dialog,
 * tweet text and high-score entry can still use them.
 */
public static int _g_currentlevel = 0;
public static int _g_score = 0;
public static int _g_currentscore = 0;
/**
 * Counts destroyed cells during one _resolveboard call; _processturnend squares it to compute the
 * bonus.
 */
public static int _g_numberofballsdestroyedthisturn = 0;
/**
 * Sound ids returned by SoundPool.Load in _activity_create and passed to _playsound.
 */
public static int _laser = 0;
public static int _explosion = 0;
public static int _level_up = 0;
public static int _bell = 0;
public static int _splash = 0;
public static int _falling = 0;
public static int _thud = 0;
public static int _pop = 0;
public static int _clearance = 0;
public static int _bonus_ring = 0;
public static int _bonus_flash = 0;
public static int _lost = 0;
/**
 * Decides whether _gv_touch handles a board tap or a menu tap, and whether quitting asks first.
 */
public static boolean _g_gameplaying = false;
/**
 * Screen rectangles below are computed in _globals from the screen size, so they match the bitmaps
 * drawn into the same rectangles.
 */
public static int _logo_left = 0;
public static int _logo_top = 0;
public static int _logo_right = 0;
public static int _logo_bottom = 0;
public static int _small_logo_left = 0;
public static int _small_logo_top = 0;
public static int _small_logo_right = 0;
public static int _small_logo_bottom = 0;
public static int _start_button_left = 0;
public static int _start_button_top = 0;
public static int _start_button_right = 0;
public static int _start_button_bottom = 0;
public static int _small_button_adjustment = 0;
public static int _speaker_button_left = 0;
public static int _speaker_button_top = 0;
public static int _speaker_button_bottom = 0;
public static int _speaker_button_right = 0;
public static int _instructions_left = 0;
public static int _instructions_top = 0;
public static int _instructions_bottom = 0;
public static int _instructions_right = 0;
public static int _wizard_ok_next_button_left = 0;
public static int _wizard_ok_next_button_top = 0;
public static int _wizard_ok_next_button_right = 0;
public static int _wizard_ok_next_button_bottom = 0;
public static int _grid_button_left = 0;
public static int _grid_button_top = 0;
public static int _grid_button_right = 0;
public static int _grid_button_bottom = 0;
public static int _get_full_version_button_left = 0;
public static int _get_full_version_button_top = 0;
public static int _get_full_version_button_right = 0;
public static int _get_full_version_button_bottom = 0;
public static int _high_score_button_top = 0;
public static int _high_score_button_bottom = 0;
public static int _high_score_button_left = 0;
public static int _high_score_button_right = 0;
public static int _bonus_test_tube_left = 0;
public static int _bonus_test_tube_top = 0;
public static int _bonus_test_tube_right = 0;
public static int _bonus_test_tube_bottom = 0;
public static double _bonustubecenterx = 0;
public static int _bonus_ball_left = 0;
public static int _bonus_ball_top = 0;
public static int _bonus_ball_right = 0;
public static int _bonus_ball_bottom = 0;
public static int _quit_icon_left = 0;
public static int _quit_icon_top = 0;
public static int _quit_icon_right = 0;
public static int _quit_icon_bottom = 0;
public static int _ok_button_left = 0;
public static int _ok_button_top = 0;
public static int _ok_button_right = 0;
public static int _ok_button_bottom = 0;
public static int _level_position_x = 0;
public static int _level_position_y = 0;
public static int _score_position_x = 0;
public static int _score_position_y = 0;
public static int _turns_remaining_position_x = 0;
public static int _turns_remaining_position_y = 0;
public static int _maximum_wizard_number = 0;
/**
 * Set while the quit dialog is open, so repeated back presses do not open another dialog.
 */
public static boolean _g_checkingexit = false;
public static String _high_scores_filename = "";
public static int _maximum_no_of_high_scores = 0;
/**
 * Bonus meter. _addpoints adds every point to it, and _getbonuslevel turns it into a tube level
 * from 0 to 8.
 */
public static int _g_bonus = 0;
/**
 * True after a full meter has been armed by tapping the bonus ball; the next ball tap then becomes
 * a _total_target ball.
 */
public static boolean _g_bonusinplay = false;
/**
 * Index of the first ball in the GameView list. The screen bitmap, the tube and the bonus ball
 * come first, so ball searches start at 3.
 */
public static int _lowest_ball_gv_number = 0;
/**
 * Makes _drawtubeandbonus draw the white flash frame for one redraw when the meter has just
 * filled.
 */
public static boolean _g_flash = false;
/**
 * 0 when no instructions are shown; otherwise the page number, 1 to _maximum_wizard_number.
 */
public static int _g_wizardposition = 0;
public static int _high_scores_name_position_x = 0;
public static int _high_scores_position_x = 0;
public static int _high_scores_level_position_x = 0;
/**
 * Shows the high-scores screen instead of the menu while the wizard is closed.
 */
public static boolean _g_showhighscores = false;
public static String _game_state_file = "";
public static int _g_currentversioninteger = 0;
/**
 * Time of the last handled game tap; _gv_touch ignores touches until _touch_timer_delay
 * milliseconds have passed.
 */
public static long _g_touchtimer = 0L;
public static long _touch_timer_delay = 0L;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Looked up once and cached, since whether the sub exists does not change while the app runs.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
public Common __c = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _ad = null;
/**
 * Game view that draws the list of bitmaps; list order is drawing order, and ball lookups scan it
 * by index.
 */
public anywheresoftware.b4a.objects.GameViewWrapper _gv = null;
/**
 * Shared canvas. Each create*bitmap method points it at its new bitmap, so later press highlights
 * and grid-button redraws paint onto whichever screen was built last.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _soundpool = null;
public anywheresoftware.b4a.objects.LabelWrapper _level_label = null;
public anywheresoftware.b4a.objects.LabelWrapper _score_label = null;
public anywheresoftware.b4a.objects.LabelWrapper _turns_label = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ball_locked = null;
/**
 * Indexed by ball value, as in _ballcounts, so cracked and open images are looked up directly by
 * the cell's number.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _ball_cracked = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _ball_bitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _get_full_version_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _get_full_version_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _get_full_version_white_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _get_full_version_white_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _high_scores_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _high_scores_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _high_scores_white_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _high_scores_white_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _start_button_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _start_button_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _start_button_white_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _start_button_white_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _speaker_on_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _speaker_on_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _speaker_off_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _speaker_off_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _speaker_on_white_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _speaker_on_white_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _instructions_icon_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _instructions_icon_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _instructions_white_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _instructions_white_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bonus_ball_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bonus_ball_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bonus_ball_locked_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bonus_ball_locked_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bonus_ball_white_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bonus_ball_white_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bonus_ball_red_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bonus_ball_red_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _quit_icon_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _quit_icon_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ok_button_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _ok_button_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _next_button_bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _next_button_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _wizard_ok_next_rect = null;
/**
 * 21 entries indexed by grid size; only 6 to 9 are loaded in _activity_create.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _grid_bitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _grid_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _instructions_bitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _high_scores_grid_bitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _grid_white_bitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _grid_button_rect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _test_tube_bitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bonus_test_tube_rect = null;
/**
 * Dialogs whose event prefixes, "Default" and "GameOverTweetQuestion", send the answers to
 * _default_click and _gameovertweetquestion_click.
 */
public tens.game.free.custommsgbox _quit_message_box = null;
public tens.game.free.custommsgbox _game_over_message_box = null;
/**
 * High-score records as text, "score,level,name", with the score zero-padded to 15 digits.
 */
public anywheresoftware.b4a.objects.collections.List _high_scores = null;
public anywheresoftware.b4a.objects.LabelWrapper _high_scores_name_label = null;
public anywheresoftware.b4a.objects.LabelWrapper _high_scores_score_label = null;
public anywheresoftware.b4a.objects.LabelWrapper _high_scores_level_label = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _title_bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds the process BA and loads the event subs. Later
        // creations finish an earlier instance still alive from onPause, so only one main activity
        // stays open.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "tens.game.free", "main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
                p.finish();
            }
        }
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Cleared until afterFirstLayout makes the new activity BA, so nothing reaches the old
        // activity in between.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Layout sizes are zero until the first layout pass. The game's geometry depends on the
        // screen size, so the activity waits for a measured layout before anything is built.
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }

    /**
     * Runs once the layout has a size: creates the activity BA and wrapper, sets up process and
     * activity globals, raises activity_create and then the first activity_resume.
     */
    private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "tens.game.free", "main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals must come first because _process_globals sets _screen_width and
        // _screen_height, and _globals derives every rectangle from them.
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared only after activity_create has received it, so that sub can tell a first
        // creation from a later one.
        isFirst = false;
        // activity_create can take a while to load assets and play the splash animation, and it
        // pumps events meanwhile. Resume is raised only if this instance is still the current one
        // afterwards.
        if (mostCurrent == null || mostCurrent != this)
            return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu only exists from API 11, so it is called by reflection, and a
        // failure is just printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // No items means no menu is shown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The lowercased event name plus "_click" is raised on selection, so the "About" item
            // reaches _about_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the pause comes before the first layout finished, so there is
        // nothing to notify.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent null, isAnyActivityVisible reports false. An instance paused without
        // finishing is remembered so the next onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume activityBA is still null and afterFirstLayout raises activity_resume
        // itself. Later resumes post ResumeMessage so the event runs after this callback returns.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to processBA so subs that started another activity get the reply.
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        // Raises the globals event, which reaches _globals and rebuilds the per-activity fields on
        // every creation.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

public static boolean isAnyActivityVisible() {
    return main.mostCurrent != null;}

public static void initializeProcessGlobals() {
    // Checked and set before the call, so _process_globals runs once per process; checked
    // exceptions are wrapped because callers do not declare them.
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            _process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/**
 * Raised by the About menu item; shows the version name of the full or free package, depending on
 * _full_version.
 */
public static String  _about_click() throws Exception{
PackageManagerWrapper _pw = null;
_pw = new PackageManagerWrapper();
Common.Msgbox("Tens v"+(_full_version ? _pw.GetVersionName("tens.game") : _pw.GetVersionName("tens.game.free"))+"\n(C) 2013 Jordan Sample\n\nSpecial thanks to http://www.freesfx.co.uk for the in-game sound effects.\n\nFollow us on Twitter @NumberBallsApp","",mostCurrent.activityBA);
return "";
}
/**
 * Builds the activity: records the package version code, and if the view is new, loads sounds and
 * bitmaps, plays the splash, adds the menu and the ad, then shows the menu or resumes a saved
 * game.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
PackageManagerWrapper _p = null;
GameViewWrapper.BitmapData _bd = null;
_g_gameplaying = false;
_p = new PackageManagerWrapper();
if (_full_version) {
// The version code is written at the start of every saved state by _savegamestate.
_g_currentversioninteger = _p.GetVersionCode("tens.game");
 }else {
_g_currentversioninteger = _p.GetVersionCode("tens.game.free");
 };
// The globals are reset with each new activity, so each one builds its own view, bitmaps and sounds.
if (!mostCurrent._gv.IsInitialized()) {
// The pool allows up to 11 streams at once; each Load returns the id stored in a sound field for
// _playsound.
mostCurrent._soundpool.Initialize(11);
_splash = mostCurrent._soundpool.Load(File.getDirAssets(),"splash.mp3");
_laser = mostCurrent._soundpool.Load(File.getDirAssets(),"laser.mp3");
_explosion = mostCurrent._soundpool.Load(File.getDirAssets(),"explosion.mp3");
_level_up = mostCurrent._soundpool.Load(File.getDirAssets(),"level_up.mp3");
_bell = mostCurrent._soundpool.Load(File.getDirAssets(),"bell.mp3");
_falling = mostCurrent._soundpool.Load(File.getDirAssets(),"falling.mp3");
_thud = mostCurrent._soundpool.Load(File.getDirAssets(),"thud.mp3");
_pop = mostCurrent._soundpool.Load(File.getDirAssets(),"pop.mp3");
_clearance = mostCurrent._soundpool.Load(File.getDirAssets(),"clearance.mp3");
_bonus_ring = mostCurrent._soundpool.Load(File.getDirAssets(),"bonus_ring.mp3");
_bonus_flash = mostCurrent._soundpool.Load(File.getDirAssets(),"bonus_flash.mp3");
_lost = mostCurrent._soundpool.Load(File.getDirAssets(),"lost.mp3");
_delay(200);
_playsound(_splash,1.0F,1.0F,1,0,1.0F);
// Grid button images are indexed by grid size, so only slots 6 to 9 are filled; _createmenubitmap
// and _changegridsize index them with _grid_size.
for (int _i = _minimum_grid_size; _i <= _maximum_grid_size; _i++) {
mostCurrent._grid_bitmaps[_i] = Common.LoadBitmap(File.getDirAssets(),"grid_"+BA.NumberToString(_i)+".gif");
mostCurrent._grid_white_bitmaps[_i] = Common.LoadBitmap(File.getDirAssets(),"grid_"+BA.NumberToString(_i)+"_white.gif");
 }
mostCurrent._grid_rect.Initialize(_grid_button_left,_grid_button_top,_grid_button_right,_grid_button_bottom);
mostCurrent._grid_button_rect.Initialize(_grid_button_left,_grid_button_top,_grid_button_right,_grid_button_bottom);
// Tube images 0 to 8 match the bonus levels from _getbonuslevel; image 9 is the flash frame used
// by _drawtubeandbonus.
for (int _i = 0; _i <= 9; _i++) {
mostCurrent._test_tube_bitmaps[_i] = Common.LoadBitmap(File.getDirAssets(),"testtube"+BA.NumberToString(_i)+".gif");
 }
mostCurrent._bonus_test_tube_rect.Initialize(_bonus_test_tube_left,_bonus_test_tube_top,_bonus_test_tube_right,_bonus_test_tube_bottom);
// Pages start at 1 because position 0 means no wizard is shown.
for (int _i = 1; _i <= _maximum_wizard_number; _i++) {
mostCurrent._instructions_bitmaps[_i] = Common.LoadBitmap(File.getDirAssets(),"instructions"+BA.NumberToString(_i)+".gif");
 }
for (int _i = _minimum_grid_size; _i <= _maximum_grid_size; _i++) {
mostCurrent._high_scores_grid_bitmaps[_i] = Common.LoadBitmap(File.getDirAssets(),"high_scores_grid_"+BA.NumberToString(_i)+".gif");
 }
mostCurrent._gv.Initialize(mostCurrent.activityBA,"gv");
mostCurrent._gv.setColor(Colors.White);
// The view covers _screen_width by _screen_height; in the free version that stops 50 dip above the
// bottom, where the ad goes.
mostCurrent._activity.AddView(mostCurrent._gv.getObject(),0,0,_screen_width,_screen_height);
// splash animation: a growing ball in the middle of the screen
_bd = new GameViewWrapper.BitmapData();
_bd.Bitmap = Common.LoadBitmap(File.getDirAssets(),"ball10_red.gif");
// Starts as a 2 by 2 pixel square at the screen centre.
_bd.DestRect.Initialize((int) (_screen_width/2.0-1.0),(int) (_screen_height/2.0-1.0),(int) (_screen_width/2.0+1.0),(int) (_screen_height/2.0+1.0));
mostCurrent._gv.getBitmapsData().Add(_bd);
// Fourteen steps each push every edge out by _screen_width / 40. On a 720-pixel screen that is 18
// pixels, so the ball grows from 2 to about 506 pixels wide, and _refreshview shows each frame.
for (int _i = 0; _i <= 13; _i++) {
_bd.DestRect.setTop((int) (_bd.DestRect.getTop()-_screen_width/40.0));
_bd.DestRect.setBottom((int) (_bd.DestRect.getBottom()+_screen_width/40.0));
_bd.DestRect.setLeft((int) (_bd.DestRect.getLeft()-_screen_width/40.0));
_bd.DestRect.setRight((int) (_bd.DestRect.getRight()+_screen_width/40.0));
_refreshview();
 }
_delay(800);
// Clears the splash ball so it does not stay behind the menu that _resetgame shows next.
mostCurrent._gv.getBitmapsData().Clear();
// These raise About_click and Quit_click through B4AMenuItemsClickListener, which reach
// _about_click and _quit_click.
mostCurrent._activity.AddMenuItem("About","About");
mostCurrent._activity.AddMenuItem("Quit","Quit");
if (!_full_version) {
mostCurrent._ad.Initialize(mostCurrent.activityBA,"Ad","");
// A 320 by 50 dip banner centred across the width (x = half width − 160 dip), placed in the strip
// that _process_globals left out of _screen_height.
mostCurrent._activity.AddView(mostCurrent._ad.getObject(),(int) (_screen_width/2.0-Common.DipToCurrent(160)),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),Common.DipToCurrent(320),Common.DipToCurrent(50));
mostCurrent._ad.LoadAd();
 };
// Ball images are decoded at a sample size of 150 to limit memory.
mostCurrent._ball_locked = Common.LoadBitmapSample(File.getDirAssets(),"ball_locked.gif",_ball_image_sample_size,_ball_image_sample_size);
// The code stores only values 1 to _maximum_ball_number and _total_target in _ballcounts, so only
// those slots of the 11-entry arrays are loaded.
for (int _i = 1; _i <= _maximum_ball_number; _i++) {
mostCurrent._ball_cracked[_i] = Common.LoadBitmapSample(File.getDirAssets(),"ball"+BA.NumberToString(_i)+"_cracked.gif",_ball_image_sample_size,_ball_image_sample_size);
mostCurrent._ball_bitmaps[_i] = Common.LoadBitmapSample(File.getDirAssets(),"ball"+BA.NumberToString(_i)+".gif",_ball_image_sample_size,_ball_image_sample_size);
 }
mostCurrent._ball_cracked[_total_target] = Common.LoadBitmapSample(File.getDirAssets(),"ball"+BA.NumberToString(_total_target)+"_cracked.gif",_ball_image_sample_size,_ball_image_sample_size);
mostCurrent._ball_bitmaps[_total_target] = Common.LoadBitmapSample(File.getDirAssets(),"ball"+BA.NumberToString(_total_target)+".gif",_ball_image_sample_size,_ball_image_sample_size);
// Zeroes the board and shows the menu; a saved game then replaces that screen with the playfield.
_resetgame();
// A state file exists only while a game with a positive score is running. _startgame reads it
// through _loadgamestate, which also sets _g_gameplaying again so touches go to the game branch.
if (_hassavedgame()) {
_startgame();
_drawboard();
_refreshview();
 };
_g_touchtimer = 0L;
return "";
 };
return "";
}
/**
 * Back always returns true, so the key is consumed. During a game it asks before quitting, and
 * while that dialog is open more presses do nothing.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
if (_keycode==KeyCodes.KEYCODE_BACK) {
if (!_g_checkingexit) {
_confirmquit();
 };
_handled = true;
 };
return _handled;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Queued with CallSubDelayed, so _hidekeyboard runs after the resume event has finished.
Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"HideKeyboard");
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
Common.Log("screen dismissed");
return "";
}
public static String  _ad_failedtoreceivead(String _error) throws Exception{
Common.Log("failed: "+_error);
return "";
}
public static String  _ad_receivead() throws Exception{
Common.Log("received");
return "";
}
/**
 * Adds two entries to the GameView list rather than to the canvas: the tube for the current bonus
 * level, then the bonus ball. Callers add them right after the screen bitmap so the balls start at
 * _lowest_ball_gv_number.
 */
public static String  _drawtubeandbonus() throws Exception{
int _b = 0;
GameViewWrapper.BitmapData _btd = null;
GameViewWrapper.BitmapData _bbd = null;
_b = _getbonuslevel();
_btd = new GameViewWrapper.BitmapData();
// Image 9 is used only for the flash frame, because _getbonuslevel never returns more than 8.
if (_g_flash) {
_btd.Bitmap.Initialize3(mostCurrent._test_tube_bitmaps[9].getObject());
 }else {
_btd.Bitmap.Initialize3(mostCurrent._test_tube_bitmaps[_b].getObject());
 };
_btd.DestRect.Initialize(_bonus_test_tube_left,_bonus_test_tube_top,_bonus_test_tube_right,_bonus_test_tube_bottom);
mostCurrent._gv.getBitmapsData().Add(_btd);
_bbd = new GameViewWrapper.BitmapData();
// Order of choice: locked below level 8, white while flashing, red while armed, plain when full
// but not armed. For example, level 8 with the bonus armed and no flash gives the red ball.
if (_b<8) {
_bbd.Bitmap.Initialize3(mostCurrent._bonus_ball_locked_bitmap.getObject());
_bbd.DestRect = mostCurrent._bonus_ball_locked_rect;
 }else if(_g_flash) {
_bbd.Bitmap.Initialize3(mostCurrent._bonus_ball_white_bitmap.getObject());
_bbd.DestRect = mostCurrent._bonus_ball_white_rect;
 }else if(_g_bonusinplay) {
_bbd.Bitmap.Initialize3(mostCurrent._bonus_ball_red_bitmap.getObject());
_bbd.DestRect = mostCurrent._bonus_ball_red_rect;
 }else {
_bbd.Bitmap.Initialize3(mostCurrent._bonus_ball_bitmap.getObject());
_bbd.DestRect = mostCurrent._bonus_ball_rect;
 };
mostCurrent._gv.getBitmapsData().Add(_bbd);
return "";
}
/**
 * Plays the level-up sound, moves the whole board up one row with a short animation, and fills the
 * new bottom row with locked random balls.
 */
public static String  _dropnewrow() throws Exception{
int[][] _newballcounts = null;
int[][] _newcellstates = null;
int _i = 0;
GameViewWrapper.BitmapData _snbd = null;
_playsound(_level_up,1.0F,1.0F,1,0,1.2F);
// Separate arrays keep the shift from reading cells it has already overwritten. The new bottom row
// starts as 0 in both arrays, meaning empty and locked, until it is filled below.
_newballcounts = new int[_grid_size][];
for (int i0 = 0;i0 < _newballcounts.length;i0++) {
_newballcounts[i0] = new int[_grid_size];
}
_newcellstates = new int[_grid_size][];
for (int i0 = 0;i0 < _newcellstates.length;i0++) {
_newcellstates[i0] = new int[_grid_size];
}
// shift every column up by one row
for (int _x = 0; _x <= _grid_size-1; _x++) {
// Row 0 is not copied anywhere, so whatever it held is lost; _processturnend ends the game before
// this call whenever row 0 holds a ball.
for (int _y = _grid_size-1; _y >= 1; _y--) {
_newballcounts[_x][_y-1] = _ballcounts[_x][_y];
_newcellstates[_x][_y-1] = _cellstates[_x][_y];
 }
 }
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = _grid_size-1; _y >= 0; _y--) {
_ballcounts[_x][_y] = _newballcounts[_x][_y];
_cellstates[_x][_y] = _newcellstates[_x][_y];
 }
 }
// Moves every ball up 8 pixels per frame while at least 8 pixels remain. With a 90-pixel cell the
// loop makes 11 frames (88 pixels) and leaves _i at 88.
for (_i = 0; _i <= _cellsize-8; _i += 8) {
for (int _j = _lowest_ball_gv_number; _j <= mostCurrent._gv.getBitmapsData().getSize()-1; _j++) {
_snbd = (GameViewWrapper.BitmapData) mostCurrent._gv.getBitmapsData().Get(_j);
_snbd.DestRect.setTop(_snbd.DestRect.getTop()-8);
_snbd.DestRect.setBottom(_snbd.DestRect.getBottom()-8);
 }
_refreshview();
 }
// Moves by the remaining cellsize − _i pixels (90 − 88 = 2 in the example) so the balls land
// exactly one cell higher.
for (int _j = _lowest_ball_gv_number; _j <= mostCurrent._gv.getBitmapsData().getSize()-1; _j++) {
_snbd = (GameViewWrapper.BitmapData) mostCurrent._gv.getBitmapsData().Get(_j);
_snbd.DestRect.setTop(_snbd.DestRect.getTop()-(_cellsize-_i));
_snbd.DestRect.setBottom(_snbd.DestRect.getBottom()-(_cellsize-_i));
 }
// Values come from _randomballvalue, but the cell state stays 0 from the shift, so the new balls
// show the locked image in the bottom row (y from _screen_height − _cellsize to _screen_height).
for (int _x = 0; _x <= _grid_size-1; _x++) {
GameViewWrapper.BitmapData _nbd = new GameViewWrapper.BitmapData();
_ballcounts[_x][_grid_size-1] = _randomballvalue();
_nbd.Bitmap.Initialize3(mostCurrent._ball_locked.getObject());
_nbd.DestRect.Initialize(_cellsize*_x,_screen_height-_cellsize,_cellsize*_x+_cellsize,_screen_height);
mostCurrent._gv.getBitmapsData().Add(_nbd);
 }
_refreshview();
return "";
}
public static String  _addpoints(int _points) throws Exception{
// Every point also goes into the bonus meter. A 10000-point clearance on grid 6 at level 2 adds
// 10000 / 52 ≈ 192 levels, well above the cap of 8, so the meter fills at once.
_g_score = (int) (_g_score+_points);
_g_bonus = (int) (_g_bonus+_points);
return "";
}
/**
 * Animates balls leaving: cells marked 3, or every cell when _all is true (used at game over).
 * Each ball shrinks in place and then collapses to an empty rectangle; the arrays are not changed
 * here.
 */
public static String  _clearballs(boolean _all) throws Exception{
List _lst = null;
List _valuelst = null;
boolean _found = false;
GameViewWrapper.BitmapData _tbd = null;
GameViewWrapper.BitmapData _cbd = null;
_lst = new List();
_valuelst = new List();
_lst.Initialize();
_valuelst.Initialize();
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = 0; _y <= _grid_size-1; _y++) {
if (_cellstates[_x][_y]==3 || _all) {
_tbd = _getballat(_x,_y);
if (_tbd!= null) {
// Each ball is reset to its open image and exact cell rectangle, so a locked or cracked ball shows
// its value while it shrinks.
_tbd.Bitmap.Initialize3(mostCurrent._ball_bitmaps[_ballcounts[_x][_y]].getObject());
_tbd.DestRect.Initialize(_cellsize*_x,_screen_height-_cellsize*(_grid_size-_y),_cellsize*_x+_cellsize,_screen_height-_cellsize*(_grid_size-_y-1));
_lst.Add(_tbd);
_valuelst.Add(_ballcounts[_x][_y]);
 };
// Set even when no bitmap was found for the cell, so the sound and the animation run whenever some
// cell qualifies.
_found = true;
 };
 }
 }
if (_found) {
if (_all) {
_playsound(_explosion,1.0F,1.0F,1,0,0.6F);
 }else {
_playsound(_lost,1.0F,1.0F,1,0,1.0F);
 };
// shrink the cleared balls step by step
for (int _i = 1; _i <= (int) (_cellsize/10.0-2.0); _i++) {
for (int _j = 0; _j <= _lst.getSize()-1; _j++) {
_cbd = (GameViewWrapper.BitmapData) _lst.Get(_j);
_cbd.DestRect.setLeft(_cbd.DestRect.getLeft()+_i);
_cbd.DestRect.setTop(_cbd.DestRect.getTop()+_i);
_cbd.DestRect.setRight(_cbd.DestRect.getRight()-_i);
_cbd.DestRect.setBottom(_cbd.DestRect.getBottom()-_i);
 }
_refreshview();
_delay(50);
 }
// The rectangles collapse to zero instead of being removed, so list indexes stay stable until
// _drawboard rebuilds the list.
for (int _j = 0; _j <= _lst.getSize()-1; _j++) {
_cbd = (GameViewWrapper.BitmapData) _lst.Get(_j);
_cbd.DestRect.setLeft(0);
_cbd.DestRect.setTop(0);
_cbd.DestRect.setRight(0);
_cbd.DestRect.setBottom(0);
 }
_refreshview();
return "";
 };
return "";
}
/**
 * During a game, opens the quit dialog (answer handled in _default_click) and sets
 * _g_checkingexit; outside a game it exits at once.
 */
public static String  _confirmquit() throws Exception{
if (_g_gameplaying) {
_g_checkingexit = true;
// The dialog is 95 percent of the screen width and 200 dip tall, with the warning icon loaded from
// assets.
mostCurrent._quit_message_box._showdialog(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Default","",2,Common.PerXToCurrent(95.0F,mostCurrent.activityBA),Common.DipToCurrent(200),Common.LoadBitmap(File.getDirAssets(),"WarningIcon.png"));
mostCurrent._quit_message_box._messagelabel.setText("Quitting Game");
mostCurrent._quit_message_box._drawdividers(Colors.Red,Colors.Yellow);
mostCurrent._quit_message_box._setmessagetext("Are you sure you wish to quit the game?\nYou will lose your current position and score.");
 }else {
Common.ExitApplication();
 };
return "";
}
public static String  _clearhighscorelabels() throws Exception{
mostCurrent._high_scores_name_label.setText("");
mostCurrent._high_scores_score_label.setText("");
mostCurrent._high_scores_level_label.setText("");
return "";
}
public static String  _cleargamelabels() throws Exception{
// Only the text is cleared; the label views stay in the activity.
mostCurrent._score_label.setText("");
mostCurrent._level_label.setText("");
mostCurrent._turns_label.setText("");
return "";
}
/**
 * Animates balls falling into destroyed cells, then compacts each column in the arrays. Returns
 * whether any destroyed cell lay below row 0, which tells _resolveboard to scan again.
 */
public static boolean  _removedestroyedballs() throws Exception{
int[] _deletecounts = null;
List[] _ballrectlists = null;
boolean _found = false;
boolean _dropped = false;
GameViewWrapper.BitmapData _snbd = null;
_deletecounts = new int[_grid_size];
_ballrectlists = new List[_grid_size];
for (int i0 = 0;i0 < _ballrectlists.length;i0++) {
_ballrectlists[i0] = new List();
}
// collect the balls above each destroyed cell so they can fall
for (int _x = 0; _x <= _grid_size-1; _x++) {
_ballrectlists[_x].Initialize();
boolean _abovedestroyed = false;
// Scans each column from the bottom up. _deletecounts counts every destroyed cell in the column,
// and once the lowest one is seen, every ball above is collected. Example: destroyed rows 5 and 3
// with balls at 4 and 2 gives a count of 2 and collects both balls.
for (int _y = _grid_size-1; _y >= 0; _y--) {
if (_cellstates[_x][_y]==4) {
_abovedestroyed = true;
_deletecounts[_x]++;
 }else if (_abovedestroyed && _ballcounts[_x][_y]>0) {
_ballrectlists[_x].Add(_getballat(_x,_y));
_found = true;
 };
 }
 }
if (_found) {
_playsound(_falling,0.7F,0.7F,1,0,1.0F);
// Each frame moves a column's collected balls by 10 pixels per destroyed cell, for (cellsize / 10)
// frames; a 120-pixel cell gives 12 frames and 120 pixels per cell. _drawboard later sets the
// exact positions.
for (int _i = 0; _i <= _cellsize-10; _i += 10) {
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _j = 0; _j <= _ballrectlists[_x].getSize()-1; _j++) {
_snbd = (GameViewWrapper.BitmapData) _ballrectlists[_x].Get(_j);
_snbd.DestRect.setTop(_snbd.DestRect.getTop()+_deletecounts[_x]*10);
_snbd.DestRect.setBottom(_snbd.DestRect.getBottom()+_deletecounts[_x]*10);
 }
 }
_refreshview();
 }
_playsound(_thud,1.0F,1.0F,1,0,1.0F);
_delay(100);
 };
// Rows are visited top to bottom. Every destroyed cell above row y has already been removed when
// row y is dropped, so each shift moves only cells that remain.
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = 0; _y <= _grid_size-1; _y++) {
if (_cellstates[_x][_y]==4) {
// The non-short-circuit | makes _dropcolumn run for every destroyed cell, even after _dropped is
// already true.
_dropped = _dropcolumn(_x,_y) | _dropped;
// Counts destroyed cells, one per cell, which _processturnend squares into the turn bonus.
_g_numberofballsdestroyedthisturn++;
 };
 }
 }
return _dropped;
}
/**
 * Removes the cell at row _by by moving every cell above it down one row; row 0 becomes empty and
 * locked. Returns true when _by ≥ 1, even if the cells moved down were empty.
 */
public static boolean  _dropcolumn(int _x,int _by) throws Exception{
boolean _ok = false;
_cellstates[_x][_by] = (int) (0);
_ballcounts[_x][_by] = (int) (0);
_ok = false;
while (_by>=1) {
_cellstates[_x][_by] = _cellstates[_x][(int) (_by-1)];
_ballcounts[_x][_by] = _ballcounts[_x][(int) (_by-1)];
_by = (int) (_by-1);
_ok = true;
 }
_cellstates[_x][(int) (0)] = (int) (0);
_ballcounts[_x][(int) (0)] = (int) (0);
return _ok;
}
/**
 * Draws the playfield screen: grid lines over a square board at the bottom, the logo and the quit
 * icon. It also sets _cellsize and appends the tube and bonus ball to the GameView list.
 */
public static GameViewWrapper.BitmapData  _createplayfieldbitmap() throws Exception{
GameViewWrapper.BitmapData _bd = null;
int _gxbox = 0;
int _gybox = 0;
int _top_offset = 0;
CanvasWrapper.RectWrapper _edgerect = null;
CanvasWrapper.RectWrapper _logorect = null;
_bd = new GameViewWrapper.BitmapData();
_bd.Bitmap.InitializeMutable(_screen_width,_screen_height);
_bd.SrcRect.Initialize(0,0,_screen_width,_screen_height);
_bd.DestRect.Initialize(0,0,_screen_width,_screen_height);
mostCurrent._canvas.Initialize2(_bd.Bitmap.getObject());
// The board is a square as wide as the screen, so its top edge is at _screen_height −
// _screen_width; the cell size is the same in both directions.
_gxbox = (int) (_screen_width/(double)_grid_size);
_gybox = (int) (_screen_width/(double)_grid_size);
// On a 7 grid the horizontal lines are drawn 5 pixels lower, on other grids 1 pixel higher;
// vertical lines are not shifted.
if (_grid_size==7) {
_top_offset = (int) (5);
 }else {
_top_offset = (int) (-1);
 };
// Only the lines between cells are drawn, _grid_size − 1 in each direction. On grid 6 at 720 by
// 1180, horizontal lines fall at 460 + 120k − 1.
for (int _y = 1; _y <= _grid_size-1; _y++) {
mostCurrent._canvas.DrawLine(0.0F,_y*_gybox+(_screen_height-_screen_width)+_top_offset,_screen_width,_y*_gybox+(_screen_height-_screen_width)+_top_offset,Colors.White,1.0F);
mostCurrent._canvas.DrawLine(_y*_gxbox,_screen_height-_screen_width,_y*_gxbox,_screen_height,Colors.White,1.0F);
 }
// _cellsize is set here, so _startgame calls this before any rows are dropped or a saved board is
// drawn.
_cellsize = (int) (_screen_width/(double)_grid_size);
_edgerect = new CanvasWrapper.RectWrapper();
_edgerect.Initialize(_screen_width,0,_screen_width,_bd.Bitmap.getHeight());
mostCurrent._canvas.DrawBitmap(mostCurrent._canvas.getBitmap().getObject(),_bd.SrcRect.getObject(),_edgerect.getObject());
_logorect = new CanvasWrapper.RectWrapper();
_logorect.Initialize(_logo_left,_logo_top,_logo_right,_logo_bottom);
mostCurrent._canvas.DrawBitmap(mostCurrent._title_bitmap.getObject(),(Rect) Common.Null,_logorect.getObject());
mostCurrent._canvas.DrawBitmap(mostCurrent._quit_icon_bitmap.getObject(),(Rect) Common.Null,mostCurrent._quit_icon_rect.getObject());
// The tube and ball go into the list before _startgame adds this bitmap, so the screen comes
// third; the balls still start at index 3.
_drawtubeandbonus();
return _bd;
}
/**
 * Draws the menu into a new full-screen bitmap and leaves _canvas pointing at it, so press
 * highlights in _gv_touch and _changegridsize paint straight onto the visible menu.
 */
public static GameViewWrapper.BitmapData  _createmenubitmap() throws Exception{
GameViewWrapper.BitmapData _bd = null;
CanvasWrapper.RectWrapper _edgerect = null;
CanvasWrapper.RectWrapper _logorect = null;
_bd = new GameViewWrapper.BitmapData();
_bd.Bitmap.InitializeMutable(_screen_width,_screen_height);
_bd.SrcRect.Initialize(0,0,_screen_width,_screen_height);
_bd.DestRect.Initialize(0,0,_screen_width,_screen_height);
mostCurrent._canvas.Initialize2(_bd.Bitmap.getObject());
_edgerect = new CanvasWrapper.RectWrapper();
_edgerect.Initialize(_screen_width,0,_screen_width,_bd.Bitmap.getHeight());
mostCurrent._canvas.DrawBitmap(mostCurrent._canvas.getBitmap().getObject(),_bd.SrcRect.getObject(),_edgerect.getObject());
_logorect = new CanvasWrapper.RectWrapper();
_logorect.Initialize(_logo_left,_logo_top,_logo_right,_logo_bottom);
mostCurrent._canvas.DrawBitmap(mostCurrent._title_bitmap.getObject(),(Rect) Common.Null,_logorect.getObject());
mostCurrent._canvas.DrawBitmap(mostCurrent._start_button_bitmap.getObject(),(Rect) Common.Null,mostCurrent._start_button_rect.getObject());
mostCurrent._canvas.DrawBitmap(mostCurrent._grid_bitmaps[_grid_size].getObject(),(Rect) Common.Null,mostCurrent._grid_rect.getObject());
mostCurrent._canvas.DrawBitmap(mostCurrent._high_scores_bitmap.getObject(),(Rect) Common.Null,mostCurrent._high_scores_rect.getObject());
if (!_full_version) {
mostCurrent._canvas.DrawBitmap(mostCurrent._get_full_version_bitmap.getObject(),(Rect) Common.Null,mostCurrent._get_full_version_rect.getObject());
 };
_drawsoundbutton();
mostCurrent._canvas.DrawBitmap(mostCurrent._instructions_icon_bitmap.getObject(),(Rect) Common.Null,mostCurrent._instructions_icon_rect.getObject());
return _bd;
}
public static String  _default_click() throws Exception{
// Only a "yes" ends the game: _newgame deletes the state file and returns to the menu. Any answer
// closes the dialog and clears _g_checkingexit.
if ((mostCurrent._quit_message_box._pressedtag).equals("yes")) {
_cleargamelabels();
_newgame();
 };
_g_checkingexit = false;
return "";
}
public static String  _deletegamestatefile() throws Exception{
if (File.Exists(File.getDirInternal(),_game_state_file)) {
File.Delete(File.getDirInternal(),_game_state_file);
 };
return "";
}
/**
 * For a marked cell (state 3) with _recurse set, empties it, sets it to destroyed (4), then calls
 * itself on the four neighbours with _recurse off. A neighbour call only moves a locked or cracked
 * ball one state forward; marked, open, destroyed and empty cells are left alone. Out-of-range
 * coordinates are ignored.
 */
public static String  _floodfill(int _x,int _y,boolean _recurse) throws Exception{
if (_x>=0 && _x<=_grid_size-1 && _y>=0 && _y<=_grid_size-1) {
if (_cellstates[_x][_y]==3) {
if (_recurse) {
_ballcounts[_x][_y] = (int) (0);
_cellstates[_x][_y] = (int) (4);
 };
 }else {
if (_cellstates[_x][_y]<=1 && _ballcounts[_x][_y]>0) {
_cellstates[_x][_y] = (int) (_cellstates[_x][_y]+1);
 };
 };
if (_recurse) {
_floodfill((int) (_x-1),_y,false);
_floodfill(_x,(int) (_y-1),false);
_floodfill((int) (_x+1),_y,false);
_floodfill(_x,(int) (_y+1),false);
 };
 };
return "";
}
/**
 * Visits marked cells column by column. A locked ball touching two destroyed cells is moved
 * forward twice and ends up open; one touching a single destroyed cell ends up cracked.
 */
public static String  _destroymarkedcells() throws Exception{
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = 0; _y <= _grid_size-1; _y++) {
if (_cellstates[_x][_y]==3) {
_floodfill(_x,_y,true);
 };
 }
 }
return "";
}
public static String  _showinstructions() throws Exception{
// Sets page 1 and redraws; _gv_touch then moves through the pages on each tap of the OK/Next
// button.
_g_wizardposition = (int) (1);
_showcurrentscreen();
return "";
}
public static String  _drawsoundbutton() throws Exception{
// Draws onto whatever bitmap _canvas currently targets, which is the menu when called from
// _createmenubitmap.
if (_g_soundsetting==1) {
mostCurrent._canvas.DrawBitmap(mostCurrent._speaker_on_bitmap.getObject(),(Rect) Common.Null,mostCurrent._speaker_on_rect.getObject());
 }else {
mostCurrent._canvas.DrawBitmap(mostCurrent._speaker_off_bitmap.getObject(),(Rect) Common.Null,mostCurrent._speaker_off_rect.getObject());
 };
return "";
}
/**
 * Records look like "000000000001234,3,Player". The score field is parsed as a double and cast, so
 * the zero padding is harmless and this example returns 1234.
 */
public static int  _parsescore(String _rec) throws Exception{
String[] _fields = null;
_fields = Regex.Split(",",_rec);
return (int) (Double.parseDouble(_fields[0]));
}
public static int  _parselevel(String _rec) throws Exception{
String[] _fields = null;
_fields = Regex.Split(",",_rec);
return (int) (Double.parseDouble(_fields[1]));
}
public static String  _parsename(String _rec) throws Exception{
String[] _fields = null;
_fields = Regex.Split(",",_rec);
return _fields[2];
}
public static GameViewWrapper.BitmapData  _getballat(int _x,int _y) throws Exception{
// Converts a cell to the pixel centre of its rectangle and searches there. On grid 6 with
// 120-pixel cells and height 1180, cell (2, 0) gives (300, 520).
return _findballat((float) (_x*_cellsize+_cellsize/(double)2),(float) (_screen_height-_cellsize*(_grid_size-_y)+_cellsize/(double)2));
}
/**
 * Returns the first ball whose rectangle contains the point, edges included, so on a shared edge
 * the earlier list entry wins. Returns null for a tap on an empty cell or outside the board.
 * Entries below index 3 are skipped, so the full-screen bitmap never matches.
 */
public static GameViewWrapper.BitmapData  _findballat(float _x,float _y) throws Exception{
GameViewWrapper.BitmapData _bd = null;
for (int _j = _lowest_ball_gv_number; _j <= mostCurrent._gv.getBitmapsData().getSize()-1; _j++) {
_bd = (GameViewWrapper.BitmapData) mostCurrent._gv.getBitmapsData().Get(_j);
if (_bd.DestRect.getTop()<=_y && _bd.DestRect.getBottom()>=_y && _bd.DestRect.getLeft()<=_x && _bd.DestRect.getRight()>=_x) {
return _bd;
 };
 }
return null;
}
public static String  _showgameover() throws Exception{
// The score and level are copied before _newgame, because _resetgame then sets the level back to 1
// and the score to 0.
_g_currentscore = _g_score;
_g_currentlevel = _g_level;
_cleargamelabels();
_newgame();
// Runs after the state file is deleted, and deletes it again itself, so an interrupted game-over
// does not resume the finished game.
_recordhighscore();
mostCurrent._game_over_message_box._showdialog(mostCurrent.activityBA,mostCurrent._activity,getObject(),"GameOverTweetQuestion","",2,Common.PerXToCurrent(95.0F,mostCurrent.activityBA),Common.DipToCurrent(200),new CanvasWrapper.BitmapWrapper());
mostCurrent._game_over_message_box._messagelabel.setText("Game Over");
mostCurrent._game_over_message_box._drawdividers(Colors.Red,Colors.Yellow);
mostCurrent._game_over_message_box._setmessagetext("Do you wish to Tweet your score?");
return "";
}
public static String  _gameovertweetquestion_click() throws Exception{
IntentWrapper _intent = null;
String _grid = "";
String _tweet = "";
// Only "yes" builds the share text from the copied score and level; the grid text joins the size
// with itself, so grid 6 reads "66".
if ((mostCurrent._game_over_message_box._pressedtag).equals("yes")) {
_intent = new IntentWrapper();
_grid = BA.NumberToString(_grid_size)+""+BA.NumberToString(_grid_size);
// Rnd(1, 9) returns 1 to 8, each of which has a message.
switch (Common.Rnd(1,9)) {
case 1:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". That's right, look impressed!";
break;
case 2:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". How do you like them apples?";
break;
case 3:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". I am the King of Tens!";
break;
case 4:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". I would modestly suggest you're not worthy.";
break;
case 5:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". Who's the man/woman?";
break;
case 6:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". The drinks are on you(s).";
break;
case 7:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+" therefore I am a genius. In my humble and correct opinion.";
break;
case 8:
_tweet = "I just scored "+BA.NumberToString(_g_currentscore)+" and got to level "+BA.NumberToString(_g_currentlevel)+" on @NumberBallsApp grid "+_grid+". Fear my digits!";
break;
default:
_tweet = "";
break;
}
// A plain-text ACTION_SEND intent wrapped in a chooser, so the user picks the app that posts it.
_intent.Initialize("android.intent.action.SEND","Twitter");
_intent.SetType("text/plain");
_intent.PutExtra("android.intent.extra.TEXT",_tweet);
_intent.WrapAsIntentChooser("Select Twitter Client");
Common.StartActivity(mostCurrent.activityBA,_intent.getObject());
 };
return "";
}
public static String  _gethighscoresfilename() throws Exception{
// One high-score list per grid size, for example "7_high_scores.cfg" on grid 7.
return BA.NumberToString(_grid_size)+"_"+_high_scores_filename;
}
/**
 * Draws the high-scores screen, adds three label columns as views over it, and fills them from the
 * list file for the current grid.
 */
public static GameViewWrapper.BitmapData  _createhighscoresbitmap() throws Exception{
GameViewWrapper.BitmapData _bd = null;
CanvasWrapper.RectWrapper _edgerect = null;
CanvasWrapper.RectWrapper _gridrect = null;
CanvasWrapper.RectWrapper _logorect = null;
int _gridbottom = 0;
int _labeltop = 0;
_bd = new GameViewWrapper.BitmapData();
_bd.Bitmap.InitializeMutable(_screen_width,_screen_height);
_bd.SrcRect.Initialize(0,0,_screen_width,_screen_height);
_bd.DestRect.Initialize(0,0,_screen_width,_screen_height);
mostCurrent._canvas.Initialize2(_bd.Bitmap.getObject());
_edgerect = new CanvasWrapper.RectWrapper();
_edgerect.Initialize(_screen_width,0,_screen_width,_bd.Bitmap.getHeight());
mostCurrent._canvas.DrawBitmap(mostCurrent._canvas.getBitmap().getObject(),_bd.SrcRect.getObject(),_edgerect.getObject());
// The table image starts h/40 above the small logo's bottom and is (w − w/8)/5 tall. At 720 by
// 1180: top 168, bottom 294, labels from 334.
_gridbottom = (int) (_small_logo_bottom-_screen_height/40.0+(_screen_width-_screen_width/8.0)/5.0);
_gridrect = new CanvasWrapper.RectWrapper();
_gridrect.Initialize((int) (_screen_width/16.0),(int) (_small_logo_bottom-_screen_height/40.0),(int) (_screen_width-_screen_width/16.0),_gridbottom);
mostCurrent._canvas.DrawBitmap(mostCurrent._high_scores_grid_bitmaps[_grid_size].getObject(),(Rect) Common.Null,_gridrect.getObject());
_logorect = new CanvasWrapper.RectWrapper();
_logorect.Initialize(_small_logo_left,_small_logo_top,_small_logo_right,_small_logo_bottom);
mostCurrent._canvas.DrawBitmap(mostCurrent._title_bitmap.getObject(),(Rect) Common.Null,_logorect.getObject());
mostCurrent._canvas.DrawBitmap(mostCurrent._ok_button_bitmap.getObject(),(Rect) Common.Null,mostCurrent._wizard_ok_next_rect.getObject());
_labeltop = _gridbottom+40;
// The labels are re-initialized and added each time this screen is built; _clearhighscorelabels
// blanks them when the screen is left.
mostCurrent._high_scores_name_label.Initialize(mostCurrent.activityBA,"");
mostCurrent._high_scores_name_label.setTextSize(16.0F);
mostCurrent._high_scores_name_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._high_scores_name_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(mostCurrent._high_scores_name_label.getObject(),_high_scores_name_position_x,_labeltop,Common.DipToCurrent(150),Common.DipToCurrent(400));
mostCurrent._high_scores_score_label.Initialize(mostCurrent.activityBA,"");
mostCurrent._high_scores_score_label.setTextSize(16.0F);
mostCurrent._high_scores_score_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._high_scores_score_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(mostCurrent._high_scores_score_label.getObject(),_high_scores_position_x,_labeltop,Common.DipToCurrent(150),Common.DipToCurrent(400));
mostCurrent._high_scores_level_label.Initialize(mostCurrent.activityBA,"");
mostCurrent._high_scores_level_label.setTextSize(16.0F);
mostCurrent._high_scores_level_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._high_scores_level_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(mostCurrent._high_scores_level_label.getObject(),_high_scores_level_position_x,_labeltop,Common.DipToCurrent(150),Common.DipToCurrent(400));
// Each column starts with a header and a blank line, then gets one line per record in list order,
// which is highest score first.
mostCurrent._high_scores_name_label.setText("NAME\n\n");
mostCurrent._high_scores_score_label.setText("SCORE\n\n");
mostCurrent._high_scores_level_label.setText("LEVEL\n\n");
_loadhighscores();
for (int _i = 0; _i <= mostCurrent._high_scores.getSize()-1; _i++) {
mostCurrent._high_scores_name_label.setText(mostCurrent._high_scores_name_label.getText()+_parsename(String.valueOf(mostCurrent._high_scores.Get(_i)))+"\n");
mostCurrent._high_scores_score_label.setText(mostCurrent._high_scores_score_label.getText()+BA.NumberToString(_parsescore(String.valueOf(mostCurrent._high_scores.Get(_i))))+"\n");
mostCurrent._high_scores_level_label.setText(mostCurrent._high_scores_level_label.getText()+BA.NumberToString(_parselevel(String.valueOf(mostCurrent._high_scores.Get(_i))))+"\n");
 }
return _bd;
}
/**
 * Returns _total_target with chance 1/(level+9), since Rnd excludes its upper bound. Above level
 * 50 the value is uniform over 1 to 6. Otherwise it is a high value 4 to 6 with chance
 * 50/(level+49), else a low value 1 to 3. At level 1 the high branch is certain; at level 11 it
 * has 50/60.
 */
public static int  _randomballvalue() throws Exception{
if (Common.Rnd(1,_g_level+10)==1) {
return _total_target;
 };
if (_g_level>50) {
return Common.Rnd(1,_maximum_ball_number+1);
 };
if (Common.Rnd(1,_g_level+50)<=50) {
return Common.Rnd(_low_number_threshold+1,_maximum_ball_number+1);
 };
return Common.Rnd(1,_low_number_threshold+1);
}
public static int  _getbonuslevel() throws Exception{
int _l = 0;
// Meter divided by (grid − 5) × (level + 50), capped at 8. On grid 6 at level 1 the divisor is 51,
// so 408 points reach level 8; larger grids and higher levels need more.
_l = (int) ((_g_bonus)/(double)((_grid_size-5)*(_g_level+50)));
return _l>8 ? 8 : _l;
}
/**
 * Draws one instructions page with the small logo and a Next button, or OK on the last page, and
 * plays the page sound each time.
 */
public static GameViewWrapper.BitmapData  _createwizardbitmap() throws Exception{
GameViewWrapper.BitmapData _bd = null;
CanvasWrapper.RectWrapper _edgerect = null;
CanvasWrapper.RectWrapper _pagerect = null;
CanvasWrapper.RectWrapper _logorect = null;
_bd = new GameViewWrapper.BitmapData();
_bd.Bitmap.InitializeMutable(_screen_width,_screen_height);
_bd.SrcRect.Initialize(0,0,_screen_width,_screen_height);
_bd.DestRect.Initialize(0,0,_screen_width,_screen_height);
mostCurrent._canvas.Initialize2(_bd.Bitmap.getObject());
_edgerect = new CanvasWrapper.RectWrapper();
_edgerect.Initialize(_screen_width,0,_screen_width,_bd.Bitmap.getHeight());
mostCurrent._canvas.DrawBitmap(mostCurrent._canvas.getBitmap().getObject(),_bd.SrcRect.getObject(),_edgerect.getObject());
_pagerect = new CanvasWrapper.RectWrapper();
// The page has 50-pixel side margins and a 4:5 shape; at width 720 it is 620 wide and 775 tall.
_pagerect.Initialize(50,_small_logo_bottom-20,_screen_width-50,(int) (_small_logo_bottom-20+(_screen_width-100)*1.25));
mostCurrent._canvas.DrawBitmap(mostCurrent._instructions_bitmaps[_g_wizardposition].getObject(),(Rect) Common.Null,_pagerect.getObject());
_logorect = new CanvasWrapper.RectWrapper();
_logorect.Initialize(_small_logo_left,_small_logo_top,_small_logo_right,_small_logo_bottom);
mostCurrent._canvas.DrawBitmap(mostCurrent._title_bitmap.getObject(),(Rect) Common.Null,_logorect.getObject());
if (_g_wizardposition==_maximum_wizard_number) {
mostCurrent._canvas.DrawBitmap(mostCurrent._ok_button_bitmap.getObject(),(Rect) Common.Null,mostCurrent._wizard_ok_next_rect.getObject());
 }else {
mostCurrent._canvas.DrawBitmap(mostCurrent._next_button_bitmap.getObject(),(Rect) Common.Null,mostCurrent._wizard_ok_next_rect.getObject());
 };
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
return _bd;
}
/**
 * Runs on every activity creation through the globals event. It resets the game counters,
 * recreates the views, computes every screen rectangle from the screen size and loads the button
 * bitmaps.
 */
public static String  _globals() throws Exception{
mostCurrent._ad = new AdViewWrapper();
_turns_per_level = _grid_size;
_g_turnsremainingonthislevel = 0;
_g_level = 1;
_g_currentlevel = 1;
_g_score = 0;
_g_currentscore = 0;
_g_numberofballsdestroyedthisturn = 0;
mostCurrent._gv = new GameViewWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._soundpool = new SoundPoolWrapper();
_laser = 0;
_explosion = 0;
_level_up = 0;
_bell = 0;
_splash = 0;
_falling = 0;
_thud = 0;
_pop = 0;
_clearance = 0;
_bonus_ring = 0;
_bonus_flash = 0;
_lost = 0;
mostCurrent._level_label = new LabelWrapper();
mostCurrent._score_label = new LabelWrapper();
mostCurrent._turns_label = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._ball_locked = new CanvasWrapper.BitmapWrapper();
// 11 slots so both values 1 to 6 and _total_target (10) can be used as indexes.
mostCurrent._ball_cracked = new CanvasWrapper.BitmapWrapper[_total_target+1];
for (int i0 = 0;i0 < mostCurrent._ball_cracked.length;i0++) {
mostCurrent._ball_cracked[i0] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._ball_bitmaps = new CanvasWrapper.BitmapWrapper[_total_target+1];
for (int i0 = 0;i0 < mostCurrent._ball_bitmaps.length;i0++) {
mostCurrent._ball_bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
_g_gameplaying = false;
// On a 720 by 1180 screen the logo is 480 wide (120 to 600) and runs from 18 to 258.
_logo_left = (int) (_screen_width/2.0-_screen_width/3.0);
_logo_top = (int) (_screen_height/64.0);
_logo_right = (int) (_screen_width/2.0+_screen_width/3.0);
_logo_bottom = (int) (_logo_top+_screen_width/3.0);
_small_logo_left = (int) (_screen_width/2.0-_screen_width/4.0);
_small_logo_top = (int) (_screen_height/64.0);
_small_logo_right = (int) (_screen_width/2.0+_screen_width/4.0);
_small_logo_bottom = (int) (_logo_top+_screen_width/4.0);
// At 720 by 1180 the start button spans 160 to 560 horizontally and 479 to 659 vertically.
_start_button_left = (int) (_screen_width/2.0-_screen_width/4.0-_screen_width/36.0);
_start_button_top = (int) (_screen_height/2.0-_screen_height/8.0+_screen_height/32.0);
_start_button_right = (int) (_screen_width/2.0+_screen_width/4.0+_screen_width/36.0);
_start_button_bottom = (int) (_start_button_top+_screen_width/4.0);
_small_button_adjustment = 30;
// At 720 by 1180 the speaker button is the square 200..320 × 297..417, and the instructions button
// starts 90 pixels to its right, at 410..530.
_speaker_button_left = (int) (_screen_width/2.0-_screen_width/4.0-10.0+_small_button_adjustment);
_speaker_button_top = (int) (_screen_height/2.0-_screen_height*0.2734375+_small_button_adjustment);
_speaker_button_bottom = (int) (_speaker_button_top+_screen_width/4.0-_small_button_adjustment*2);
_speaker_button_right = _speaker_button_left+(_speaker_button_bottom-_speaker_button_top);
_instructions_left = _speaker_button_right+30+_small_button_adjustment*2;
_instructions_top = _speaker_button_top;
_instructions_bottom = _speaker_button_bottom;
_instructions_right = _instructions_left+(_speaker_button_bottom-_speaker_button_top);
_wizard_ok_next_button_left = (int) (_screen_width/2.0-_screen_width/8.0);
_wizard_ok_next_button_top = (int) (_screen_height-_screen_width/4.0-_screen_width/32.0);
_wizard_ok_next_button_right = (int) (_screen_width/2.0+_screen_width/8.0);
_wizard_ok_next_button_bottom = (int) (_wizard_ok_next_button_top+_screen_width/4.0);
_grid_button_left = (int) (_screen_width/2.0-_screen_width/4.0+10.0);
_grid_button_top = (int) (_start_button_bottom+_screen_height/16.0+5.0);
_grid_button_right = (int) (_screen_width/2.0+_screen_width/4.0-10.0);
_grid_button_bottom = (int) (_grid_button_top+_screen_width/4.0-5.0);
_get_full_version_button_left = (int) (_screen_width/2.0+10.0);
_get_full_version_button_top = (int) (_screen_height-_screen_height/5.0+5.0);
_get_full_version_button_right = _screen_width-10;
_get_full_version_button_bottom = (int) (_get_full_version_button_top+_screen_width/4.0-5.0);
_high_score_button_top = (int) (_screen_height-_screen_height/5.0+5.0);
_high_score_button_bottom = (int) (_high_score_button_top+_screen_width/4.0-5.0);
// In the full version the high-scores button is centred; in the free version it takes the left
// half and the get-full-version button the right half.
if (_full_version) {
_high_score_button_left = (int) (_screen_width/2.0-_screen_width/4.0+10.0);
_high_score_button_right = (int) (_screen_width/2.0+_screen_width/4.0-10.0);
 }else {
_high_score_button_left = 10;
_high_score_button_right = (int) (_screen_width/2.0-10.0);
 };
_bonus_test_tube_left = (int) (_screen_width-_screen_width/10.0);
_bonus_test_tube_top = (int) (_screen_height/4.5);
_bonus_test_tube_right = (int) (_screen_width-_screen_width/20.0);
_bonus_test_tube_bottom = (int) (_bonus_test_tube_top+_screen_width/5.0);
_bonustubecenterx = (_bonus_test_tube_left+_bonus_test_tube_right)/2.0;
_bonus_ball_left = (int) (_bonustubecenterx-_screen_width/15.0);
_bonus_ball_top = (int) (_bonus_test_tube_top-_screen_width/15.0*2.0);
_bonus_ball_right = (int) (_bonustubecenterx+_screen_width/15.0);
_bonus_ball_bottom = _bonus_test_tube_top;
// The quit icon is a square w/10 wide in the top-right corner.
_quit_icon_left = (int) (_screen_width-_screen_width/10.0);
_quit_icon_top = 0;
_quit_icon_right = _screen_width;
_quit_icon_bottom = (int) (_screen_width/10.0);
_ok_button_left = (int) (_screen_width/2.0-_screen_width/8.0);
_ok_button_top = (int) (_screen_height-_screen_height/64.0-_screen_width/4.0);
_ok_button_right = (int) (_screen_width/2.0+_screen_width/8.0);
_ok_button_bottom = (int) (_screen_height-_screen_height/64.0);
// The level, score and turns labels sit at w/16, starting at 0.1875 × height and spaced 25 dip
// apart.
_level_position_x = (int) (_screen_width/16.0);
_level_position_y = (int) (_screen_height*0.1875);
_score_position_x = (int) (_screen_width/16.0);
_score_position_y = _level_position_y+Common.DipToCurrent(25);
_turns_remaining_position_x = (int) (_screen_width/16.0);
_turns_remaining_position_y = _level_position_y+Common.DipToCurrent(50);
mostCurrent._get_full_version_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._get_full_version_rect = new CanvasWrapper.RectWrapper();
// Each button's normal and white images share one rectangle, so drawing the white one covers the
// normal one exactly as a press highlight.
mostCurrent._get_full_version_bitmap = Common.LoadBitmap(File.getDirAssets(),"get_full_version.gif");
mostCurrent._get_full_version_rect.Initialize(_get_full_version_button_left,_get_full_version_button_top,_get_full_version_button_right,_get_full_version_button_bottom);
mostCurrent._get_full_version_white_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._get_full_version_white_rect = new CanvasWrapper.RectWrapper();
mostCurrent._get_full_version_white_bitmap = Common.LoadBitmap(File.getDirAssets(),"get_full_version_white.gif");
mostCurrent._get_full_version_white_rect.Initialize(_get_full_version_button_left,_get_full_version_button_top,_get_full_version_button_right,_get_full_version_button_bottom);
mostCurrent._high_scores_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._high_scores_rect = new CanvasWrapper.RectWrapper();
mostCurrent._high_scores_bitmap = Common.LoadBitmap(File.getDirAssets(),"high_scores.gif");
mostCurrent._high_scores_rect.Initialize(_high_score_button_left,_high_score_button_top,_high_score_button_right,_high_score_button_bottom);
mostCurrent._high_scores_white_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._high_scores_white_rect = new CanvasWrapper.RectWrapper();
mostCurrent._high_scores_white_bitmap = Common.LoadBitmap(File.getDirAssets(),"high_scores_white.gif");
mostCurrent._high_scores_white_rect.Initialize(_high_score_button_left,_high_score_button_top,_high_score_button_right,_high_score_button_bottom);
mostCurrent._start_button_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._start_button_rect = new CanvasWrapper.RectWrapper();
mostCurrent._start_button_bitmap = Common.LoadBitmap(File.getDirAssets(),"start_button.gif");
mostCurrent._start_button_rect.Initialize(_start_button_left,_start_button_top,_start_button_right,_start_button_bottom);
mostCurrent._start_button_white_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._start_button_white_rect = new CanvasWrapper.RectWrapper();
mostCurrent._start_button_white_bitmap = Common.LoadBitmap(File.getDirAssets(),"start_button_white.gif");
mostCurrent._start_button_white_rect.Initialize(_start_button_left,_start_button_top,_start_button_right,_start_button_bottom);
mostCurrent._speaker_on_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._speaker_on_rect = new CanvasWrapper.RectWrapper();
mostCurrent._speaker_on_bitmap = Common.LoadBitmap(File.getDirAssets(),"speaker_on.gif");
mostCurrent._speaker_on_rect.Initialize(_speaker_button_left,_speaker_button_top,_speaker_button_right,_speaker_button_bottom);
mostCurrent._speaker_off_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._speaker_off_rect = new CanvasWrapper.RectWrapper();
mostCurrent._speaker_off_bitmap = Common.LoadBitmap(File.getDirAssets(),"speaker_off.gif");
mostCurrent._speaker_off_rect.Initialize(_speaker_button_left,_speaker_button_top,_speaker_button_right,_speaker_button_bottom);
mostCurrent._speaker_on_white_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._speaker_on_white_rect = new CanvasWrapper.RectWrapper();
mostCurrent._speaker_on_white_bitmap = Common.LoadBitmap(File.getDirAssets(),"speaker_on_white.gif");
mostCurrent._speaker_on_white_rect.Initialize(_speaker_button_left,_speaker_button_top,_speaker_button_right,_speaker_button_bottom);
mostCurrent._instructions_icon_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._instructions_icon_rect = new CanvasWrapper.RectWrapper();
mostCurrent._instructions_icon_bitmap = Common.LoadBitmap(File.getDirAssets(),"instructions_icon.gif");
mostCurrent._instructions_icon_rect.Initialize(_instructions_left,_instructions_top,_instructions_right,_instructions_bottom);
mostCurrent._instructions_white_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._instructions_white_rect = new CanvasWrapper.RectWrapper();
mostCurrent._instructions_white_bitmap = Common.LoadBitmap(File.getDirAssets(),"instructions_white.gif");
mostCurrent._instructions_white_rect.Initialize(_instructions_left,_instructions_top,_instructions_right,_instructions_bottom);
mostCurrent._bonus_ball_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._bonus_ball_rect = new CanvasWrapper.RectWrapper();
mostCurrent._bonus_ball_bitmap = Common.LoadBitmap(File.getDirAssets(),"ball10.gif");
mostCurrent._bonus_ball_rect.Initialize(_bonus_ball_left,_bonus_ball_top,_bonus_ball_right,_bonus_ball_bottom);
mostCurrent._bonus_ball_locked_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._bonus_ball_locked_rect = new CanvasWrapper.RectWrapper();
mostCurrent._bonus_ball_locked_bitmap = Common.LoadBitmap(File.getDirAssets(),"ball_locked_bonus.gif");
mostCurrent._bonus_ball_locked_rect.Initialize(_bonus_ball_left,_bonus_ball_top,_bonus_ball_right,_bonus_ball_bottom);
mostCurrent._bonus_ball_white_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._bonus_ball_white_rect = new CanvasWrapper.RectWrapper();
mostCurrent._bonus_ball_white_bitmap = Common.LoadBitmap(File.getDirAssets(),"ball10_white.gif");
mostCurrent._bonus_ball_white_rect.Initialize(_bonus_ball_left,_bonus_ball_top,_bonus_ball_right,_bonus_ball_bottom);
mostCurrent._bonus_ball_red_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._bonus_ball_red_rect = new CanvasWrapper.RectWrapper();
mostCurrent._bonus_ball_red_bitmap = Common.LoadBitmap(File.getDirAssets(),"ball10_red.gif");
mostCurrent._bonus_ball_red_rect.Initialize(_bonus_ball_left,_bonus_ball_top,_bonus_ball_right,_bonus_ball_bottom);
mostCurrent._quit_icon_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._quit_icon_rect = new CanvasWrapper.RectWrapper();
mostCurrent._quit_icon_bitmap = Common.LoadBitmap(File.getDirAssets(),"quit_icon.gif");
mostCurrent._quit_icon_rect.Initialize(_quit_icon_left,_quit_icon_top,_quit_icon_right,_quit_icon_bottom);
mostCurrent._ok_button_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._ok_button_rect = new CanvasWrapper.RectWrapper();
mostCurrent._ok_button_bitmap = Common.LoadBitmap(File.getDirAssets(),"ok_button.gif");
mostCurrent._ok_button_rect.Initialize(_ok_button_left,_ok_button_top,_ok_button_right,_ok_button_bottom);
mostCurrent._next_button_bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._next_button_rect = new CanvasWrapper.RectWrapper();
mostCurrent._next_button_bitmap = Common.LoadBitmap(File.getDirAssets(),"next_button.gif");
mostCurrent._next_button_rect.Initialize(_ok_button_left,_ok_button_top,_ok_button_right,_ok_button_bottom);
mostCurrent._wizard_ok_next_rect = new CanvasWrapper.RectWrapper();
mostCurrent._wizard_ok_next_rect.Initialize(_wizard_ok_next_button_left,_wizard_ok_next_button_top,_wizard_ok_next_button_right,_wizard_ok_next_button_bottom);
// Indexed directly by grid size, so the array is much larger than the 6 to 9 it uses.
mostCurrent._grid_bitmaps = new CanvasWrapper.BitmapWrapper[21];
for (int i0 = 0;i0 < mostCurrent._grid_bitmaps.length;i0++) {
mostCurrent._grid_bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._grid_rect = new CanvasWrapper.RectWrapper();
_maximum_wizard_number = 5;
mostCurrent._instructions_bitmaps = new CanvasWrapper.BitmapWrapper[_maximum_wizard_number+1];
for (int i0 = 0;i0 < mostCurrent._instructions_bitmaps.length;i0++) {
mostCurrent._instructions_bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._high_scores_grid_bitmaps = new CanvasWrapper.BitmapWrapper[_maximum_grid_size+1];
for (int i0 = 0;i0 < mostCurrent._high_scores_grid_bitmaps.length;i0++) {
mostCurrent._high_scores_grid_bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._grid_white_bitmaps = new CanvasWrapper.BitmapWrapper[21];
for (int i0 = 0;i0 < mostCurrent._grid_white_bitmaps.length;i0++) {
mostCurrent._grid_white_bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._grid_button_rect = new CanvasWrapper.RectWrapper();
mostCurrent._test_tube_bitmaps = new CanvasWrapper.BitmapWrapper[10];
for (int i0 = 0;i0 < mostCurrent._test_tube_bitmaps.length;i0++) {
mostCurrent._test_tube_bitmaps[i0] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent._bonus_test_tube_rect = new CanvasWrapper.RectWrapper();
mostCurrent._quit_message_box = new custommsgbox();
mostCurrent._game_over_message_box = new custommsgbox();
_g_checkingexit = false;
mostCurrent._high_scores = new List();
mostCurrent._high_scores.Initialize();
_high_scores_filename = "high_scores.cfg";
_maximum_no_of_high_scores = 10;
_g_bonus = 0;
_g_bonusinplay = false;
// The screen bitmap, the tube and the bonus ball come before the balls in the GameView list.
_lowest_ball_gv_number = 3;
_g_flash = false;
_g_wizardposition = 0;
mostCurrent._high_scores_name_label = new LabelWrapper();
mostCurrent._high_scores_score_label = new LabelWrapper();
mostCurrent._high_scores_level_label = new LabelWrapper();
_high_scores_name_position_x = (int) (_screen_width/16.0);
_high_scores_position_x = (int) (_high_scores_name_position_x+_screen_width/2.2);
_high_scores_level_position_x = (int) (_high_scores_position_x+_screen_width/4.0);
_g_showhighscores = false;
_game_state_file = "game_state.dat";
_g_currentversioninteger = 0;
mostCurrent._title_bitmap = new CanvasWrapper.BitmapWrapper();
if (_full_version) {
mostCurrent._title_bitmap = Common.LoadBitmapSample(File.getDirAssets(),"title.gif",800,400);
 }else {
mostCurrent._title_bitmap = Common.LoadBitmapSample(File.getDirAssets(),"title_free.gif",800,400);
 };
_g_touchtimer = 0L;
// 100 ms lockout between handled game taps.
_touch_timer_delay = 100L;
return "";
}
/**
 * Runs once per process: sets constants, reads the stored grid size and sound setting, allocates
 * the 9 by 9 arrays, and measures the screen.
 */
public static String  _process_globals() throws Exception{
_currentscreendata = new GameViewWrapper.BitmapData();
_cellsize = 0;
_low_number_threshold = 3;
_maximum_ball_number = 6;
_grid_settings_filename = BA.__b(new byte[]{}, 371417);
_default_grid_size = 6;
_grid_size = 0;
// The stored text is parsed as a double; without a file the grid defaults to 6. The file name
// comes from BA.__b.
if (File.Exists(File.getDirInternal(),_grid_settings_filename)) {
_grid_size = (int) (Double.parseDouble(File.ReadString(File.getDirInternal(),_grid_settings_filename)));
 }else {
_grid_size = _default_grid_size;
 };
_sound_settings_filename = BA.__b(new byte[]{}, 202463);
_default_sound_setting = 1;
_g_soundsetting = 0;
// Read the same way as the grid size; with no file, sound defaults to on.
if (File.Exists(File.getDirInternal(),_sound_settings_filename)) {
_g_soundsetting = (int) (Double.parseDouble(File.ReadString(File.getDirInternal(),_sound_settings_filename)));
 }else {
_g_soundsetting = _default_sound_setting;
 };
_minimum_grid_size = 6;
_maximum_grid_size = 9;
_ball_image_sample_size = 150;
_maximum_high_score_name_length = 10;
_slow_tap_time_delay = 200;
_total_target = 10;
// Allocated at the largest grid so any size from 6 to 9 fits without reallocation.
_ballcounts = new int[_maximum_grid_size][];
for (int i0 = 0;i0 < _ballcounts.length;i0++) {
_ballcounts[i0] = new int[_maximum_grid_size];
}
_cellstates = new int[_maximum_grid_size][];
for (int i0 = 0;i0 < _cellstates.length;i0++) {
_cellstates[i0] = new int[_maximum_grid_size];
}
_full_version = false;
// Uses mostCurrent.activityBA, so this must run after afterFirstLayout has created it.
_screen_width = Common.PerXToCurrent(100.0F,mostCurrent.activityBA);
_screen_height = 0;
if (_full_version) {
_screen_height = Common.PerYToCurrent(100.0F,mostCurrent.activityBA);
 }else {
// leave room for the ad banner
_screen_height = Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50);
 };
// Toasts appear h − w − h/16 from the top; at 720 by 1180 that is 386, just above the board.
_toast_messages_level = (int) (_screen_height-_screen_width-_screen_height/16.0);
return "";
}
/**
 * Handles every touch on the game view. A release acts on the board during a game, or on the menu,
 * wizard or high-scores buttons otherwise.
 */
public static String  _gv_touch(int _action,float _x,float _y) throws Exception{
boolean _ok = false;
boolean _cracked = false;
boolean _flashed = false;
GameViewWrapper.BitmapData _bd = null;
// Touches within 100 ms of the last handled game tap are ignored. The timer is only set after a
// game turn, so menu taps are checked only against that turn.
if (DateTime.getNow()-_g_touchtimer>_touch_timer_delay) {
if (_g_gameplaying) {
// Only the finger lift acts; down and move events do nothing except pass on to the save below.
if (_action==ActivityWrapper.ACTION_UP) {
if (_x>=_quit_icon_left && _x<=_quit_icon_right && _y>=_quit_icon_top && _y<=_quit_icon_bottom) {
_playsound(_laser,1.0F,1.0F,1,0,1.0F);
_confirmquit();
_ok = false;
 }else if (_x>=_bonus_ball_left && _x<=_bonus_ball_right && _y>=_bonus_ball_top && _y<=_bonus_ball_bottom) {
if (_isbonusmaxed()) {
if (_g_bonusinplay) {
_g_bonusinplay = false;
 }else {
_g_bonusinplay = true;
 };
_playsound(_bonus_ring,1.0F,1.0F,1,0,1.0F);
_g_turnsremainingonthislevel = (int) (_g_turnsremainingonthislevel+1);
_ok = true;
 }else {
_ok = false;
 };
 }else {
_bd = _findballat(_x,_y);
if (_bd!= null) {
// When armed, the tapped ball becomes an open _total_target ball whatever its state was.
if (_g_bonusinplay) {
_ok = _usebonusball(_bd);
 }else {
// One crack step per tap for locked or cracked balls; only an already open ball has its value
// raised. Locked → cracked, cracked → open, open 4 → 5.
_cracked = _crackball(_bd);
_ok = !_cracked ? _incrementball(_bd) : _cracked;
 };
 }else {
_ok = false;
 };
 };
if (_ok) {
_resolveboard();
// The meter is read before the turn's bonuses are added, so the flash plays only on the turn that
// fills it.
_flashed = _isbonusmaxed();
// A false result means game over; the game-over code has already reset the game, so no board
// redraw follows.
if (_processturnend()) {
if (!_flashed && _isbonusmaxed()) {
_g_flash = true;
_drawboard();
_refreshview();
_playsound(_bonus_flash,1.0F,1.0F,1,0,1.0F);
_delay(500);
 };
// The flash lasts one 500 ms frame; then the normal board is drawn.
_g_flash = false;
_drawboard();
_refreshview();
 };
_g_touchtimer = DateTime.getNow();
 };
// Runs for every game touch that passes the lockout, but _savegamestate writes only when the score
// is above 0.
_savegamestate();
 };
 }else {
if (_action==ActivityWrapper.ACTION_UP) {
// While the wizard is open only its button responds; from the last page it returns to the menu.
if (_g_wizardposition>0) {
if (_x>=_wizard_ok_next_button_left && _x<=_wizard_ok_next_button_right && _y>=_wizard_ok_next_button_top && _y<=_wizard_ok_next_button_bottom) {
if (_g_wizardposition==_maximum_wizard_number) {
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
_g_wizardposition = (int) (0);
 }else {
_g_wizardposition = (int) (_g_wizardposition+1);
 };
_showcurrentscreen();
 };
 }else if (_g_showhighscores) {
// The labels are views over the bitmap, so they must be blanked or they would stay over the menu.
if (_x>=_wizard_ok_next_button_left && _x<=_wizard_ok_next_button_right && _y>=_wizard_ok_next_button_top && _y<=_wizard_ok_next_button_bottom) {
_g_showhighscores = false;
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
_clearhighscorelabels();
_showcurrentscreen();
 };
 }else if (_x>=_start_button_left && _x<=_start_button_right && _y>=_start_button_top && _y<=_start_button_bottom) {
mostCurrent._canvas.DrawBitmap(mostCurrent._start_button_white_bitmap.getObject(),(Rect) Common.Null,mostCurrent._start_button_white_rect.getObject());
_refreshview();
_playsound(_laser,1.0F,1.0F,1,0,1.0F);
_delay(200);
mostCurrent._canvas.DrawBitmap(mostCurrent._start_button_bitmap.getObject(),(Rect) Common.Null,mostCurrent._start_button_rect.getObject());
_refreshview();
_delay(100);
_g_gameplaying = true;
_startgame();
 }else if (_x>=_grid_button_left && _x<=_grid_button_right && _y>=_grid_button_top && _y<=_grid_button_bottom) {
_changegridsize();
 }else if (_x>=_instructions_left && _x<=_instructions_right && _y>=_instructions_top && _y<=_instructions_bottom) {
mostCurrent._canvas.DrawBitmap(mostCurrent._instructions_white_bitmap.getObject(),(Rect) Common.Null,mostCurrent._instructions_white_rect.getObject());
_refreshview();
_showinstructions();
 }else if (_x>=_speaker_button_left && _x<=_speaker_button_right && _y>=_speaker_button_top && _y<=_speaker_button_bottom) {
mostCurrent._canvas.DrawBitmap(mostCurrent._speaker_on_white_bitmap.getObject(),(Rect) Common.Null,mostCurrent._speaker_on_white_rect.getObject());
_refreshview();
mostCurrent._soundpool.Play(_laser,1.0F,1.0F,1,0,2.0F);
if (_g_soundsetting==1) {
_g_soundsetting = (int) (0);
 }else {
_g_soundsetting = (int) (1);
 };
File.WriteString(File.getDirInternal(),_sound_settings_filename,BA.NumberToString(_g_soundsetting));
_delay(50);
_showcurrentscreen();
 }else if (_full_version) {
if (_x>=_high_score_button_left && _x<=_high_score_button_right && _y>=_high_score_button_top && _y<=_high_score_button_bottom) {
mostCurrent._canvas.DrawBitmap(mostCurrent._high_scores_white_bitmap.getObject(),(Rect) Common.Null,mostCurrent._high_scores_white_rect.getObject());
_refreshview();
if (_g_soundsetting==1) {
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
 };
_delay(100);
_showcurrentscreen();
_showhighscores();
 };
 }else if (_x>=_high_score_button_left && _x<=_high_score_button_right && _y>=_high_score_button_top && _y<=_high_score_button_bottom) {
mostCurrent._canvas.DrawBitmap(mostCurrent._high_scores_white_bitmap.getObject(),(Rect) Common.Null,mostCurrent._high_scores_white_rect.getObject());
_refreshview();
if (_g_soundsetting==1) {
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
 };
_delay(100);
_showcurrentscreen();
_showhighscores();
 }else if (_x>=_get_full_version_button_left && _x<=_get_full_version_button_right && _y>=_get_full_version_button_top && _y<=_get_full_version_button_bottom) {
mostCurrent._canvas.DrawBitmap(mostCurrent._get_full_version_white_bitmap.getObject(),(Rect) Common.Null,mostCurrent._get_full_version_white_rect.getObject());
_refreshview();
if (_g_soundsetting==1) {
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
 };
_delay(100);
_showcurrentscreen();
_openfullversionpage();
 };
 };
 };
 };
return "";
}
public static boolean  _isboardempty() throws Exception{
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = 0; _y <= _grid_size-1; _y++) {
if (_ballcounts[_x][_y]!=0) {
return false;
 };
 }
 }
return true;
}
public static String  _hidekeyboard() throws Exception{
Phone _p = null;
_p = new Phone();
_p.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _highscores_click() throws Exception{
_showhighscores();
return "";
}
/**
 * Converts the ball's rectangle back to a cell. With height 1180 and 120-pixel cells, top 460
 * gives row 6 − 720/120 = 0, and left 240 gives column 2.
 */
public static boolean  _incrementball(GameViewWrapper.BitmapData _bd) throws Exception{
int _bx = 0;
int _by = 0;
boolean _ok = false;
_bx = (int) ((double)(_bd.DestRect.getLeft())/(double)_cellsize);
_by = (int) (_grid_size-((_screen_height-_bd.DestRect.getTop()))/(double)_cellsize);
_ok = false;
// Locked balls are not changed; in _gv_touch this method only runs after _crackball found the ball
// already open.
if (_cellstates[_bx][_by]>0) {
_ok = true;
// Values go 1 to 6 and wrap back to 1; a _total_target ball also becomes 1. The image changes
// later, when _resolveboard calls _drawboard.
if (_ballcounts[_bx][_by]>=_maximum_ball_number) {
_ballcounts[_bx][_by] = (int) (1);
 }else {
_ballcounts[_bx][_by] = (int) (_ballcounts[_bx][_by]+1);
 };
_playsound(_bell,1.0F,1.0F,1,0,1.0F);
 };
return _ok;
}
/**
 * In the full version, steps the grid size 6 → 7 → 8 → 9 → 6 and stores it; the free version only
 * explains the limit. The menu is redrawn either way.
 */
public static String  _changegridsize() throws Exception{
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
mostCurrent._canvas.DrawBitmap(mostCurrent._grid_white_bitmaps[_grid_size].getObject(),(Rect) Common.Null,mostCurrent._grid_button_rect.getObject());
_refreshview();
if (_full_version) {
if (_grid_size==_maximum_grid_size) {
_grid_size = _minimum_grid_size;
 }else {
_grid_size = (int) (_grid_size+1);
 };
File.WriteString(File.getDirInternal(),_grid_settings_filename,BA.NumberToString(_grid_size));
_delay(100);
 }else {
Common.Msgbox("This feature is only available in the full version of the game where you can play on grids of size 6x6, 7x7, 8x8 and 9x9. Also there are no adverts if you upgrade.\n\nSelect 'Get Full Version' below to purchase it.","Not available in free version",mostCurrent.activityBA);
 };
_showcurrentscreen();
return "";
}
/**
 * Clears the bonus, the level, the score and the board area of the current grid size, then shows
 * the menu, wizard or high scores depending on their flags.
 */
public static String  _resetgame() throws Exception{
_resetbonus();
_g_gameplaying = false;
_g_level = 1;
_g_score = 0;
_g_numberofballsdestroyedthisturn = 0;
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = 0; _y <= _grid_size-1; _y++) {
_ballcounts[_x][_y] = 0;
_cellstates[_x][_y] = 0;
 }
 }
_showcurrentscreen();
return "";
}
public static String  _openfullversionpage() throws Exception{
// Opens the full version's store listing with a VIEW intent.
IntentWrapper _intent = null;
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","market://details?id=tens.game");
Common.StartActivity(mostCurrent.activityBA,_intent.getObject());
return "";
}
public static boolean  _isbonusmaxed() throws Exception{
return _getbonuslevel()==8;
}
public static boolean  _hassavedgame() throws Exception{
return File.Exists(File.getDirInternal(),_game_state_file);
}
/**
 * Reads the state in the exact order _savegamestate wrote it. Each ReadObject starts at
 * CurrentPosition, so any change to one method's order must be made in the other. The board arrays
 * are replaced by the saved ones.
 */
public static String  _loadgamestate() throws Exception{
RandomAccessFile _raf = null;
int _vn = 0;
_raf = new RandomAccessFile();
_raf.Initialize(File.getDirInternal(),_game_state_file,false);
_vn = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_grid_size = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_ballcounts = (int[][])(_raf.ReadObject(_raf.CurrentPosition));
_cellstates = (int[][])(_raf.ReadObject(_raf.CurrentPosition));
_turns_per_level = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_g_level = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_g_currentlevel = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_g_score = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_g_currentscore = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_g_gameplaying = BA.ObjectToBoolean(_raf.ReadObject(_raf.CurrentPosition));
_g_checkingexit = BA.ObjectToBoolean(_raf.ReadObject(_raf.CurrentPosition));
_g_bonus = (int) (BA.ObjectToNumber(_raf.ReadObject(_raf.CurrentPosition)));
_g_bonusinplay = BA.ObjectToBoolean(_raf.ReadObject(_raf.CurrentPosition));
_raf.Close();
return "";
}
/**
 * Repeats the cycle mark runs → shrink → destroy and crack neighbours → fall → redraw until the
 * balls settle.
 */
public static String  _resolveboard() throws Exception{
boolean _changes = true;
boolean _dropped = false;
int _l = 0;
_g_numberofballsdestroyedthisturn = (int) (0);
while (_changes) {
_changes = false;
_dropped = true;
while (_dropped) {
// mark every horizontal or vertical run of open balls that adds up to the target
for (int _y = 0; _y <= _grid_size-1; _y++) {
for (int _x = 0; _x <= _grid_size-1; _x++) {
// From each open cell, sums the open cells to the right; every time the running sum equals 10, the
// cells from the start to that point are marked. In [3,4,3,5] the pass from 3 marks three cells;
// the pass from 4 goes 4, 7, 12 and marks none. A single open 10 marks itself.
if (_cellstates[_x][_y]>=2) {
_l = 0;
for (int _xx = _x; _xx <= _grid_size-1; _xx++) {
if (_cellstates[_xx][_y]<2) {
// Setting the index to the last column ends the run at the first cell below state 2. Marked cells
// count as open, so runs may overlap cells already marked.
_xx = _grid_size-1;
 }else {
_l = (int) (_l+_ballcounts[_xx][_y]);
if (_l==_total_target) {
for (int _j = _x; _j <= _xx; _j++) {
_cellstates[_j][_y] = (int) (3);
 }
 };
 };
 }
 };
// The same check down the column, starting from the cell and moving toward the bottom row.
if (_cellstates[_x][_y]>=2) {
_l = 0;
for (int _yy = _y; _yy <= _grid_size-1; _yy++) {
if (_cellstates[_x][_yy]<2) {
_yy = _grid_size-1;
 }else {
_l = (int) (_l+_ballcounts[_x][_yy]);
if (_l==_total_target) {
for (int _j = _y; _j <= _yy; _j++) {
_cellstates[_x][_j] = (int) (3);
 }
 };
 };
 }
 };
 }
 }
// Order matters: marked balls are animated first, then destroyed and their neighbours cracked,
// then the balls above fall and the board is redrawn from the arrays.
_clearballs(false);
_destroymarkedcells();
_dropped = _removedestroyedballs();
_drawboard();
// A pass that dropped balls runs another pass. Once a pass drops nothing the inner loop ends, and
// if this round had any drop the outer loop starts once more, so the method ends after a round
// whose first pass dropped nothing.
if (!_changes && !_dropped) {
_changes = false;
 }else {
_changes = true;
 };
 }
 }
return "";
}
public static int  _randomweightedballvalue() throws Exception{
int _r = 0;
int _ret = 0;
// r is 1 to 48, and 8 − √r is truncated: r = 48 gives 1, r = 4 gives 6, and r = 1 gives 7, which
// becomes _total_target. Lower r values are rarer, so high numbers come up less often than low
// ones.
_r = Common.Rnd(1,(_maximum_ball_number+1)*(_maximum_ball_number+1));
_ret = (int) (_maximum_ball_number+2-Common.Sqrt(_r));
if (_ret==_maximum_ball_number+1) {
return _total_target;
 };
return _ret;
}
public static String  _playsound(int _sound,float _leftvolume,float _rightvolume,int _priority,int _loop,float _rate) throws Exception{
// Every sound except the speaker toggle click goes through here and is silent unless the setting
// is 1.
if (_g_soundsetting==1) {
mostCurrent._soundpool.Play(_sound,_leftvolume,_rightvolume,_priority,_loop,_rate);
 };
return "";
}
public static String  _quit_click() throws Exception{
_confirmquit();
return "";
}
public static String  _newgame() throws Exception{
// Deletes the save before the reset, so the app cannot resume the abandoned game.
_deletegamestatefile();
_resetgame();
return "";
}
public static String  _loadhighscores() throws Exception{
// Leaves an empty list when the grid's file does not exist yet; otherwise the list is replaced by
// the file's lines.
mostCurrent._high_scores.Clear();
if (File.Exists(File.getDirInternal(),_gethighscoresfilename())) {
mostCurrent._high_scores = File.ReadList(File.getDirInternal(),_gethighscoresfilename());
 };
return "";
}
public static String  _refreshview() throws Exception{
// Invalidate alone would wait for the UI thread; DoEvents lets each animation frame draw while the
// animation loop still runs.
mostCurrent._gv.Invalidate();
Common.DoEvents();
return "";
}
public static String  _showcurrentscreen() throws Exception{
// The background is decoded at a sample size of 10, and the chosen screen bitmap replaces
// everything else in the view.
mostCurrent._gv.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(),"background1.png",10,10).getObject());
if (_g_wizardposition==0) {
if (_g_showhighscores) {
_currentscreendata = _createhighscoresbitmap();
 }else {
_currentscreendata = _createmenubitmap();
 };
 }else {
_currentscreendata = _createwizardbitmap();
 };
mostCurrent._gv.getBitmapsData().Clear();
mostCurrent._gv.getBitmapsData().Add(_currentscreendata);
return "";
}
/**
 * Removes the first ball whose rectangle contains the point, using the same hit test as
 * _findballat.
 */
public static String  _removeballat(float _x,float _y) throws Exception{
GameViewWrapper.BitmapData _bd = null;
for (int _j = _lowest_ball_gv_number; _j <= mostCurrent._gv.getBitmapsData().getSize()-1; _j++) {
_bd = (GameViewWrapper.BitmapData) mostCurrent._gv.getBitmapsData().Get(_j);
if (_bd.DestRect.getTop()<=_y && _bd.DestRect.getBottom()>=_y && _bd.DestRect.getLeft()<=_x && _bd.DestRect.getRight()>=_x) {
mostCurrent._gv.getBitmapsData().RemoveAt(_j);
break;
 };
 }
return "";
}
/**
 * Rebuilds the view from the arrays: screen bitmap, tube, bonus ball, then one entry per non-empty
 * cell. Locked balls hide their value; states 2, 3 and 4 all use the open image.
 */
public static String  _drawboard() throws Exception{
GameViewWrapper.BitmapData _nbd = null;
mostCurrent._gv.getBitmapsData().Clear();
mostCurrent._gv.getBitmapsData().Add(_currentscreendata);
_drawtubeandbonus();
for (int _x = 0; _x <= _grid_size-1; _x++) {
for (int _y = 0; _y <= _grid_size-1; _y++) {
if (_ballcounts[_x][_y]>0) {
_nbd = new GameViewWrapper.BitmapData();
if (_cellstates[_x][_y]==0) {
_nbd.Bitmap.Initialize3(mostCurrent._ball_locked.getObject());
 }else if(_cellstates[_x][_y]==1) {
_nbd.Bitmap.Initialize3(mostCurrent._ball_cracked[_ballcounts[_x][_y]].getObject());
 }else {
_nbd.Bitmap.Initialize3(mostCurrent._ball_bitmaps[_ballcounts[_x][_y]].getObject());
 };
_nbd.DestRect.Initialize(_cellsize*_x,_screen_height-_cellsize*(_grid_size-_y),_cellsize*_x+_cellsize,_screen_height-_cellsize*(_grid_size-_y-1));
mostCurrent._gv.getBitmapsData().Add(_nbd);
 };
 }
 }
return "";
}
public static String  _resetbonus() throws Exception{
_g_bonus = (int) (0);
_g_bonusinplay = false;
return "";
}
public static String  _resetturns() throws Exception{
// On grid 6 this gives 5, the turns left shown after a new row.
_g_turnsremainingonthislevel = (int) (_turns_per_level-1);
return "";
}
/**
 * Writes nothing while the score is 0, so a freshly reset game leaves no state file. The write
 * order defines the file format read by _loadgamestate.
 */
public static String  _savegamestate() throws Exception{
RandomAccessFile _raf = null;
if (_g_score>0) {
_raf = new RandomAccessFile();
_raf.Initialize(File.getDirInternal(),_game_state_file,false);
_raf.WriteObject(_g_currentversioninteger,true,_raf.CurrentPosition);
_raf.WriteObject(_grid_size,true,_raf.CurrentPosition);
_raf.WriteObject(_ballcounts,true,_raf.CurrentPosition);
_raf.WriteObject(_cellstates,true,_raf.CurrentPosition);
_raf.WriteObject(_turns_per_level,true,_raf.CurrentPosition);
_raf.WriteObject(_g_level,true,_raf.CurrentPosition);
_raf.WriteObject(_g_currentlevel,true,_raf.CurrentPosition);
_raf.WriteObject(_g_score,true,_raf.CurrentPosition);
_raf.WriteObject(_g_currentscore,true,_raf.CurrentPosition);
_raf.WriteObject(_g_gameplaying,true,_raf.CurrentPosition);
_raf.WriteObject(_g_checkingexit,true,_raf.CurrentPosition);
_raf.WriteObject(_g_bonus,true,_raf.CurrentPosition);
_raf.WriteObject(_g_bonusinplay,true,_raf.CurrentPosition);
_raf.Close();
 };
return "";
}
/**
 * Asks for a name if the score qualifies, inserts the record into the grid's sorted list and keeps
 * the top 10, then removes the game state file.
 */
public static String  _recordhighscore() throws Exception{
String _str = "";
String _scr = "";
InputDialog _dialog = null;
int _result = 0;
String _cleanname = "";
String _record = "";
// zero-padded score so the list sorts numerically as text
_scr = "00000000000000000000000000000"+BA.NumberToString(_g_currentscore);
_str = _scr.substring((int) (_scr.length()-15));
_loadhighscores();
// The score qualifies unless the list is full and its tenth score is higher than this one, so a
// tie still gets in.
if (!(mostCurrent._high_scores.getSize()>=_maximum_no_of_high_scores && _parsescore(String.valueOf(mostCurrent._high_scores.Get((int) (_maximum_no_of_high_scores-1))))>_g_currentscore)) {
_dialog = new InputDialog();
_result = _dialog.Show("Please enter your name:","High Score - "+BA.NumberToString(_g_currentscore),"OK","Cancel","",mostCurrent.activityBA,(Bitmap) Common.Null);
if (_result==DialogResponse.POSITIVE) {
_cleanname = _dialog.getInput();
if ((_cleanname).equals("")) {
_cleanname = "No Name";};
// Commas would add fields and break the parse methods, so they become underscores. An empty name
// becomes "No Name", and names are cut to 10 characters.
_cleanname = _cleanname.replace(",","_");
if (_cleanname.length()>_maximum_high_score_name_length) {
_cleanname = _cleanname.substring(0,_maximum_high_score_name_length);};
_record = _str+","+BA.NumberToString(_g_currentlevel)+","+_cleanname;
mostCurrent._high_scores.Add(_record);
mostCurrent._high_scores.Sort(false);
// Only one record is added per call, so removing a single extra entry is enough to keep the list
// at 10.
if (mostCurrent._high_scores.getSize()>_maximum_no_of_high_scores) {
mostCurrent._high_scores.RemoveAt(_maximum_no_of_high_scores);};
File.WriteList(File.getDirInternal(),_gethighscoresfilename(),mostCurrent._high_scores);
 };
 };
_deletegamestatefile();
return "";
}
/**
 * Applies end-of-turn rules: clearance bonus, destroyed-ball bonus, turn count, level-up and
 * either a new row or game over. Returns false when the game ended.
 */
public static boolean  _processturnend() throws Exception{
boolean _clearanceawarded = false;
int _b = 0;
CustomToast _t = null;
boolean _gameover = false;
// An empty board raises the level, restarts the turn count, gives 10000 points and triggers a new
// row.
if (_isboardempty()) {
_g_level = (int) (_g_level+1);
_resetturns();
_addpoints((int) (10000));
_t = new CustomToast();
_t.Initialize(processBA);
_t.Show("CLEARANCE BONUS: 10000",(int) (750),Gravity.TOP,(int) (0),_toast_messages_level);
_playsound(_clearance,1.0F,1.0F,1,0,1.0F);
_clearanceawarded = true;
 };
if (_g_numberofballsdestroyedthisturn>0) {
// The bonus is the square of the destroyed-cell count times 10: 4 cells give 160, 5 cells give
// 250.
_b = _g_numberofballsdestroyedthisturn*_g_numberofballsdestroyedthisturn*10;
_t = new CustomToast();
_t.Initialize(processBA);
_t.Show(BA.NumberToString(_g_numberofballsdestroyedthisturn)+" BALLS DESTROYED - BONUS: "+BA.NumberToString(_b),(int) (750),Gravity.TOP,(int) (0),_toast_messages_level);
_addpoints(_b);
 };
// The last turn of a level raises the level, gives 10 points and triggers a new row; any other
// turn only decrements the counter.
if (_g_turnsremainingonthislevel==1) {
_g_level = (int) (_g_level+1);
_resetturns();
_addpoints((int) (10));
_t = new CustomToast();
_t.Initialize(processBA);
_t.Show("LEVEL BONUS: 10",(int) (750),Gravity.TOP,(int) (0),_toast_messages_level);
_clearanceawarded = true;
 }else {
_g_turnsremainingonthislevel = (int) (_g_turnsremainingonthislevel-1);
 };
_gameover = false;
// The top-row check runs only when a new row is due, since only _dropnewrow pushes row 0 off the
// board.
if (_clearanceawarded) {
// a ball left in the top row means the new row cannot be added
for (int _x = 0; _x <= _grid_size-1; _x++) {
if (_ballcounts[_x][0]!=0) {
_g_gameplaying = false;
_gameover = true;
 };
 }
 };
_updatelabels();
// The labels show the final score before the board is cleared with the explosion and the game-over
// dialog opens.
if (_gameover) {
_clearballs(true);
_showgameover();
 }else if (_clearanceawarded) {
_dropnewrow();
 };
return !_gameover;
}
public static String  _showhighscores() throws Exception{
_g_showhighscores = true;
_showcurrentscreen();
return "";
}
/**
 * Pumps events first, then waits on a new semaphore with a timeout converted from milliseconds to
 * ticks (200 ms is 200 ticks at 1000 ticks per second). Nothing happens for zero or negative
 * delays.
 */
public static String  _delay(int _millis) throws Exception{
int _time = 0;
Threading.SemaphoreWrapper _sema = null;
Common.DoEvents();
if (_millis>0 && DateTime.TicksPerSecond>0) {
_time = (int) (DateTime.TicksPerSecond/(double)1000*_millis);
_sema = new Threading.SemaphoreWrapper();
_sema.Initialize(true);
_sema.WaitFor(_time);
_sema.Unlock();
 };
return "";
}
/**
 * Sets the turn count, builds the playfield (which sets _cellsize), adds the three labels, then
 * loads the saved board or drops three new rows.
 */
public static String  _startgame() throws Exception{
_turns_per_level = _grid_size;
_resetturns();
mostCurrent._gv.getBitmapsData().Clear();
_currentscreendata = _createplayfieldbitmap();
mostCurrent._gv.getBitmapsData().Add(_currentscreendata);
mostCurrent._score_label.Initialize(mostCurrent.activityBA,"");
mostCurrent._score_label.setTextSize((float) (18));
mostCurrent._score_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._score_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(mostCurrent._score_label.getObject(),_score_position_x,_score_position_y,Common.DipToCurrent((int) (160)),Common.DipToCurrent((int) (40)));
mostCurrent._level_label.Initialize(mostCurrent.activityBA,"");
mostCurrent._level_label.setTextSize((float) (18));
mostCurrent._level_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._level_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(mostCurrent._level_label.getObject(),_level_position_x,_level_position_y,Common.DipToCurrent((int) (150)),Common.DipToCurrent((int) (40)));
mostCurrent._turns_label.Initialize(mostCurrent.activityBA,"");
mostCurrent._turns_label.setTextSize((float) (18));
mostCurrent._turns_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._turns_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(mostCurrent._turns_label.getObject(),_turns_remaining_position_x,_turns_remaining_position_y,Common.DipToCurrent((int) (150)),Common.DipToCurrent((int) (40)));
if (_hassavedgame()) {
_loadgamestate();
 }else {
_dropnewrow();
_dropnewrow();
_dropnewrow();
 };
// The extra turn cancels the decrement _processturnend makes, so this start-up call leaves the
// turn count as set.
_g_turnsremainingonthislevel = (int) (_g_turnsremainingonthislevel+1);
_processturnend();
return "";
}
/**
 * Moves a locked ball to cracked or a cracked ball to open, changing its image and playing a
 * higher sound for opening. Returns false for an open ball so the caller raises its value instead.
 */
public static boolean  _crackball(GameViewWrapper.BitmapData _bd) throws Exception{
int _bx = 0;
int _by = 0;
_bx = (int) ((double)(_bd.DestRect.getLeft())/(double)_cellsize);
_by = (int) (_grid_size-((_screen_height-_bd.DestRect.getTop()))/(double)_cellsize);
if (_cellstates[_bx][_by]==0) {
_cellstates[_bx][_by] = (int) (1);
_bd.Bitmap.Initialize3(mostCurrent._ball_cracked[_ballcounts[_bx][_by]].getObject());
_playsound(_laser,1.0F,1.0F,1,0,2.0F);
 }else if(_cellstates[_bx][_by]==1) {
_cellstates[_bx][_by] = (int) (2);
_bd.Bitmap.Initialize3(mostCurrent._ball_bitmaps[_ballcounts[_bx][_by]].getObject());
_playsound(_laser,1.0F,1.0F,1,0,1.5F);
 }else {
return false;
 };
return true;
}
public static String  _loadsavedgameifexists() throws Exception{
// Loads the state only when the file exists; callers that already checked with _hassavedgame can
// call _loadgamestate directly.
if (File.Exists(File.getDirInternal(),_game_state_file)) {
_loadgamestate();
 };
return "";
}
/**
 * Turns the tapped cell into an open _total_target ball whatever it held, empties and disarms the
 * meter, and adds a turn so placing it costs no turn.
 */
public static boolean  _usebonusball(GameViewWrapper.BitmapData _bd) throws Exception{
int _bx = 0;
int _by = 0;
_bx = (int) ((double)(_bd.DestRect.getLeft())/(double)_cellsize);
_by = (int) (_grid_size-((_screen_height-_bd.DestRect.getTop()))/(double)_cellsize);
_cellstates[_bx][_by] = (int) (2);
_ballcounts[_bx][_by] = _total_target;
_resetbonus();
_playsound(_bonus_ring,1.0F,1.0F,1,0,1.0F);
_g_turnsremainingonthislevel = (int) (_g_turnsremainingonthislevel+1);
return true;
}
public static String  _updatelabels() throws Exception{
mostCurrent._score_label.setText("Score: "+BA.NumberToString(_g_score));
mostCurrent._level_label.setText("Level: "+BA.NumberToString(_g_level));
mostCurrent._turns_label.setText("Turns Left: "+BA.NumberToString(_g_turnsremainingonthislevel));
return "";
}
/**
 * Raises activity_resume after onResume has returned, and only if the instance that posted it is
 * still current.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    @Override
    public void run() {
        if (mostCurrent == null || mostCurrent != activity.get())
            return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
    }
}
/**
 * Sends a menu selection to the sub named after the item's lowercased event name plus "_click",
 * with the item's title as sender.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        processBA.raiseEvent(item.getTitle(), eventName + "_click");
        return true;
    }
}
/**
 * Polls every 5 ms until the layout has a width, then pins its layout params to the measured size
 * and runs afterFirstLayout once.
 */
private static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
    }
}
}
