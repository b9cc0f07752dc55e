// Stand-in for the runtime library's DateTime keyword: the clock in milliseconds.
package anywheresoftware.b4a.keywords;

public class DateTime {
    public static final long TicksPerSecond = 1000;

    public static long getNow() {
        return System.currentTimeMillis();
    }
}
