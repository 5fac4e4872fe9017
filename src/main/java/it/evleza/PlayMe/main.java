/*
 * Starts the app in a B4A-style runtime and hands control to the checkversion screen. On the first
 * creation in a process it builds the shared processBA and loads this class's subs, then sets a
 * BALayout as content. WaitForLayout reposts itself every 5 ms until that layout has a width, then
 * builds the activity's BA, runs the process globals and raises activity_create. That event loads
 * playmenow and starts checkversion.
 */
package it.evleza.PlayMe;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class main extends Activity {
    /**
     * True until the first activity_create has run; it decides whether onCreate builds processBA
     * and is passed to the sub as firstTime.
     */
    static boolean isFirst = true;
    static boolean processGlobalsInitialized;
    public static main mostCurrent = null;
    public static BA processBA = null;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;

    // Waits for the first layout, as checkversion does, so that the designer script sees the screen's size.
    private class WaitForLayout implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            // A zero width means layout has not happened yet, and the designer script would get a
            // 0x0 screen.
            if (layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            activityBA = new BA(main.this, layout, processBA, "it.evleza.PlayMe", "it.evleza.PlayMe.main");
            _activity = new ActivityWrapper(activityBA, "activity");
            initializeProcessGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            // allowDuringPause is true so create runs even while the process BA is paused; isFirst
            // is cleared only afterwards, so the first call sees true.
            processBA.raiseEvent2(null, true, "activity_create", false, Boolean.valueOf(isFirst));
            isFirst = false;
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "it.evleza.PlayMe", "it.evleza.PlayMe.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        mostCurrent = this;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    // Runs each module's _process_globals once a process.
    public static void initializeProcessGlobals() {
        // The flag is set before the call, so a throwing _process_globals is not retried; checked
        // exceptions are rethrown unchecked.
        if (processGlobalsInitialized) {
            return;
        }
        processGlobalsInitialized = true;
        try {
            checkversion._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        // Works on mostCurrent, so it acts on the instance most recently passed through onCreate.
        mostCurrent._activity.LoadLayout("playmenow", mostCurrent.activityBA);
        Common.StartActivity(mostCurrent.activityBA, checkversion.getObject());
        return "";
    }
}
