// Stand-in for the ad add-on's AdView (an ad service, not rebuilt here): a plain grey banner view.
// It has no ad service, so loading an ad reports <prefix>_FailedToReceiveAd.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    private BA ba;
    private String eventName;

    @Override
    protected View newView(Context context) {
        View banner = new View(context);
        banner.setBackgroundColor(Color.GRAY);
        return banner;
    }

    public void Initialize(BA ba, String eventName, String publisherId) {
        Initialize(ba, eventName);
        this.ba = ba;
        this.eventName = eventName;
    }

    /** Answers later, as an ad service would. */
    public void LoadAd() {
        BA.handler.post(() -> ba.raiseEvent(getObject(), eventName + "_FailedToReceiveAd", "No ad service in this build"));
    }
}
