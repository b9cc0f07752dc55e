/*
 * Robolectric tests of custommsgbox, a dialog built from panels and drawn over main's own screen.
 * Each test restarts main through Game.start and opens one dialog with show. It then checks where
 * the dialog, shadow, message, icon and button panels sit, and samples pixels of the bitmap
 * painted behind the dialog. Buttons are pressed by touches sent through the activity window. A
 * press sets its tag and hides the overlay at once, but the callback only runs after the main
 * looper is idled.
 */
package tens.game.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomMsgBoxTest {
    /**
     * Receiver passed to _showdialog, counting calls of _default_click. With the prefix "Default"
     * one press gives one click after idling; with "Other" the count stays at zero.
     */
    public static class Callback {
        int clicks;

        public void _default_click() {
            clicks++;
        }
    }

    private final Callback callback = new Callback();
    private final custommsgbox box = new custommsgbox();

    @Before
    public void start() throws Exception {
        Game.start();
    }

    /**
     * Opens the dialog over main's activity: butns is the button count and w, h the dialog size.
     * icon picks the asset WarningIcon.png or an empty bitmap wrapper. Idling afterwards lets
     * queued work finish before sizes or pixels are read.
     */
    private void show(String prefix, String layout, int butns, int w, int h, boolean icon) throws Exception {
        main m = main.mostCurrent;
        box._showdialog(m.activityBA, m._activity, callback, prefix, layout, butns, w, h,
                icon ? Common.LoadBitmap(File.getDirAssets(), "WarningIcon.png") : new CanvasWrapper.BitmapWrapper());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Touches the panel's centre in window coordinates, so the event passes through the decor view
     * and the overlay as a finger's would.
     */
    private static void touch(PanelWrapper b, int action) {
        View v = b.getObject();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Game.touch(action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    private static int color(PanelWrapper p) {
        return ((ColorDrawable) p.getObject().getBackground()).getColor();
    }

    /**
     * Reads the dialog panel's background bitmap in its own pixel coordinates; it only works while
     * that background is a BitmapDrawable.
     */
    private int pixel(int x, int y) {
        return ((BitmapDrawable) box._dialogpanel.getObject().getBackground()).getBitmap().getPixel(x, y);
    }

    @Test
    public void mainsDialogIsCentredWithShadowIconAndDividersAndItsButtonCallsBackLater() throws Exception {
        show("Default", "", 2, 304, 200, true);
        // The 304 by 200 dialog sits at 8,135, and its shadow is the same size moved 5 right and 5
        // down. Being the overlay's first child, the shadow is drawn under the dialog.
        assertEquals(8, box._dialogpanel.getLeft());
        assertEquals(135, box._dialogpanel.getTop());
        assertEquals(13, box._shadowpanel.getLeft());
        assertEquals(140, box._shadowpanel.getTop());
        assertEquals(304, box._shadowpanel.getWidth());
        assertEquals(200, box._shadowpanel.getHeight());
        assertSame(box._shadowpanel.getObject(), box._overlaypanel.getObject().getChildAt(0));
        assertEquals(60, box._messagelabel.getLeft());
        assertNotNull(((BitmapDrawable) box._iconview.getObject().getBackground()).getBitmap());
        // Two buttons of 150 share the 304 width with a 4 pixel gap: 0 to 150, then 154 to 304.
        assertEquals(150, box._yesbutton.getWidth());
        assertEquals(150, box._nobutton.getWidth());
        assertEquals(0, box._yesbutton.getLeft());
        assertEquals(154, box._nobutton.getLeft());
        assertEquals(150, box._nobutton.getTop());
        // Point 152,190 lies in the gap between the two buttons and must not be dark grey.
        assertEquals(Color.CYAN, pixel(10, 65));
        assertNotEquals(Color.DKGRAY, pixel(152, 190));
        assertEquals(Color.DKGRAY, pixel(10, 30));

        touch(box._nobutton, MotionEvent.ACTION_DOWN);
        assertEquals(Color.argb(255, 0, 140, 140), color(box._nobutton));
        touch(box._nobutton, MotionEvent.ACTION_UP);
        assertEquals(Color.DKGRAY, color(box._nobutton));
        assertEquals(View.GONE, box._overlaypanel.getObject().getVisibility());
        // The tag and the hidden overlay are already set here, but clicks stays 0 until the looper
        // is idled.
        assertEquals("no", box._pressedtag);
        assertEquals(0, callback.clicks);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, callback.clicks);
    }

    @Test
    public void stackedButtonsAreFullWidth52dipApartBelowTheText() throws Exception {
        show("Default", "v", 3, 300, 300, true);
        for (PanelWrapper b : new PanelWrapper[] {box._yesbutton, box._nobutton, box._cancelbutton}) {
            assertEquals(300, b.getWidth());
            assertEquals(0, b.getLeft());
        }
        // The tops step by 52: 144, 196, 248. The last button ends at 248 + 52 = 300, the dialog's
        // height.
        assertEquals(144, box._yesbutton.getTop());
        assertEquals(196, box._nobutton.getTop());
        assertEquals(248, box._cancelbutton.getTop());
        // the text ends 10dip above the stacked buttons
        assertEquals(134, box._scrollview.getTop() + box._scrollview.getHeight());
        assertNotEquals(Color.DKGRAY, pixel(10, 194));
        assertNotEquals(Color.DKGRAY, pixel(10, 246));
    }

    @Test
    public void threeButtonsSideBySideAndAPrefixTheCallbackLacks() throws Exception {
        show("Other", "", 3, 300, 200, true);
        // Three buttons of 97 with 4 pixel gaps start at 0, 101 and 202 and end at 299; x 100 and
        // 200 fall in the gaps.
        assertEquals(97, box._yesbutton.getWidth());
        assertEquals(97, box._cancelbutton.getWidth());
        assertEquals(101, box._nobutton.getLeft());
        assertEquals(202, box._cancelbutton.getLeft());
        assertNotEquals(Color.DKGRAY, pixel(100, 190));
        assertNotEquals(Color.DKGRAY, pixel(200, 190));
        // The press still sets the tag and hides the overlay, yet no method is counted for the
        // "Other" prefix.
        touch(box._cancelbutton, MotionEvent.ACTION_DOWN);
        touch(box._cancelbutton, MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idle();
        assertEquals("cancel", box._pressedtag);
        assertEquals(View.GONE, box._overlaypanel.getObject().getVisibility());
        assertEquals(0, callback.clicks);
    }

    @Test
    public void noIconShadowColourAndTheOverlayKeepsTouchesFromTheGame() throws Exception {
        show("Default", "", 2, 100, 100, false);
        // Without an icon the message starts at 5 instead of 60, takes 85 of the 100 width, and
        // the icon view has no background.
        assertEquals(5, box._messagelabel.getLeft());
        assertEquals(85, box._messagelabel.getWidth());
        assertNull(box._iconview.getObject().getBackground());
        box._setshadowcolor(Color.BLUE);
        assertEquals(Color.BLUE, color(box._shadowpanel));
        // a tap on the start button, outside the dialog
        float x = main._start_button_left + 5, y = main._start_button_top + 5;
        // Checks that the point is left of the dialog, so the tap reaches the overlay and not a
        // button.
        assertTrue(x < box._dialogpanel.getLeft());
        // While the dialog shows, the overlay takes this tap and no game starts; after Yes hides
        // it, the same tap starts one. Game.tap waits out main's touch delay, so both taps are
        // accepted.
        Game.tap(x, y);
        assertFalse(main._g_gameplaying);
        touch(box._yesbutton, MotionEvent.ACTION_DOWN);
        touch(box._yesbutton, MotionEvent.ACTION_UP);
        assertEquals("yes", box._pressedtag);
        Game.tap(x, y);
        assertTrue(main._g_gameplaying);
    }

    @Test
    public void longPlainAndRichTextSizeTheBodyAndScrollPanel() throws Exception {
        // After each text change the looper is idled. The label then matches the TextView's layout
        // height, and the scroll panel matches the label.
        show("Default", "", 2, 304, 200, true);
        LabelWrapper body = box._bodylabel;
        int before = body.getHeight();
        box._setmessagetext("line\n".repeat(20) + "end");
        shadowOf(getMainLooper()).idle();
        TextView tv = (TextView) body.getObject();
        assertEquals(tv.getLayout().getHeight(), body.getHeight());
        assertEquals(body.getHeight(), box._scrollview.getPanel().getHeight());
        assertTrue(body.getHeight() > before);

        SpannableString s = new SpannableString("rich\n".repeat(30));
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        RichStringBuilder.RichString rs = new RichStringBuilder.RichString();
        rs.setObject(s);
        int plain = body.getHeight();
        box._setrichmessage(rs);
        shadowOf(getMainLooper()).idle();
        // The bold span reaches the TextView, so _setrichmessage keeps spans rather than passing
        // plain text.
        assertEquals(1, ((Spanned) tv.getText()).getSpans(0, 3, StyleSpan.class).length);
        assertEquals(tv.getLayout().getHeight(), body.getHeight());
        assertEquals(body.getHeight(), box._scrollview.getPanel().getHeight());
        assertTrue(body.getHeight() > plain);
    }
}
