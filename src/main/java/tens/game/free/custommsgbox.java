package tens.game.free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.util.HashMap;

public class custommsgbox extends B4AClass{
public Object _callback = null;
public PanelWrapper _overlaypanel = null; 
public String _orientation = ""; 
public int _buttoncount = 0; 
public ImageViewWrapper _iconview = null; 
public PanelWrapper _dialogpanel = null; 
public PanelWrapper _shadowpanel = null; 
public LabelWrapper _messagelabel = null; 
public ScrollViewWrapper _scrollview = null; 
public LabelWrapper _bodylabel = null; 
public PanelWrapper _yesbutton = null; 
public PanelWrapper _nobutton = null; 
public PanelWrapper _cancelbutton = null; 
public LabelWrapper _yeslabel = null; 
public LabelWrapper _nolabel = null; 
public LabelWrapper _cancellabel = null; 
public String _eventname = ""; 
public String _pressedtag = ""; 
public main mainRef = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public static void initializeProcessGlobals() {
	main.initializeProcessGlobals();
}
private static HashMap<String, java.lang.reflect.Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "custommsgbox");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    _class_globals();
}

public String  _class_globals() throws Exception{
_callback = new Object();
_overlaypanel = new PanelWrapper();
_orientation = "";
_buttoncount = 0;
_iconview = new ImageViewWrapper();
_dialogpanel = new PanelWrapper();
_shadowpanel = new PanelWrapper();
_messagelabel = new LabelWrapper();
_scrollview = new ScrollViewWrapper();
_bodylabel = new LabelWrapper();
_yesbutton = new PanelWrapper();
_nobutton = new PanelWrapper();
_cancelbutton = new PanelWrapper();
_yeslabel = new LabelWrapper();
_nolabel = new LabelWrapper();
_cancellabel = new LabelWrapper();
_eventname = "";
_pressedtag = "";
return "";
}
/**
 * This handler is empty, but it is bound to the overlay as "BackPanel". It appears to catch
 * touches so they do not reach the views behind the dialog.
 */
public String  _backpanel_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public String  _pressedbutton_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _button = null;
_button = new anywheresoftware.b4a.objects.PanelWrapper();
_button.setObject((android.view.ViewGroup)(__c.Sender(ba)));
 // touch down: highlight the pressed button
if (_action==0) { 
// ARGB(255,0,140,140) is an opaque teal, shown while the finger is down.
_button.setColor(__c.Colors.ARGB((int) (255),(int) (0),(int) (140),(int) (140)));
 };
 // touch up: restore the color, close the dialog and notify the callback
if (_action==1) { 
_button.setColor(__c.Colors.DarkGray);
// The tag is one of "yes", "no" or "cancel", as set in _showdialog. Callers read _pressedtag after
// the click event to learn which button was pressed.
_pressedtag = String.valueOf(_button.getTag());
// The dialog is hidden and removed from the activity, as each _showdialog call adds a new overlay.
_overlaypanel.setVisible(__c.False);
_overlaypanel.RemoveView();
// The event runs only if the callback object defines <prefix>_Click. CallSubDelayed queues it, so
// the handler runs after this touch event has finished.
if (__c.SubExists(ba,_callback,_eventname+"_Click")) { 
__c.CallSubDelayed(ba,_callback,_eventname+"_Click");
 };
 };
return "";
}
/**
 * Call this after _showdialog. The label only gets its width and font size there, and the text
 * height is measured with them.
 */
public String  _setmessagetext(String _text) throws Exception{
anywheresoftware.b4a.objects.StringUtils _stu = null;
_stu = new anywheresoftware.b4a.objects.StringUtils();
_bodylabel.setText(_text);
// The inner panel of the scroll view is sized to the full measured text height, so long text can
// be scrolled.
_scrollview.getPanel().setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(_bodylabel.getObject()),_bodylabel.getText()));
_bodylabel.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(_bodylabel.getObject()),_bodylabel.getText()));
return "";
}
public String  _setrichmessage(RichStringBuilder.RichString _t) throws Exception{
anywheresoftware.b4a.objects.StringUtils _stu = null;
_stu = new anywheresoftware.b4a.objects.StringUtils();
_bodylabel.setText(_t.getObject());
_scrollview.getPanel().setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(_bodylabel.getObject()),_bodylabel.getText()));
_bodylabel.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(_bodylabel.getObject()),_bodylabel.getText()));
return "";
}
/**
 * _butns gives the button count (2 or 3) and is used as a divisor for horizontal button width.
 * _layout "V" (any case) stacks the buttons vertically. Any other value places them side by side.
 * _dialogwidth and _dialogheight are in pixels.
 */
