// Stand-in for the runtime library's Colors constants.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int White = Color.WHITE;
    public static final int Red = Color.RED;
    public static final int Yellow = Color.YELLOW;
    public static final int Cyan = Color.CYAN;
    public static final int DarkGray = Color.DKGRAY;
    public static final int Gray = Color.GRAY;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
