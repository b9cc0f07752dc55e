// Stand-in for the runtime library's Common keywords (outside code that no registry serves), doing
// their work on Android's own API.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    private static final Random random = new Random();

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        return LoadBitmapSample(dir, fileName, 0, 0);
    }

    /** Decodes the picture with the largest power-of-two sample size that keeps it at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = File.open(dir, fileName)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.open(dir, fileName)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null)
                throw new IOException("Cannot decode " + fileName);
            bitmap.setObject(decoded);
        }
        return bitmap;
    }

    /** A random whole number from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    /** Shows the message with its title and an OK button; the caller goes on at once. */
    public static void Msgbox(String message, String title, BA ba) {
        anywheresoftware.b4a.Msgbox.show(new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create());
    }

    public static Object Sender(BA ba) {
        return ba.sender;
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        return findSub(component, sub) != null;
    }

    /** Runs the component's sub on the main thread once the current event is over. */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        Method m = findSub(component, sub);
        BA.handler.post(() -> {
            try {
                if (m != null)
                    m.invoke(Modifier.isStatic(m.getModifiers()) ? null : component);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static Method findSub(Object component, String sub) {
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equalsIgnoreCase("_" + sub) && m.getParameterCount() == 0)
                return m;
        }
        return null;
    }

    /** Runs the main looper's messages that are already due, so that the screen updates inside a long loop. */
    public static void DoEvents() {
        try {
            MessageQueue queue = Looper.myQueue();
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field link = Message.class.getDeclaredField("next");
            Method next = MessageQueue.class.getDeclaredMethod("next");
            head.setAccessible(true);
            link.setAccessible(true);
            next.setAccessible(true);
            while (true) {
                synchronized (queue) {
                    Message m = (Message) head.get(queue);
                    // behind a sync barrier only asynchronous messages run
                    if (m != null && m.getTarget() == null) {
                        do
                            m = (Message) link.get(m);
                        while (m != null && !m.isAsynchronous());
                    }
                    if (m == null || m.getWhen() > SystemClock.uptimeMillis())
                        return;
                }
                Message m = (Message) next.invoke(queue);
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.activity.startActivity((Intent) intent);
    }

    /** Ends the activity; the process goes on. */
    public static void ExitApplication() {
        WeakReference<BA> activityBA = BA.sharedProcessBA.activityBA;
        if (activityBA != null && activityBA.get() != null)
            activityBA.get().activity.finish();
    }
}
