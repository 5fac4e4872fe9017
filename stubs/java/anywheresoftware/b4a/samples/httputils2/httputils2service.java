// Stand-in for the HttpUtils2 service module: only the type, which the app declares and never uses.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
