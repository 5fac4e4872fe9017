/*
 * Activity that checks whether a newer build of the app is published and offers it to the user.
 * onCreate builds the shared process BA once per process, then WaitForLayout polls until the
 * layout has a width and calls afterFirstLayout, which creates the activity BA and raises the
 * globals, activity_create and activity_resume events into the static subs below. _activity_create
 * configures the cl_appupdate helper from the app label, records connectivity, and when online
 * asks the helper for the running and web versions. Status reports come back in
 * _update_updatecomplete; once the web version is known, _btncompare_click compares the two
 * versions and either opens the download page in a browser or finishes the activity. All the
 * static subs reach the UI through mostCurrent, which is set in onCreate and onResume and cleared
 * in onPause, so they may only run while an instance is current.
 */
package it.evleza.PlayMe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import eu.dgconsulting.appupdating.cl_appupdate;
import eu.dgconsulting.appupdating.newinst2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class checkversion extends Activity implements B4AActivity {
    /**
     * Reset to false by every onCreate and set by WaitForLayout once the layout has a size, so
     * afterFirstLayout runs once per instance.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process; it decides whether
     * onCreate builds a new processBA and is passed to activity_create as firstTime.
     */
    static boolean isFirst = true;
    public static final boolean includeTitle = true;
    public static final boolean fullScreen = false;

    /**
     * Runs the activity_keypress sub for one key code, either inline or later from the handler
     * queue when posted by onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        private HandleKeyDelayed() {
        }

        @Override // java.lang.Runnable
        public void run() {
            runDirectly(this.kc);
        }

        // Returns true when the key was consumed; an unhandled back key closes the activity.
        public boolean runDirectly(int KeyCode) {
            Boolean res = (Boolean) checkversion.processBA.raiseEvent2(checkversion.this._activity, false, "activity_keypress", false, Integer.valueOf(KeyCode));
            // A null result counts the same as true, so the key is treated as consumed and the
            // back-key fallback is skipped.
            if (res == null || res.booleanValue()) {
                return true;
            }
            if (KeyCode == KeyEvent.KEYCODE_BACK) {
                checkversion.this.finish();
                return true;
            }
            return false;
        }
    }

    /**
     * One listener per menu item; it raises "<eventName>_click" with the item title as sender,
     * using the name lowercased in onCreateOptionsMenu.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override // android.view.MenuItem.OnMenuItemClickListener
        public boolean onMenuItemClick(MenuItem item) {
            checkversion.processBA.raiseEvent(item.getTitle(), this.eventName + "_click", new Object[0]);
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms while the layout width is still 0, and stops quietly if the first
     * layout was already handled or no instance is current.
     */
    private static class WaitForLayout implements Runnable {
        private WaitForLayout() {
        }

        @Override // java.lang.Runnable
        public void run() {
            if (checkversion.afterFirstLayout || checkversion.mostCurrent == null) {
                return;
            }
            if (checkversion.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size before the activity BA is built on this
            // layout.
            checkversion.mostCurrent.layout.getLayoutParams().height = checkversion.mostCurrent.layout.getHeight();
            checkversion.mostCurrent.layout.getLayoutParams().width = checkversion.mostCurrent.layout.getWidth();
            checkversion.afterFirstLayout = true;
            checkversion.mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was pending; only the
        // current instance continues.
        if (this != mostCurrent) {
            return;
        }
        this.activityBA = new BA(this, this.layout, processBA, "it.evleza.PlayMe", "it.evleza.PlayMe.checkversion");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(this.activityBA);
        // Resets the view id counter so views created for this instance start numbering again.
        ViewWrapper.lastId = 0;
        this._activity = new ActivityWrapper(this.activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false, new Object[0]);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "it.evleza.PlayMe.checkversion", processBA, this.activityBA, this._activity, Common.Density, mostCurrent);
            this._activity.reinitializeForShell(this.activityBA, "activity");
        }
        // Process globals from main must be initialized before this activity's globals, and
        // _globals must run before activity_create because _activity_create dereferences
        // _edittext1, _apkupdt and _tempolettura, which would otherwise still be null.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (checkversion) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, Boolean.valueOf(isFirst));
        isFirst = false;
        // Rechecked because activity_create ran user code; resume is raised only if this instance
        // is still the current one.
        if (mostCurrent != this) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (checkversion) Resume **");
        processBA.raiseEvent(null, "activity_resume", new Object[0]);
        // On Honeycomb and later the menu is rebuilt via reflection, so items added during
        // activity_create show up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            Class.forName("android.app.Activity").getMethod("invalidateOptionsMenu", new Class[0]).invoke(this, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by addMenuItem and null until the first item; onCreateOptionsMenu returns false when
     * it is still null.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Dereferenced by every static sub; it is null between onPause and the next onResume or
     * onCreate.
     */
    public static checkversion mostCurrent = null;
    /**
     * Set in onPause when the instance is not finishing, so that a later onCreate can finish that
     * old instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process on the first onCreate and shared by every later instance.
     */
    public static BA processBA = null;
    /**
     * Cached on the first key event so subExists is looked up once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Set to 1 by _btnpackage_click when _checkconnection succeeds; it gates reading versions in
     * _activity_create.
     */
    public static int _internet = 0;
    /**
     * Compare only acts when this is 1 and then sets it back to 0, so a second call does nothing
     * until it is set to 1 again.
     */
    public static int _trovato = 0;
    /**
     * Becomes 1 when the user declines or no newer version exists, and 0 when the browser is
     * opened.
     */
    public static int _rifiutato = 0;
    /**
     * Incremented on each tempolettura tick.
     */
    public static int _tempo = 0;
    /**
     * Application label, used to build the package name and the file names on the server.
     */
    public static String _appname = "";
    public Common __c = null;
    public cl_appupdate _apkupdt = null;
    public EditTextWrapper _edittext1 = null;
    public ButtonWrapper _btncurver = null;
    public ButtonWrapper _btnpackage = null;
    public ButtonWrapper _btnwebver = null;
    public ButtonWrapper _btncompare = null;
    public ButtonWrapper _btndwnld = null;
    public ButtonWrapper _btninstall = null;
    public ButtonWrapper _buttonupdate = null;
    public Timer _tempolettura = null;
    public newinst2 _newinst2 = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public sv_playme _sv_playme = null;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA; later creations instead finish
        // a previous paused instance if it is still alive.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "it.evleza.PlayMe", "it.evleza.PlayMe.checkversion");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (!(p == null || p == this)) {
                BA.LogInfo("Killing previous instance (checkversion).");
                p.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Cleared until afterFirstLayout sets a new activity BA for this instance.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset before posting the poll so WaitForLayout does not stop early because of an older
        // instance.
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    @Override // anywheresoftware.b4a.B4AActivity
    public void addMenuItem(B4AMenuItem item) {
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
        }
        this.menuItems.add(item);
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled via reflection, and only when an
            // activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class<?> actionBarClass = Class.forName("android.app.ActionBar");
                Object actionBarObject = getClass().getMethod("getActionBar", new Class[0]).invoke(this, new Object[0]);
                actionBarClass.getMethod("setHomeButtonEnabled", Boolean.TYPE).invoke(actionBarObject, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (this.menuItems == null) {
            return false;
        }
        Iterator<B4AMenuItem> it = this.menuItems.iterator();
        while (it.hasNext()) {
            B4AMenuItem item = it.next();
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Items flagged addToBar are shown in the action bar when there is room.
                    if (item.addToBar) {
                        Class.forName("android.view.MenuItem").getMethod("setShowAsAction", Integer.TYPE).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled here; every other item falls through to the
        // platform.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        processBA.raiseEvent(null, "activity_actionbarhomeclick", new Object[0]);
        return true;
    }

    @Override // android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, Boolean.valueOf(hasFocus));
        }
    }

    public static Class<?> getObject() {
        return checkversion.class;
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.onKeySubExist == null) {
            this.onKeySubExist = Boolean.valueOf(processBA.subExists("activity_keypress"));
        }
        if (this.onKeySubExist.booleanValue()) {
            // On API 18 and later the back key is posted rather than handled inline, and true is
            // returned at once so the system does not act on it; the posted runnable may then
            // finish the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            } else if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Boolean res;
        if (this.onKeyUpSubExist == null) {
            this.onKeyUpSubExist = Boolean.valueOf(processBA.subExists("activity_keyup"));
        }
        // The key-up event is consumed when the sub returns true or null, matching the key-down
        // rule.
        if (this.onKeyUpSubExist.booleanValue() && ((res = (Boolean) processBA.raiseEvent2(this._activity, false, "activity_keyup", false, Integer.valueOf(keyCode))) == null || res.booleanValue())) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest intent.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises no event.
        if (this._activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (checkversion) Pause, UserClosed = " + this.activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(this._activity, true, "activity_pause", false, Boolean.valueOf(this.activityBA.activity.isFinishing()));
            processBA.setActivityPaused(true);
            // From here on the static subs must not run until onResume sets mostCurrent again.
            mostCurrent = null;
            if (!this.activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null and afterFirstLayout raises resume itself;
        // only later resumes post a ResumeMessage.
        if (this.activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the process BA before the hook sees them.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode)});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Reflects on <package>.main; any failure is wrapped in a RuntimeException that
            // propagates out of afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still the
     * current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override // java.lang.Runnable
        public void run() {
            if (checkversion.mostCurrent != null && checkversion.mostCurrent == this.activity.get()) {
                checkversion.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (checkversion) Resume **");
                checkversion.processBA.raiseEvent(checkversion.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("Layout1", mostCurrent.activityBA);
        mostCurrent._edittext1.setColor(Color.WHITE);
        mostCurrent._edittext1.setTextColor(Color.BLACK);
        mostCurrent._edittext1.setText("Step by Step library usage\n");
        // One-second timer whose event prefix "tempolettura" routes ticks to _tempolettura_tick.
        mostCurrent._tempolettura.Initialize(processBA, "tempolettura", 1000L);
        // Helper events use the prefix "update", so completions reach _update_updatecomplete.
        mostCurrent._apkupdt._initialize(mostCurrent.activityBA, getObject(), "update");
        mostCurrent._apkupdt._setverbose(true);
        // Package name and server paths all come from _appname; for example, the label PlayMe
        // yields the package it.evleza.PlayMe.
        mostCurrent._apkupdt._setpackagename("it.evleza." + _appname);
        mostCurrent._apkupdt._setnewvertxt("https://www.updates.example/app/uploads/versione/" + _appname + ".apk.txt");
        mostCurrent._apkupdt._setnewverapk("https://www.updates.example/app/uploads/" + _appname + ".apk");
        mostCurrent._apkupdt._setcredentials("test", "test");
        // Called first so that _internet is known before deciding whether to read versions.
        _btnpackage_click();
        _trovato = 1;
        // Offline, creation ends after the package name is shown and no version is requested.
        if (_internet == 1) {
            _btncurver_click();
            _btnwebver_click();
            return "";
        }
        return "";
    }

    public static String _activity_pause(boolean z) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btncompare_click() throws Exception {
        if (_trovato == 1) {
            _rifiutato = 0;
            _trovato = 0;
            // Both version strings are parsed as doubles, so current 1.2 against web 1.3 counts as
            // newer; text that is not a number throws NumberFormatException out of this sub.
            if (Double.parseDouble(mostCurrent._apkupdt._getcurvn()) < Double.parseDouble(mostCurrent._apkupdt._getwebvn())) {
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Newer version available\n");
                // Modal Yes/No dialog; the empty middle text leaves only two buttons.
                int answer = Common.Msgbox2("E' disponibile una nuova versione con queste caratteristiche:\n" + _appname + "\n" + mostCurrent._apkupdt._getwebchangelog() + "\n\n\nVUOI INSTALLARE?", "Nuovo Aggiornamento Disponibile", "Yes", "", "No", (Bitmap) Common.Null, mostCurrent.activityBA);
                // Declining records _rifiutato and closes the activity.
                if (answer == DialogInterface.BUTTON_NEGATIVE) {
                    _rifiutato = 1;
                    mostCurrent._activity.Finish();
                }
                // Accepting opens the server's download page for _appname in a browser and leaves
                // the activity open.
                if (answer == DialogInterface.BUTTON_POSITIVE) {
                    Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("https://www.updates.example/app/download/mobile.aspx?filename=" + _appname));
                    _rifiutato = 0;
                }
            } else {
                // An equal or older web version closes the activity without asking.
                _rifiutato = 1;
                mostCurrent._activity.Finish();
            }
        }
        return "";
    }

    public static String _btncurver_click() throws Exception {
        mostCurrent._apkupdt._readcurvn();
        return "";
    }

    public static String _btndwnld_click() throws Exception {
        return "";
    }

    public static String _btninstall_click() throws Exception {
        mostCurrent._apkupdt._installapk();
        return "";
    }

    public static String _btnpackage_click() throws Exception {
        // _internet is only ever raised to 1 here, never cleared; _globals resets it on each
        // create.
        if (_checkconnection()) {
            _internet = 1;
        }
        mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Package name: " + mostCurrent._apkupdt._getpackagename() + "\n");
        return "";
    }

    public static String _btnwebver_click() throws Exception {
        mostCurrent._apkupdt._readwebvn();
        return "";
    }

    public static String _buttonupdate_click() throws Exception {
        mostCurrent._edittext1.setText("A single sub call does it all\n");
        mostCurrent._apkupdt._updateapk();
        return "";
    }

    public static boolean _checkconnection() throws Exception {
        // Connected mobile data or a wifi_on setting equal to "1" counts as online; every other
        // state returns false.
        if (Phone.GetDataState().equals("CONNECTED")) {
            return true;
        }
        if (Phone.GetSettings("wifi_on").equals(BA.NumberToString(1))) {
            return true;
        }
        if (Phone.GetDataState().equals("DISCONNECTED")) {
            return false;
        }
        if (Phone.GetDataState().equals("SUSPENDED")) {
            return false;
        }
        return false;
    }

    public static String _checkversione() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        // Runs on every activity creation, so the wrappers and flags start fresh for each
        // instance.
        mostCurrent._apkupdt = new cl_appupdate();
        mostCurrent._edittext1 = new EditTextWrapper();
        mostCurrent._btncurver = new ButtonWrapper();
        mostCurrent._btnpackage = new ButtonWrapper();
        mostCurrent._btnwebver = new ButtonWrapper();
        mostCurrent._btncompare = new ButtonWrapper();
        mostCurrent._btndwnld = new ButtonWrapper();
        mostCurrent._btninstall = new ButtonWrapper();
        mostCurrent._buttonupdate = new ButtonWrapper();
        _internet = 0;
        _trovato = 0;
        _rifiutato = 0;
        mostCurrent._tempolettura = new Timer();
        _tempo = 0;
        _appname = Common.Application.getLabelName();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _ritornocheckversione() throws Exception {
        return "";
    }

    public static String _tempolettura_tick() throws Exception {
        _tempo++;
        return "";
    }

    public static String _update_updatecomplete() throws Exception {
        mostCurrent._apkupdt._stopsplashscreen();
        // switchObjectToInt gives the position of the status among the listed constants: ok_curver
        // is 0, ok_webver 1, ok_newerapk 2, no_newerapk 3, ok_download 4 and ok_install 5; any
        // other status falls to default.
        switch (BA.switchObjectToInt(Integer.valueOf(mostCurrent._apkupdt._getstatus()), Integer.valueOf(mostCurrent._apkupdt._ok_curver), Integer.valueOf(mostCurrent._apkupdt._ok_webver), Integer.valueOf(mostCurrent._apkupdt._ok_newerapk), Integer.valueOf(mostCurrent._apkupdt._no_newerapk), Integer.valueOf(mostCurrent._apkupdt._ok_download), Integer.valueOf(mostCurrent._apkupdt._ok_install))) {
            case 0:
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Running apk version: " + mostCurrent._apkupdt._getcurvn() + "\n");
                break;
            case 1:
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Webserver apk version: " + mostCurrent._apkupdt._getwebvn() + "\n");
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Optional Change Log data: " + mostCurrent._apkupdt._getwebchangelog() + "\n");
                // Setting the flag before the call is required, because _btncompare_click ignores
                // calls while _trovato is 0.
                _trovato = 1;
                _btncompare_click();
                break;
            case 2:
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Newer version available\n");
                Common.Msgbox("E' disponibile una nuova versione con queste caratteristiche:\n" + mostCurrent._apkupdt._getwebchangelog() + "\n", "", mostCurrent.activityBA);
                break;
            case 3:
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "No newer version available\n");
                break;
            case 4:
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Newer version downloaded\n");
                break;
            case 5:
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "User asked to install newer version\n");
                break;
            default:
                // Unmatched statuses are shown as their raw number.
                mostCurrent._edittext1.setText(mostCurrent._edittext1.getText() + "Status: " + BA.NumberToString(mostCurrent._apkupdt._getstatus()) + "\n");
                break;
        }
        return "";
    }
}
