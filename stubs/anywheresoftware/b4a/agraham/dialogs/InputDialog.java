// Stand-in for the Dialogs add-on's InputDialog: a modal dialog with a text field. Show waits on the
// main thread, running its messages, until a button answers.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
    private String input = "";
    private int response;
    private boolean answered;

    /** Shows the buttons whose texts are not empty and returns the one pressed (DialogInterface.BUTTON_*). */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon)
            throws InterruptedException {
        EditText field = new EditText(ba.activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setView(field);
        DialogInterface.OnClickListener answer = (d, which) -> response = which;
        if (!positive.isEmpty())
            builder.setPositiveButton(positive, answer);
        if (!cancel.isEmpty())
            builder.setNeutralButton(cancel, answer);
        if (!negative.isEmpty())
            builder.setNegativeButton(negative, answer);
        if (icon != null)
            builder.setIcon(new BitmapDrawable(ba.activity.getResources(), icon));
        response = DialogInterface.BUTTON_NEUTRAL;
        answered = false;
        builder.setOnDismissListener(d -> answered = true);
        builder.show();
        while (!answered) {
            Common.DoEvents();
            Thread.sleep(10);
        }
        input = field.getText().toString();
        return response;
    }

    public String getInput() {
        return input;
    }
}
