// Stand-in for the B4A core runtime: a Timer; the app initializes one and never enables it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    public long Interval;

    public void Initialize(BA ba, String eventName, long interval) {
        Interval = interval;
    }
}
