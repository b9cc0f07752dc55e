// Stand-in for the CustomToast add-on: a Toast at the gravity and offsets given.
package com.rootsoft.customtoast;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class CustomToast {
    private Context context;

    public void Initialize(BA ba) {
        context = ba.context;
    }

    public void Show(String text, int durationMillis, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
