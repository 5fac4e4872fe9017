/*
 * Robolectric tests drive the app end to end through its screens and a local HTTP server. start
 * builds main and idles the main looper so the layout polling and activity_create run. open then
 * builds checkversion from the Intent that main started. Tests read the update screen's log from
 * _edittext1 and click its buttons. Message boxes are answered from another thread by answer,
 * because showModal keeps the main thread inside its message loop until a button is clicked. Each
 * test resets the static isFirst flags and gets any server stopped afterwards.
 */
package it.evleza.PlayMe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import example.updates.UpdateServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    HttpServer server;

    @Before
    public void fresh() {
        // Both flags are static and outlive a test, so without this the next test's main would
        // skip building processBA and report firstTime false.
        main.isFirst = true;
        checkversion.isFirst = true;
    }

    @After
    public void stop() {
        // Null when the test started no server; 0 means stop with no grace delay.
        if (server != null) server.stop(0);
    }

    static void idle() {
        // Runs main-looper work due within 100 ms, covering WaitForLayout's 5 ms reposts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static main start() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle();
        return m;
    }

    static checkversion open(boolean online) {
        // Phone.GetSettings reads wifi_on; open(false) leaves it unset, which reads back as an
        // empty string.
        if (online) Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "wifi_on", "1");
        // getNextStartedActivity consumes the Intent that main started for checkversion.
        Intent i = shadowOf(start()).getNextStartedActivity();
        checkversion c = Robolectric.buildActivity(checkversion.class, i).setup().get();
        idle();
        return c;
    }

    // Answers the next box from another thread once it shows.
    static void answer(int which) {
        // Polls 200 times at 50 ms, about 10 s. The click is posted to the main looper, which owns
        // the dialog. which is a DialogInterface button: -1 positive, -2 negative.
        new Thread(() -> {
            for (int k = 0; k < 200; k++) {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing()) {
                    new Handler(Looper.getMainLooper()).post(() -> d.getButton(which).performClick());
                    return;
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        }).start();
    }

    static String log() {
        return checkversion.mostCurrent._edittext1.getText();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Network results are posted to the main looper from other threads, so each round idles to
        // deliver them; 100 rounds take at least 15 s.
        for (int k = 0; k < 100; k++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
            idle();
        }
        fail("timed out");
    }

    /**
     * With a null versionFile no PlayMe.apk.txt is written, so the server has nothing to return
     * for the version request.
     */
    static Path serving(String versionFile) throws Exception {
        Path dir = Files.createTempDirectory("updates");
        Files.createDirectories(dir.resolve("app/uploads/versione"));
        if (versionFile != null) Files.writeString(dir.resolve("app/uploads/versione/PlayMe.apk.txt"), versionFile);
        return dir;
    }

    static final String OPENED = "Step by Step library usage\nPackage name: it.evleza.PlayMe\n";

    @Test
    public void startShowsScaledPlaymenowAndStartsCheckversion() {
        main m = start();
        TextView label = (TextView) m.layout.getChildAt(0);
        // Same AutoScale as LayoutBuilder with rate 0.3. For example, a 320x470 screen at density
        // 1 gives 1 + 0.3 * (790 / 750 - 1) = 1.016.
        double scale = 1 + 0.3 * ((m.layout.getWidth() + m.layout.getHeight()) / (750 * m.getResources().getDisplayMetrics().density) - 1);
        // A scale of 1 would let the size checks pass with nothing scaled.
        assertNotEquals(1, scale, 0.001);
        assertEquals("PlayMe", label.getText().toString());
        assertEquals(30 * scale, label.getTextSize(), 0.01);
        assertEquals(Math.round(300 * scale), ((AbsoluteLayout.LayoutParams) label.getLayoutParams()).width);
        assertEquals(checkversion.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateScreenOpensOfflineWithLayout1() throws Exception {
        checkversion c = open(false);
        // Lets delayed main-looper work finish before the log is compared.
        Thread.sleep(300);
        idle();
        assertEquals(OPENED, log());
        TextView log = (TextView) c._edittext1.view;
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) log.getBackground()).getColor());
        assertEquals(0xFF000000, log.getCurrentTextColor());
        String words = "";
        for (android.view.View b : new android.view.View[] {c._btnpackage.view, c._btncurver.view, c._btnwebver.view,
                c._btncompare.view, c._btndwnld.view, c._btninstall.view, c._buttonupdate.view}) {
            words += ((TextView) b).getText() + ",";
        }
        assertEquals("Package,Current version,Web version,Compare,Download,Install,Update,", words);
        // Clicking the log must leave it unchanged.
        log.performClick();
        assertEquals(OPENED, log());
    }

    @Test
    public void packageRechecksTheConnectionAndCurrentVersionLogs() {
        checkversion c = open(false);
        assertEquals(0, checkversion._internet);
        // Setting the data state to connected shows that the Package click rechecks the connection
        // and does not keep the value from open.
        shadowOf(c.getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
        c._btnpackage.view.performClick();
        assertEquals(1, checkversion._internet);
        c._btncurver.view.performClick();
        assertEquals(OPENED + "Package name: it.evleza.PlayMe\nRunning apk version: 1.0\n", log());
    }

    @Test
    public void opensOnlineReadsBothVersionsAndYesOpensTheBrowser() throws Exception {
        server = UpdateServer.start(UpdateServer.FILES);
        // The answering thread starts first, since the box blocks until clicked.
        answer(-1);
        checkversion c = open(true);
        assertTrue(log().startsWith(OPENED + "Running apk version: 1.0\n"));
        Intent[] browser = new Intent[1];
        // The one-element array lets the lambda keep the Intent it polled for.
        waitFor(() -> (browser[0] = shadowOf(c).getNextStartedActivity()) != null);
        assertEquals("https://www.updates.example/app/download/mobile.aspx?filename=PlayMe", browser[0].getDataString());
        assertEquals(OPENED + "Running apk version: 1.0\nWebserver apk version: 1.2\n"
                + "Optional Change Log data: Faster start and a new playlist view.\nNewer version available\n", log());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Faster start"));
        assertFalse(c.isFinishing());
    }

    @Test
    public void webVersionThenNoClosesTheScreen() throws Exception {
        checkversion c = open(false);
        server = UpdateServer.start(UpdateServer.FILES);
        answer(-2);
        c._btnwebver.view.performClick();
        waitFor(c::isFinishing);
        assertTrue(log().endsWith("Webserver apk version: 1.2\nOptional Change Log data: Faster start and a new playlist view.\nNewer version available\n"));
    }

    @Test
    public void versionNotNewerClosesTheScreenAndUpdatesNothing() throws Exception {
        checkversion c = open(false);
        // Web 1.0 is not greater than the running 1.0, so _updateapk reports _no_newerapk (4).
        server = UpdateServer.start(serving("1.0\nsame\n"));
        c._buttonupdate.view.performClick();
        waitFor(() -> log().endsWith("No newer version available\n"));
        c._btnwebver.view.performClick();
        waitFor(c::isFinishing);
        // The log now starts with the Update path's line, not OPENED.
        assertEquals("A single sub call does it all\nNo newer version available\nWebserver apk version: 1.0\nOptional Change Log data: same\n", log());
    }

    @Test
    public void fileMissingOrServerDownLogsTheErrorStatus() throws Exception {
        checkversion c = open(false);
        // A missing file gives a non-200 response, so get throws and async raises _err_failed (7);
        // with the server stopped, the connection itself fails the same way.
        server = UpdateServer.start(serving(null));
        c._btnwebver.view.performClick();
        waitFor(() -> log().endsWith("Status: 7\n"));
        server.stop(0);
        c._btnwebver.view.performClick();
        waitFor(() -> log().endsWith("Status: 7\nStatus: 7\n"));
        assertFalse(c.isFinishing());
    }

    @Test
    public void installWithNothingDownloadedLogsTheErrorStatus() {
        checkversion c = open(false);
        // Nothing was downloaded into filesDir, so _installapk raises 7 and starts no activity.
        c._btninstall.view.performClick();
        assertEquals(OPENED + "Status: 7\n", log());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void updateDownloadsTheNewerApkAndAsksToInstallIt() throws Exception {
        checkversion c = open(false);
        server = UpdateServer.start(UpdateServer.FILES);
        answer(-1);
        c._buttonupdate.view.performClick();
        // Yes triggers, in order on the main looper, a newer-version status, the download, and
        // then the install request.
        waitFor(() -> log().endsWith("User asked to install newer version\n"));
        assertEquals("A single sub call does it all\nNewer version available\nNewer version downloaded\n"
                + "User asked to install newer version\n", log());
        Intent install = shadowOf(c).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(UpdateServer.FILES.resolve("app/uploads/PlayMe.apk")),
                Files.readAllBytes(Path.of(install.getData().getPath())));
        // A second Install reuses the apk still in filesDir.
        c._btninstall.view.performClick();
        assertEquals(install.getData(), shadowOf(c).getNextStartedActivity().getData());
        assertTrue(log().endsWith("User asked to install newer version\nUser asked to install newer version\n"));
    }
}
