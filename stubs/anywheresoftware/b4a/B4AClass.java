// Stand-in for the runtime library's B4AClass: the base of the game's own classes, holding their BA.
package anywheresoftware.b4a;

public abstract class B4AClass {
    public BA ba;
}
