/*
 * Shows a custom dialog over an activity, built from panels, and reports which button was pressed.
 * _showdialog resets all views, adds a full-screen dimmed overlay to the activity, and centers a
 * dark dialog panel on it with a shadow panel behind it. The dialog holds an icon, a title label,
 * a scrollable body label and three button panels, placed in a vertical or horizontal layout, and
 * _drawdividers then paints the lines between them. The body text setters measure against the
 * label width set by _showdialog, so call them after it. Releasing a button stores its tag in
 * _pressedtag, removes the overlay and schedules the callback's Click sub.
 */
package tens.game.free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.HashMap;

public class custommsgbox extends B4AClass{
/**
 * Object whose "<prefix>_Click" sub is invoked after a button is released; set from _showdialog's
 * _eventscallback.
 */
public Object _callback = null;
public PanelWrapper _overlaypanel = null; 
/**
 * Layout and button count are kept so that _drawdividers, which runs separately, can pick which
 * lines to draw.
 */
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
/**
 * Holds "yes", "no" or "cancel" after a button is released, which is how the Click sub learns the
 * choice, since it gets no arguments.
 */
public String _pressedtag = ""; 
public main mainRef = null;
public static void initializeProcessGlobals() {
	main.initializeProcessGlobals();
}
private static HashMap<String, java.lang.reflect.Method> htSubs;
/**
 * The BA is created once per instance, and the reflected sub table is static and filled only by
 * the first instance. _class_globals runs on every call, so each _showdialog starts from fresh
 * view wrappers.
 */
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
 * The overlay is initialized with the "BackPanel" event prefix, so touches on the dimmed area
 * arrive here, where nothing happens.
 */
public String  _backpanel_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public String  _pressedbutton_touch(int _action,float _x,float _y) throws Exception{
PanelWrapper _button = null;
_button = new PanelWrapper();
// All three buttons share the "PressedButton" event prefix, so Sender tells which one was touched.
_button.setObject((android.view.ViewGroup) Common.Sender(ba));
 // touch down: highlight the pressed button
if (_action==ActivityWrapper.ACTION_DOWN) { 
_button.setColor(Colors.ARGB(255,0,140,140));
 };
 // touch up: restore the color, close the dialog and notify the callback
if (_action==ActivityWrapper.ACTION_UP) { 
_button.setColor(Colors.DarkGray);
_pressedtag = String.valueOf(_button.getTag());
// The dialog is hidden and removed from the activity, as each _showdialog call adds a new overlay.
_overlaypanel.setVisible(false);
_overlaypanel.RemoveView();
// The Click sub runs only if the callback defines it, and CallSubDelayed runs it after this touch
// event finishes. For example, prefix "Msg" calls "Msg_Click".
if (Common.SubExists(ba,_callback,_eventname+"_Click")) { 
Common.CallSubDelayed(ba,_callback,_eventname+"_Click");
 };
 };
return "";
}
public String  _setmessagetext(String _text) throws Exception{
StringUtils _stu = null;
_stu = new StringUtils();
_bodylabel.setText(_text);
// The inner panel and the label are both set to the measured text height at the label's current
// width, so taller text makes the scroll view scrollable.
_scrollview.getPanel().setHeight(_stu.MeasureMultilineTextHeight(_bodylabel.getObject(),_bodylabel.getText()));
_bodylabel.setHeight(_stu.MeasureMultilineTextHeight(_bodylabel.getObject(),_bodylabel.getText()));
return "";
}
public String  _setrichmessage(RichStringBuilder.RichString _richtext) throws Exception{
StringUtils _stu = null;
_stu = new StringUtils();
// Same as _setmessagetext, but the label shows the styled CharSequence of the rich string.
_bodylabel.setText(_richtext.getObject());
_scrollview.getPanel().setHeight(_stu.MeasureMultilineTextHeight(_bodylabel.getObject(),_bodylabel.getText()));
_bodylabel.setHeight(_stu.MeasureMultilineTextHeight(_bodylabel.getObject(),_bodylabel.getText()));
return "";
}
/**
 * _buttons gives the button count (2 or 3) and is used as a divisor for horizontal button width.
 * _layout "V" (any case) stacks the buttons vertically. Any other value places them side by side.
 * _dialogwidth and _dialogheight are in pixels.
 */
public String  _showdialog(BA _callingba,ActivityWrapper _parentactivity,Object _eventscallback,String _callbackprefix,String _layout,int _buttons,double _dialogwidth,double _dialogheight,CanvasWrapper.BitmapWrapper _icon) throws Exception{
innerInitialize(_callingba);
_callback = _eventscallback;
_orientation = _layout;
_buttoncount = _buttons;
 // screen size relative to a 320x480 dip screen, used to scale the text
double _scale = (Common.PerXToCurrent(100.0F,ba)+Common.PerYToCurrent(100.0F,ba))/(double)(Common.DipToCurrent(320)+Common.DipToCurrent(480))-1;
double _fontscale = 1+_scale*0.3;
_eventname = _callbackprefix;
_overlaypanel.Initialize(ba,"BackPanel");
_dialogpanel.Initialize(ba,"");
_shadowpanel.Initialize(ba,"");
_iconview.Initialize(ba,"");
_messagelabel.Initialize(ba,"");
_scrollview.Initialize(ba,Common.DipToCurrent(0));
_bodylabel.Initialize(ba,"");
_yesbutton.Initialize(ba,"PressedButton");
_nobutton.Initialize(ba,"PressedButton");
_cancelbutton.Initialize(ba,"PressedButton");
_yeslabel.Initialize(ba,"");
_nolabel.Initialize(ba,"");
_cancellabel.Initialize(ba,"");
// The overlay covers the whole activity and is semi-transparent black.
_parentactivity.AddView(_overlaypanel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),Common.PerXToCurrent(100.0F,ba),Common.PerYToCurrent(100.0F,ba));
_overlaypanel.setColor(Colors.ARGB(160,0,0,0));
// The dialog is added at full size first, then resized to the requested pixels and centered. For
// example, a 400px dialog on a 480px wide screen gets left 40.
_overlaypanel.AddView(_dialogpanel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),Common.PerXToCurrent(100.0F,ba),Common.PerYToCurrent(100.0F,ba));
_dialogpanel.setWidth((int) (_dialogwidth));
_dialogpanel.setHeight((int) (_dialogheight));
_dialogpanel.setColor(Colors.DarkGray);
_dialogpanel.setLeft((int) ((Common.PerXToCurrent(100.0F,ba)-_dialogpanel.getWidth())/2.0));
_dialogpanel.setTop((int) ((Common.PerYToCurrent(100.0F,ba)-_dialogpanel.getHeight())/2.0));
// The shadow is 5dip lower and to the right of the dialog, and is sent behind the dialog inside
// the overlay.
_overlaypanel.AddView(_shadowpanel.getObject(),_dialogpanel.getLeft()+Common.DipToCurrent(5),_dialogpanel.getTop()+Common.DipToCurrent(5),_dialogpanel.getWidth(),_dialogpanel.getHeight());
_shadowpanel.SendToBack();
_dialogpanel.AddView(_iconview.getObject(),Common.DipToCurrent(5),Common.DipToCurrent(5),Common.DipToCurrent(50),Common.DipToCurrent(50));
// The title starts at 60dip, right of the 50dip icon at 5dip. Its width is corrected further down.
_dialogpanel.AddView(_messagelabel.getObject(),Common.DipToCurrent(60),Common.DipToCurrent(0),_dialogpanel.getWidth(),Common.DipToCurrent(60));
_dialogpanel.AddView(_scrollview.getObject(),Common.DipToCurrent(10),Common.DipToCurrent(70),_dialogpanel.getWidth()-Common.DipToCurrent(20),Common.DipToCurrent(60));
// All three buttons start in the bottom 50dip strip at 50dip width. The horizontal layout keeps
// these tops, and width and left are set further down.
_dialogpanel.AddView(_yesbutton.getObject(),Common.DipToCurrent(0),_dialogpanel.getHeight()-Common.DipToCurrent(50),Common.DipToCurrent(50),Common.DipToCurrent(50));
_dialogpanel.AddView(_nobutton.getObject(),Common.DipToCurrent(0),_dialogpanel.getHeight()-Common.DipToCurrent(50),Common.DipToCurrent(50),Common.DipToCurrent(50));
_dialogpanel.AddView(_cancelbutton.getObject(),Common.DipToCurrent(0),_dialogpanel.getHeight()-Common.DipToCurrent(50),Common.DipToCurrent(50),Common.DipToCurrent(50));
// The body label sits at the top of the scroll panel. Its height is reset below once the button
// tops are known.
_scrollview.getPanel().AddView(_bodylabel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),_scrollview.getWidth(),_scrollview.getHeight());
 // vertical layout: stack the buttons at the bottom of the dialog
