// Stand-in for the runtime library's View object: a view placed in a BALayout, whose touches raise
// <prefix>_touch(action, x, y).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected abstract T newView(Context context);

    /** Makes a new view; its touches are raised to the sub <eventName>_touch where that sub exists. */
    public void Initialize(BA ba, String eventName) {
        T view = newView(ba.context);
        view.setId(++lastId);
        setObject(view);
        String sub = eventName.toLowerCase(BA.cul) + "_touch";
        if (ba.subExists(sub)) {
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent2(v, false, sub, false, e.getAction(), e.getX(), e.getY());
                return true;
            });
        }
    }

    private BALayout.LayoutParams position() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return position().left;
    }

    public void setLeft(int left) {
        position().left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        return position().top;
    }

    public void setTop(int top) {
        position().top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return getObject().getLayoutParams().width;
    }

    public void setWidth(int width) {
        getObject().getLayoutParams().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    public void setHeight(int height) {
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        parent.removeView(getObject());
        parent.addView(getObject(), 0);
    }

    public void RemoveView() {
        ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }
}
