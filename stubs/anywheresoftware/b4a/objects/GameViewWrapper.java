// Stand-in for the runtime library's GameView object: a view that draws a list of bitmaps, each into
// its destination rectangle, in list order, on every draw.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class GameViewWrapper extends ViewWrapper<View> {
    private final List bitmapsData = new List();

    public static class BitmapData {
        public CanvasWrapper.BitmapWrapper Bitmap = new CanvasWrapper.BitmapWrapper();
        public CanvasWrapper.RectWrapper SrcRect = new CanvasWrapper.RectWrapper();
        public CanvasWrapper.RectWrapper DestRect = new CanvasWrapper.RectWrapper();
    }

    public GameViewWrapper() {
        bitmapsData.Initialize();
    }

    @Override
    protected View newView(Context context) {
        return new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                for (int i = 0; i < bitmapsData.getSize(); i++) {
                    BitmapData bd = (BitmapData) bitmapsData.Get(i);
                    canvas.drawBitmap(bd.Bitmap.getObject(), bd.SrcRect.getObject(), bd.DestRect.getObject(), null);
                }
            }
        };
    }

    public List getBitmapsData() {
        return bitmapsData;
    }
}