if (_layout.toUpperCase().equals("V")) { 
// Vertical stacking: with 3 buttons the first one sits 156dip above the bottom. Each next button
// is 52dip lower, which leaves a 2dip gap for the divider, and the last one ends 2dip above the bottom.
_yesbutton.setTop(_dialogpanel.getHeight()-Common.DipToCurrent(52)*_buttons);
_nobutton.setTop(_yesbutton.getTop()+Common.DipToCurrent(52));
_cancelbutton.setTop(_nobutton.getTop()+Common.DipToCurrent(52));
 };
// The body and scroll heights fill the space from their tops down to the buttons, minus a 10dip
// gap. This is measured from where the first button ends up.
_bodylabel.setHeight(_yesbutton.getTop()-_bodylabel.getTop()-Common.DipToCurrent(10));
_scrollview.setHeight(_yesbutton.getTop()-_scrollview.getTop()-Common.DipToCurrent(10));
_scrollview.getPanel().setHeight(_scrollview.getHeight());
// Without an icon, the title moves left to 5dip and takes the icon's space.
if (_icon.IsInitialized()) { 
_iconview.SetBackgroundImage(_icon.getObject());
 }else {
_messagelabel.setText(_messagelabel.getText().trim());
_messagelabel.setLeft(Common.DipToCurrent(5));
 };
