// Stand-in for the B4A core runtime: the Colors keyword (the compiled app inlines its values).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
}
