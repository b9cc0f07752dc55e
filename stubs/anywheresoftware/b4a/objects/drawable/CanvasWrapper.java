// Stand-in for the runtime library's Canvas object, with its Bitmap and Rect wrappers: drawing on a
// mutable bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    private Canvas canvas;
    private final BitmapWrapper bitmap = new BitmapWrapper();

    /** Draws on a bitmap of the view's size that holds the view's background and becomes its new background. */
    public void Initialize(View view) {
        Bitmap b = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Drawable background = view.getBackground();
        Initialize2(b);
        if (background != null) {
            background.setBounds(0, 0, b.getWidth(), b.getHeight());
            background.draw(canvas);
        }
        view.setBackground(new BitmapDrawable(view.getResources(), b));
    }

    public void Initialize2(Bitmap b) {
        bitmap.setObject(b);
        canvas = new Canvas(b);
    }

    public BitmapWrapper getBitmap() {
        return bitmap;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void DrawBitmap(Bitmap b, Rect src, Rect dest) {
        canvas.drawBitmap(b, src, dest, null);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize3(Bitmap b) {
            setObject(b);
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }

        public int getLeft() {
            return getObject().left;
        }

        public void setLeft(int v) {
            getObject().left = v;
        }

        public int getTop() {
            return getObject().top;
        }

        public void setTop(int v) {
            getObject().top = v;
        }

        public int getRight() {
            return getObject().right;
        }

        public void setRight(int v) {
            getObject().right = v;
        }

        public int getBottom() {
            return getObject().bottom;
        }

        public void setBottom(int v) {
            getObject().bottom = v;
        }
    }
}