// The title ends 10dip before the dialog's right edge, whatever its left.
_messagelabel.setWidth(_dialogpanel.getWidth()-_messagelabel.getLeft()-Common.DipToCurrent(10));
_messagelabel.setGravity(Gravity.CENTER_VERTICAL);
_messagelabel.setTextColor(Colors.Cyan);
_messagelabel.setTextSize((float) (_messagelabel.getTextSize()*_fontscale+4));
_bodylabel.setWidth(_dialogpanel.getWidth()-_bodylabel.getLeft()-Common.DipToCurrent(10));
_bodylabel.setGravity(Gravity.CENTER_VERTICAL);
_bodylabel.setTextColor(Colors.White);
_bodylabel.setTextSize((float) (_bodylabel.getTextSize()*_fontscale+1));
double _buttonwidth = 0;
if (_layout.toUpperCase().equals("V")) { 
_buttonwidth = _dialogpanel.getWidth();
 }else {
// Horizontal layout leaves a 4dip gap between buttons for the dividers and splits the rest evenly.
// For example, a 600px dialog with 3 buttons gives 197px per button at normal density.
_buttonwidth = (_dialogpanel.getWidth()-Common.DipToCurrent(4)*(_buttons-1))/(double)_buttons;
 };
_yesbutton.setColor(Colors.DarkGray);
_yesbutton.setWidth((int) (_buttonwidth));
_yesbutton.setLeft(Common.DipToCurrent(0));
_yesbutton.setTag("yes");
// The caption label is 30dip high in a 50dip button, so its top is (50-30)/2+5 = 15dip, 5dip below
// center.
_yesbutton.AddView(_yeslabel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),_yesbutton.getWidth(),Common.DipToCurrent(30));
_yeslabel.setGravity(Gravity.CENTER_HORIZONTAL);
_yeslabel.setTop((int) ((_yesbutton.getHeight()-_yeslabel.getHeight())/2.0+Common.DipToCurrent(5)));
_yeslabel.setTextColor(Colors.White);
_yeslabel.setText("Yes");
_nobutton.setColor(Colors.DarkGray);
_nobutton.setWidth((int) (_buttonwidth));
if (_layout.toUpperCase().equals("V")) { 
_nobutton.setLeft(Common.DipToCurrent(0));
 }else {
// The second button starts after the first plus a 4dip gap. The third starts after both plus 8dip.
// In the 600px, 3 button example that gives lefts 0, 201 and 402. With 2 buttons, the third is
// still created but placed at or past the dialog's right edge.
_nobutton.setLeft(_yesbutton.getWidth()+Common.DipToCurrent(4));
 };
