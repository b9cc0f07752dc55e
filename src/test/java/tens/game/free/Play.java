package tens.game.free;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Toast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the game under Robolectric and plays the steps given in -Dsteps, separated by
 * spaces: tap:X,Y  back  menu:TITLE  type:NAME  press:BUTTON-TEXT  (use _ for a space). The screen is
 * saved as target/play/NN.png after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    /**
     * How many toasts were printed already, so each report prints only the new ones.
     */
    private int toasts;
    private AlertDialog shownDialog;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        new File("target/play").mkdirs();
        Game.start();
        report("00 start");
        // With no steps given, the split yields one empty string, which is skipped.
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        CountDownLatch finished = new CountDownLatch(1);
        // the steps come from a second thread as messages on the main looper, as a phone's input does
        Thread input = new Thread(() -> {
            for (int i = 0; i < steps.length; i++) {
                // Steps are numbered from 01; 00 is the start.
                String step = steps[i], name = String.format("%02d %s", i + 1, step);
                if (step.isEmpty())
                    continue;
                // A step gets 15 s and a report 5 s. A step that waits on a dialog times out, so
                // the next step can answer it.
                Game.onMain(() -> step(step), 15);
                Game.onMain(() -> report(name), 5);
            }
            finished.countDown();
        });
        input.start();
        // The looper is only run here, in 10 ms slices, until the input thread is done; without
        // this the posted steps would never run.
        while (!finished.await(10, TimeUnit.MILLISECONDS))
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void step(String step) throws Exception {
        System.out.println("> " + step);
        String[] s = step.split(":", 2);
        // "_" becomes a space. A step without ":" gets an empty argument.
        String arg = s.length > 1 ? s[1].replace('_', ' ') : "";
        switch (s[0]) {
            case "tap":
                String[] xy = arg.split(",");
                Game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            case "back":
                Game.back();
                break;
            case "menu":
                Game.menu(arg);
                break;
            case "type":
                Game.type(arg);
                break;
            case "press":
                Game.press(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Prints the new toasts and dialog, and saves the screen. */
    private void report(String name) throws Exception {
        java.util.List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++)
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        AlertDialog d = Game.dialog();
        // Prints a dialog only when it first shows, not again at each report.
        if (d != null && d != shownDialog)
            System.out.println("dialog: " + shadowOf(d).getTitle() + " / " + ((ShadowAlertDialog) shadowOf(d)).getMessage());
        shownDialog = d;
        // Each run of other characters becomes "-": "01 tap:10,20" is saved as "01-tap-10-20.png".
        String file = "target/play/" + name.replaceAll("[^A-Za-z0-9]+", "-") + ".png";
        Game.screenshot(file);
        System.out.println("screen: " + file);
    }
}