public String  _showdialog(anywheresoftware.b4a.BA _callingba,anywheresoftware.b4a.objects.ActivityWrapper _parentactivity,Object _eventscallback,String _callbackprefix,String _layout,int _butns,double _dialogwidth,double _dialogheight,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
// This binds the class to the caller's BA. The call must come first, because every Initialize
// below uses ba.
innerInitialize(_callingba);
_callback = _eventscallback;
_orientation = _layout;
_buttoncount = _butns;
 // screen size relative to a 320x480 dip screen, used to scale the text
String _scale = BA.NumberToString(((__c.PerXToCurrent((float) (100),ba)+__c.PerYToCurrent((float) (100),ba))/(double)(__c.DipToCurrent((int) (320))+__c.DipToCurrent((int) (480))))-1);
// Only 30% of the relative size difference goes into the font factor. A scale of 1 gives 1.3, and
// a scale of 0 gives 1.
String _fscale = BA.NumberToString(1+(Double.parseDouble(_scale)*Double.parseDouble(BA.NumberToString(0.3))));
_eventname = _callbackprefix;
_overlaypanel.Initialize(ba,"BackPanel");
_dialogpanel.Initialize(ba,"");
_shadowpanel.Initialize(ba,"");
_iconview.Initialize(ba,"");
_messagelabel.Initialize(ba,"");
_scrollview.Initialize(ba,__c.DipToCurrent((int) (0)));
_bodylabel.Initialize(ba,"");
_yesbutton.Initialize(ba,"PressedButton");
_nobutton.Initialize(ba,"PressedButton");
_cancelbutton.Initialize(ba,"PressedButton");
_yeslabel.Initialize(ba,"");
_nolabel.Initialize(ba,"");
_cancellabel.Initialize(ba,"");
_parentactivity.AddView((android.view.View)(_overlaypanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_overlaypanel.setColor(__c.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (0)));
// The dialog starts at full screen size and is resized and centered just below.
_overlaypanel.AddView((android.view.View)(_dialogpanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_dialogpanel.setWidth((int) (_dialogwidth));
_dialogpanel.setHeight((int) (_dialogheight));
_dialogpanel.setColor(__c.Colors.DarkGray);
// Centre the dialog. For example, a 720px wide screen and a 600px dialog give a left edge of 60.
_dialogpanel.setLeft((int) (((__c.PerXToCurrent((float) (100),ba)-_dialogpanel.getWidth())/(double)2)));
_dialogpanel.setTop((int) (((__c.PerYToCurrent((float) (100),ba)-_dialogpanel.getHeight())/(double)2)));
// The shadow has the same size as the dialog, offset 5dip right and down. SendToBack keeps it
// behind the dialog within the overlay.
_overlaypanel.AddView((android.view.View)(_shadowpanel.getObject()),_dialogpanel.getLeft()+__c.DipToCurrent((int) (5)),_dialogpanel.getTop()+__c.DipToCurrent((int) (5)),_dialogpanel.getWidth(),_dialogpanel.getHeight());
_shadowpanel.SendToBack();
_dialogpanel.AddView((android.view.View)(_iconview.getObject()),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_dialogpanel.AddView((android.view.View)(_messagelabel.getObject()),__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (0)),_dialogpanel.getWidth(),__c.DipToCurrent((int) (60)));
_dialogpanel.AddView((android.view.View)(_scrollview.getObject()),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (70)),(int) (_dialogpanel.getWidth()-__c.DipToCurrent((int) (20))),__c.DipToCurrent((int) (60)));
// All three buttons start at the same spot, 50dip from the bottom. Later code moves them and sets
// their width according to the layout.
_dialogpanel.AddView((android.view.View)(_yesbutton.getObject()),__c.DipToCurrent((int) (0)),(int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_dialogpanel.AddView((android.view.View)(_nobutton.getObject()),__c.DipToCurrent((int) (0)),(int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_dialogpanel.AddView((android.view.View)(_cancelbutton.getObject()),__c.DipToCurrent((int) (0)),(int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_scrollview.getPanel().AddView((android.view.View)(_bodylabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_scrollview.getWidth(),_scrollview.getHeight());
 // vertical layout: stack the buttons at the bottom of the dialog
if (_layout.toUpperCase().equals("V")) { 
// Vertical stacking: with 3 buttons the first one sits 156dip above the bottom. Each next button
// is 52dip lower, which leaves a 2dip gap for the divider, and the last one ends 2dip above the bottom.
_yesbutton.setTop((int) (_dialogpanel.getHeight()-(__c.DipToCurrent((int) (52))*_butns)));
_nobutton.setTop((int) (_yesbutton.getTop()+__c.DipToCurrent((int) (52))));
_cancelbutton.setTop((int) (_nobutton.getTop()+__c.DipToCurrent((int) (52))));
 };
// The body and scroll heights fill the space from their tops down to the buttons, minus a 10dip
// gap. This is measured from where the first button ends up.
_bodylabel.setHeight((int) ((_yesbutton.getTop()-_bodylabel.getTop())-__c.DipToCurrent((int) (10))));
_scrollview.setHeight((int) ((_yesbutton.getTop()-_scrollview.getTop())-__c.DipToCurrent((int) (10))));
_scrollview.getPanel().setHeight(_scrollview.getHeight());
if (_icon.IsInitialized()) { 
_iconview.SetBackgroundImage((android.graphics.Bitmap)(_icon.getObject()));
 }else {
// With no icon, the title label moves left into the 5dip slot where the icon would have been.
_messagelabel.setText(_messagelabel.getText().trim());
_messagelabel.setLeft(__c.DipToCurrent((int) (5)));
 };
_messagelabel.setWidth((int) ((_dialogpanel.getWidth()-_messagelabel.getLeft())-__c.DipToCurrent((int) (10))));
_messagelabel.setGravity(__c.Gravity.CENTER_VERTICAL);
_messagelabel.setTextColor(__c.Colors.Cyan);
// The text sizes are scaled by the font factor and then given a fixed extra. The title gets +4 and
// the body gets +1.
_messagelabel.setTextSize((float) (_messagelabel.getTextSize()*Double.parseDouble(_fscale)+4));
_bodylabel.setWidth((int) ((_dialogpanel.getWidth()-_bodylabel.getLeft())-__c.DipToCurrent((int) (10))));
_bodylabel.setGravity(__c.Gravity.CENTER_VERTICAL);
_bodylabel.setTextColor(__c.Colors.White);
_bodylabel.setTextSize((float) (_bodylabel.getTextSize()*Double.parseDouble(_fscale)+1));
String _buttonwidth = "";
if (_layout.toUpperCase().equals("V")) { 
_buttonwidth = BA.NumberToString(_dialogpanel.getWidth());
 }else {
// Horizontal layout leaves a 4dip gap between buttons for the dividers and splits the rest evenly.
// For example, a 600px dialog with 3 buttons gives 197px per button at normal density.
_buttonwidth = BA.NumberToString((double)(_dialogpanel.getWidth()-__c.DipToCurrent((int) (4))*(_butns-1))/(double)_butns);
 };
_yesbutton.setColor(__c.Colors.DarkGray);
_yesbutton.setWidth((int) (Double.parseDouble(_buttonwidth)));
_yesbutton.setLeft(__c.DipToCurrent((int) (0)));
_yesbutton.setTag((Object)("yes"));
_yesbutton.AddView((android.view.View)(_yeslabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_yesbutton.getWidth(),__c.DipToCurrent((int) (30)));
_yeslabel.setGravity(__c.Gravity.CENTER_HORIZONTAL);
// This roughly centres the 30dip label vertically in its 50dip button and then shifts it 5dip
// down.
_yeslabel.setTop((int) (((_yesbutton.getHeight()-_yeslabel.getHeight())/(double)2)+__c.DipToCurrent((int) (5))));
_yeslabel.setTextColor(__c.Colors.White);
_yeslabel.setText("Yes");
_nobutton.setColor(__c.Colors.DarkGray);
_nobutton.setWidth((int) (Double.parseDouble(_buttonwidth)));
if (_layout.toUpperCase().equals("V")) { 
_nobutton.setLeft(__c.DipToCurrent((int) (0)));
 }else {
// A 4dip gap follows the first button. The cancel button below sits after both buttons plus 8dip.
_nobutton.setLeft((int) (_yesbutton.getWidth()+__c.DipToCurrent((int) (4))));
 };
_nobutton.setTag((Object)("no"));
_nobutton.AddView((android.view.View)(_nolabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_nobutton.getWidth(),__c.DipToCurrent((int) (30)));
_nolabel.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_nolabel.setTop((int) (((_nobutton.getHeight()-_nolabel.getHeight())/(double)2)+__c.DipToCurrent((int) (5))));
_nolabel.setTextColor(__c.Colors.White);
_nolabel.setText("No");
_cancelbutton.setColor(__c.Colors.DarkGray);
_cancelbutton.setWidth((int) (Double.parseDouble(_buttonwidth)));
if (_layout.toUpperCase().equals("V")) { 
_cancelbutton.setLeft(__c.DipToCurrent((int) (0)));
 }else {
_cancelbutton.setLeft((int) (_yesbutton.getWidth()+_nobutton.getWidth()+__c.DipToCurrent((int) (8))));
 };
_cancelbutton.setTag((Object)("cancel"));
_cancelbutton.AddView((android.view.View)(_cancellabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_cancelbutton.getWidth(),__c.DipToCurrent((int) (30)));
_cancellabel.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_cancellabel.setTop((int) (((_cancelbutton.getHeight()-_cancellabel.getHeight())/(double)2)+__c.DipToCurrent((int) (5))));
_cancellabel.setTextColor(__c.Colors.White);
_cancellabel.setText("Cancel");
_drawdividers(__c.Colors.Cyan,__c.Colors.Gray);
return "";
}
/**
 * Lines are drawn straight onto the dialog panel's background. The first line, 3px wide at 65dip,
 * sits under the title. The second sits just above the first button.
 */
public String  _drawdividers(int _btnbordercolor,int _paneldividercolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cv.Initialize((android.view.View)(_dialogpanel.getObject()));
_cv.DrawLine((float) (__c.DipToCurrent((int) (0))),(float) (__c.DipToCurrent((int) (65))),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (65)),_btnbordercolor,(float) (3));
_cv.DrawLine((float) (__c.DipToCurrent((int) (0))),(float) (_yesbutton.getTop()-__c.DipToCurrent((int) (2))),__c.PerXToCurrent((float) (100),ba),(float) (_yesbutton.getTop()-__c.DipToCurrent((int) (2))),_paneldividercolor,(float) (1));
// Side by side with 2 buttons, a vertical divider splits the button row at half the width.
// Otherwise a horizontal line is drawn above the second button.
if (_buttoncount==2 && __c.Not(_orientation.toUpperCase().equals("V"))) { 
_cv.DrawLine((float) ((_dialogpanel.getWidth()/(double)2)),(float) (_yesbutton.getTop()-__c.DipToCurrent((int) (2))),(float) ((_dialogpanel.getWidth()/(double)2)),_dialogpanel.getHeight(),_paneldividercolor,(float) (1));
 }else {
_cv.DrawLine((float) (__c.DipToCurrent((int) (0))),(float) (_nobutton.getTop()-__c.DipToCurrent((int) (2))),_dialogpanel.getWidth(),(float) (_nobutton.getTop()-__c.DipToCurrent((int) (2))),_paneldividercolor,(float) (1));
 };
// Side by side with 3 buttons, two vertical dividers are drawn, after the first and the second
// button. Otherwise a horizontal line is drawn above the cancel button.
if (_buttoncount==3 && __c.Not(_orientation.toUpperCase().equals("V"))) { 
_cv.DrawLine((float) ((_dialogpanel.getWidth()/(double)3)),(float) (_yesbutton.getTop()-__c.DipToCurrent((int) (2))),(float) ((_dialogpanel.getWidth()/(double)3)),_dialogpanel.getHeight(),_paneldividercolor,(float) (1));
_cv.DrawLine((float) ((_dialogpanel.getWidth()/(double)3)+_yesbutton.getWidth()+__c.DipToCurrent((int) (3))),(float) (_yesbutton.getTop()-__c.DipToCurrent((int) (2))),(float) ((_dialogpanel.getWidth()/(double)3)+_yesbutton.getWidth()+__c.DipToCurrent((int) (3))),_dialogpanel.getHeight(),_paneldividercolor,(float) (1));
 }else {
_cv.DrawLine((float) (__c.DipToCurrent((int) (0))),(float) (_cancelbutton.getTop()-__c.DipToCurrent((int) (2))),_dialogpanel.getWidth(),(float) (_cancelbutton.getTop()-__c.DipToCurrent((int) (2))),_paneldividercolor,(float) (1));
 };
// Invalidate makes the panel redraw, so the lines drawn on the canvas become visible.
_dialogpanel.Invalidate();
return "";
}
public String  _setshadowcolor(int _cl) throws Exception{
_shadowpanel.setColor(_cl);
return "";
}
}