_nobutton.setTag("no");
_nobutton.AddView(_nolabel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),_nobutton.getWidth(),Common.DipToCurrent(30));
_nolabel.setGravity(Gravity.CENTER_HORIZONTAL);
_nolabel.setTop((int) ((_nobutton.getHeight()-_nolabel.getHeight())/2.0+Common.DipToCurrent(5)));
_nolabel.setTextColor(Colors.White);
_nolabel.setText("No");
_cancelbutton.setColor(Colors.DarkGray);
_cancelbutton.setWidth((int) (_buttonwidth));
if (_layout.toUpperCase().equals("V")) { 
_cancelbutton.setLeft(Common.DipToCurrent(0));
 }else {
_cancelbutton.setLeft(_yesbutton.getWidth()+_nobutton.getWidth()+Common.DipToCurrent(8));
 };
_cancelbutton.setTag("cancel");
_cancelbutton.AddView(_cancellabel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),_cancelbutton.getWidth(),Common.DipToCurrent(30));
_cancellabel.setGravity(Gravity.CENTER_HORIZONTAL);
_cancellabel.setTop((int) ((_cancelbutton.getHeight()-_cancellabel.getHeight())/2.0+Common.DipToCurrent(5)));
_cancellabel.setTextColor(Colors.White);
_cancellabel.setText("Cancel");
// Must come after the button positions are final, because the lines are placed from the button
// tops.
_drawdividers(Colors.Cyan,Colors.Gray);
return "";
}
/**
 * Draws onto the dialog panel's background: a thick title line at 65dip and thin lines above the
 * buttons. Horizontal layouts with 2 or 3 buttons get vertical separators instead of the lines
 * above the second or third button.
 */
public String  _drawdividers(int _titledividercolor,int _paneldividercolor) throws Exception{
CanvasWrapper _cv = null;
_cv = new CanvasWrapper();
_cv.Initialize(_dialogpanel.getObject());
_cv.DrawLine(Common.DipToCurrent(0),Common.DipToCurrent(65),Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(65),_titledividercolor,3.0F);
_cv.DrawLine(Common.DipToCurrent(0),_yesbutton.getTop()-Common.DipToCurrent(2),Common.PerXToCurrent(100.0F,ba),_yesbutton.getTop()-Common.DipToCurrent(2),_paneldividercolor,1.0F);
if (_buttoncount==2 && !_orientation.toUpperCase().equals("V")) { 
// Two side-by-side buttons get one vertical line at the dialog's center.
_cv.DrawLine((float) (_dialogpanel.getWidth()/2.0),_yesbutton.getTop()-Common.DipToCurrent(2),(float) (_dialogpanel.getWidth()/2.0),_dialogpanel.getHeight(),_paneldividercolor,1.0F);
 }else {
// Vertical layouts use this line to separate the first and second buttons. In horizontal 3 button
// layouts it coincides with the line above the first button, because all tops are equal.
_cv.DrawLine(Common.DipToCurrent(0),_nobutton.getTop()-Common.DipToCurrent(2),_dialogpanel.getWidth(),_nobutton.getTop()-Common.DipToCurrent(2),_paneldividercolor,1.0F);
 };
if (_buttoncount==3 && !_orientation.toUpperCase().equals("V")) { 
// Vertical lines go at W/3 and at W/3 + first button width + 3dip. For example, with W=600 and
// 197px buttons at normal density, they fall at 200 and 400.
_cv.DrawLine((float) (_dialogpanel.getWidth()/3.0),_yesbutton.getTop()-Common.DipToCurrent(2),(float) (_dialogpanel.getWidth()/3.0),_dialogpanel.getHeight(),_paneldividercolor,1.0F);
_cv.DrawLine((float) (_dialogpanel.getWidth()/3.0+_yesbutton.getWidth()+Common.DipToCurrent(3)),_yesbutton.getTop()-Common.DipToCurrent(2),(float) (_dialogpanel.getWidth()/3.0+_yesbutton.getWidth()+Common.DipToCurrent(3)),_dialogpanel.getHeight(),_paneldividercolor,1.0F);
 }else {
_cv.DrawLine(Common.DipToCurrent(0),_cancelbutton.getTop()-Common.DipToCurrent(2),_dialogpanel.getWidth(),_cancelbutton.getTop()-Common.DipToCurrent(2),_paneldividercolor,1.0F);
 };
// Forces a redraw so the canvas drawing appears.
_dialogpanel.Invalidate();
return "";
}
/**
 * Colors the panel offset behind the dialog. It takes effect only after _showdialog has created
 * and added that panel.
 */
public String  _setshadowcolor(int _color) throws Exception{
_shadowpanel.setColor(_color);
return "";
}
}
