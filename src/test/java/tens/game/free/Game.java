package tens.game.free;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.Msgbox;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The phone's part: starts main as a fresh process would and delivers taps, keys and menu picks to it. */
final class Game {
    /**
     * Kept so tests can drive the activity's lifecycle, such as pause and resume.
     */
    static ActivityController<main> controller;

    private Game() {
    }

    /** Starts main as on a fresh launch of the process and runs it until its menu is up. */
    static main start() throws ReflectiveOperationException {
        // a new process: main's first-start flags, and no message boxes left from before
        main.isFirst = true;
        // main keeps these flags in static fields. Setting them back makes setup run as a first
        // start rather than as a return to an earlier one.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.setBoolean(null, false);
        // Message boxes listed as showing by an earlier start would otherwise still count as up.
        Field showing = Msgbox.class.getDeclaredField("showing");
        showing.setAccessible(true);
        ((java.util.List<?>) showing.get(null)).clear();
        controller = Robolectric.buildActivity(main.class).setup();
        return settle(controller.get());
    }

    /** Runs a newly created main until its menu is up. */
    static main settle(main activity) {
        // Waits at most 100 × 10 ms of looper time for the first layout; if it never comes, it
        // goes on after that anyway. The idle then runs whatever is still queued.
        for (int i = 0; i < 100 && !main.afterFirstLayout; i++)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Starts main and taps its Start button. */
    static main startGame() throws Exception {
        main activity = start();
        tap((main._start_button_left + main._start_button_right) / 2f, (main._start_button_top + main._start_button_bottom) / 2f);
        return activity;
    }

    /**
     * Lays out the board and draws it: the rows given are the bottom ones, each of six cells: "." empty,
     * or L (locked), C (cracked), O (open) and the ball's number.
     */
    static void board(String... rows) throws Exception {
        for (int y = 0; y < 6; y++) {
            // Rows fill from the bottom. With 2 rows, y 0 to 3 are empty, y 4 is rows[0] and y 5
            // is rows[1].
            String[] cells = y < 6 - rows.length ? ". . . . . .".split(" ") : rows[y - 6 + rows.length].trim().split("\\s+");
            for (int x = 0; x < 6; x++) {
                main._ballcounts[x][y] = cells[x].equals(".") ? 0 : Integer.parseInt(cells[x].substring(1));
                // "L", "C" and "O" give 0, 1 and 2. "." is not found (-1) and becomes 0, with a
                // count of 0.
                main._cellstates[x][y] = Math.max(0, "LCO".indexOf(cells[x].charAt(0)));
            }
        }
        // Redraws so the screen shows the arrays just set.
        main._drawboard();
    }

    /** A finger down and up at x,y on the screen, once main's touch delay since the last accepted tap is over. */
    static void tap(float x, float y) throws InterruptedException {
        // main ignores a tap within _touch_timer_delay of the last accepted one, measured by the
        // wall clock, so this sleeps in real time. The +1 lands strictly past the delay.
        long wait = main._g_touchtimer + main._touch_timer_delay + 1 - System.currentTimeMillis();
        if (wait > 0)
            Thread.sleep(wait);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // screen() lays the window out first, so the event hits views at their current places.
        screen().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on the centre of the cell x,y of the board. */
    static void tapCell(int x, int y) throws InterruptedException {
        // Grid rows are counted from the grid's top, and the grid sits at the bottom of the
        // screen. With cellsize 50, screen height 480 and grid 6, cell y 5 is tapped at 480 − 50 +
        // 25 = 455.
        tap(main._cellsize * x + main._cellsize / 2f, main._screen_height - main._cellsize * (main._grid_size - y) + main._cellsize / 2f);
    }

    static void back() {
        main.mostCurrent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.mostCurrent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Builds a fresh menu from onCreateOptionsMenu and clicks every item with that title. If no
     * item has it, nothing happens.
     */
    static void menu(String title) {
        RoboMenu menu = new RoboMenu(main.mostCurrent);
        main.mostCurrent.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title))
                ((org.robolectric.fakes.RoboMenuItem) item).click();
        }
    }

    /** The alert dialog that is showing now, or null. */
    static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a still-showing AlertDialog counts; a dismissed latest dialog gives null.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    static void type(String text) {
        // This needs a dialog showing; with none, dialog() is null and this throws.
        find(dialog().getWindow().getDecorView(), EditText.class, null).setText(text);
    }

    /** Presses the button with this text: a dialog's button, else a view on the screen (touched as a finger would). */
    static void press(String text) {
        // A showing dialog takes precedence over the screen.
        if (dialog() != null) {
            find(dialog().getWindow().getDecorView(), Button.class, text).performClick();
            return;
        }
        // The text is matched on a label, and its parent panel is the view touched.
        View button = (View) find(screen(), TextView.class, text).getParent();
        int[] at = new int[2];
        button.getLocationInWindow(at);
        touch(MotionEvent.ACTION_DOWN, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * From a second thread, as a phone's input comes: runs the step on the main thread and waits for it
     * while the phone's clock runs on, or goes on after the timeout (the step waits on a dialog).
     */
    static void onMain(Step step, int seconds) {
        // The latch is counted down in finally, so a failing step cannot leave the waiter blocked.
        // The exception is rethrown on the main thread.
        CountDownLatch done = new CountDownLatch(1);
        new Handler(getMainLooper()).post(() -> {
            try {
                step.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                done.countDown();
            }
        });
        try {
            // Gives up after seconds × 100 rounds, so a step that blocks on a dialog lets the
            // caller go on and answer it.
            for (int i = 0; i < seconds * 100 && !done.await(10, TimeUnit.MILLISECONDS); i++)
                SystemClock.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the step on the main thread once a dialog shows (within 10 s), while the game waits on it. */
    static Thread whenDialogShows(Step step) {
        Thread t = new Thread(() -> {
            try {
                // Polls for up to 1000 × 10 ms. The step then checks again on the main thread,
                // since the dialog may have closed meanwhile.
                for (int i = 0; i < 1000 && dialog() == null; i++)
                    Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait without running the step.
                return;
            }
            onMain(() -> {
                if (dialog() != null)
                    step.run();
            }, 10);
        });
        // A daemon thread, so an answerer still waiting cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first; the first shown match wins. A non-null text requires type to be a TextView
        // kind.
        if (type.isInstance(v) && v.isShown() && (text == null || ((TextView) v).getText().toString().equals(text)))
            return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Saves what the screen shows (the activity and a dialog over it) as a PNG. */
    static void screenshot(String file) throws IOException {
        View decor = screen();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The dialog has a window of its own, so it is drawn over the activity: as wide as the
        // screen, at most as high, and centred vertically.
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            layout(d, decor.getWidth(), View.MeasureSpec.AT_MOST, decor.getHeight());
            canvas.translate(0, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity's window, laid out as a frame would before a finger or the eye reaches it. */
    private static View screen() {
        View decor = main.mostCurrent.getWindow().getDecorView();
        layout(decor, decor.getWidth(), View.MeasureSpec.EXACTLY, decor.getHeight());
        return decor;
    }

    private static void layout(View v, int width, int heightMode, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
