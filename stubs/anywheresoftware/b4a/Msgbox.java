// Stand-in for the runtime library's Msgbox: keeps the message dialogs that are showing, so that the
// activity can close them when it pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> showing = new ArrayList<Dialog>();

    public static void show(Dialog dialog) {
        showing.add(dialog);
        dialog.setOnDismissListener(d -> showing.remove(d));
        dialog.show();
    }

    public static void dismiss(boolean closing) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(showing))
            d.dismiss();
    }
}
