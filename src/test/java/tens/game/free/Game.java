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

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The phone's part: starts main as a fresh process would and delivers taps, keys and menu picks to it. */
final class Game {
    private Game() {
    }

    /** Starts main as on a fresh launch of the process and runs it until its menu is up. */
    static main start() throws ReflectiveOperationException {
        main.isFirst = true;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.setBoolean(null, false);
        main activity = Robolectric.buildActivity(main.class).setup().get();
        for (int i = 0; i < 100 && !main.afterFirstLayout; i++)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** A finger down and up at x,y on the screen, once main's touch delay since the last accepted tap is over. */
    static void tap(float x, float y) throws InterruptedException {
        long wait = main._g_touchtimer + main._touch_timer_delay + 1 - System.currentTimeMillis();
        if (wait > 0)
            Thread.sleep(wait);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        main.mostCurrent.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on the centre of the cell x,y of the board. */
    static void tapCell(int x, int y) throws InterruptedException {
        tap(main._cellsize * x + main._cellsize / 2f, main._screen_height - main._cellsize * (main._grid_size - y) + main._cellsize / 2f);
    }

    static void back() {
        main.mostCurrent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.mostCurrent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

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
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    static void type(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class, null).setText(text);
    }

    /** Presses the button with this text: a dialog's button, else a view on the screen (touched as a finger would). */
    static void press(String text) {
        if (dialog() != null) {
            find(dialog().getWindow().getDecorView(), Button.class, text).performClick();
            return;
        }
        View label = find(main.mostCurrent.getWindow().getDecorView(), TextView.class, text);
        View button = (View) label.getParent();
        int[] at = new int[2];
        button.getLocationInWindow(at);
        touch(MotionEvent.ACTION_DOWN, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
    }

    /** Runs the step on the main thread once a dialog shows (within 10 s), while the game waits on it. */
    static void whenDialogShows(Runnable step) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 1000 && dialog() == null; i++)
                SystemClock.sleep(10);
            new Handler(getMainLooper()).post(() -> {
                if (dialog() != null)
                    step.run();
            });
        });
        t.setDaemon(true);
        t.start();
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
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
        View decor = main.mostCurrent.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas, decor.getWidth(), decor.getHeight());
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            canvas.translate(0, (decor.getHeight() - d.getHeight()) / 2f);
            draw(d, canvas, decor.getWidth(), d.getHeight() > 0 ? d.getHeight() : decor.getHeight() / 2);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View v, Canvas canvas, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(canvas);
    }
}
