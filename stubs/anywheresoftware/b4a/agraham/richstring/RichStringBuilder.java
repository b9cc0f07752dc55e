// Stand-in for the RichString add-on: a RichString holds a CharSequence (styled text) and no more.
package anywheresoftware.b4a.agraham.richstring;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {
    public static class RichString extends AbsObjectWrapper<CharSequence> {
    }
}
