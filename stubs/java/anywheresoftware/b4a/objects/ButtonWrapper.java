// Stand-in for the B4A core runtime: wraps a Button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends ViewWrapper {
}
