// Stand-in for the updater library's cl_appupdate class (outside code that no registry serves): reads the running
// and the web version, downloads the newer apk and asks the system to install it. Each result is raised as
// <event>_updatecomplete on the main thread, in order; network work runs off it, with Basic credentials.
package eu.dgconsulting.appupdating;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.function.IntConsumer;

public class cl_appupdate {
    public int _ok_curver = 1;
    public int _ok_webver = 2;
    public int _ok_newerapk = 3;
    public int _no_newerapk = 4;
    public int _ok_download = 5;
    public int _ok_install = 6;
    public int _err_failed = 7;
    BA ba;
    String event;
    boolean verbose;
    String packageName = "";
    String newVerTxt;
    String newVerApk;
    String credentials;
    String webVn;
    String webChangeLog;
    int status;

    public void _initialize(BA ba, Object module, String eventName) {
        this.ba = ba;
        event = eventName.toLowerCase(BA.cul) + "_updatecomplete";
    }

    public void _setverbose(boolean value) {
        verbose = value;
    }

    public void _setpackagename(String value) {
        packageName = value;
    }

    public String _getpackagename() {
        return packageName;
    }

    public void _setnewvertxt(String url) {
        newVerTxt = url;
    }

    public void _setnewverapk(String url) {
        newVerApk = url;
    }

    public void _setcredentials(String user, String password) {
        credentials = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public int _getstatus() {
        return status;
    }

    // The running apk's versionName, or "" when the package is not installed.
    public String _getcurvn() {
        try {
            return ba.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String _getwebvn() {
        return webVn;
    }

    public String _getwebchangelog() {
        return webChangeLog;
    }

    // This stand-in shows no splash screen.
    public void _stopsplashscreen() {
    }

    public void _readcurvn() {
        raise(_getcurvn().isEmpty() ? _err_failed : _ok_curver);
    }

    public void _readwebvn() {
        async(() -> {
            readWeb();
            return _ok_webver;
        }, null);
    }

    // Reads the web version; when it is newer, downloads the apk and asks to install it.
    public void _updateapk() {
        async(() -> {
            readWeb();
            return Double.parseDouble(webVn) > Double.parseDouble(_getcurvn()) ? _ok_newerapk : _no_newerapk;
        }, newer -> {
            if (newer == _ok_newerapk) {
                async(() -> {
                    try (InputStream in = get(newVerApk)) {
                        Files.copy(in, apk().toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    return _ok_download;
                }, downloaded -> {
                    if (downloaded == _ok_download) {
                        _installapk();
                    }
                });
            }
        });
    }

    public void _installapk() {
        File apk = apk();
        if (!apk.exists()) {
            log("no downloaded apk: " + apk);
            raise(_err_failed);
            return;
        }
        ba.context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        raise(_ok_install);
    }

    // The version file: the version on its first line, the change log after it.
    void readWeb() throws IOException {
        String[] text;
        try (InputStream in = get(newVerTxt)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().split("\r?\n", 2);
        }
        webVn = text[0].trim();
        webChangeLog = text.length > 1 ? text[1].trim() : "";
    }

    File apk() {
        return new File(ba.context.getFilesDir(), Uri.parse(newVerApk).getLastPathSegment());
    }

    InputStream get(String url) throws IOException {
        log("GET " + url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", credentials);
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
        }
        return c.getInputStream();
    }

    // Runs work off the main thread, then raises its status on the main thread and hands it to next.
    void async(Callable<Integer> work, IntConsumer next) {
        new Thread(() -> {
            int result;
            try {
                result = work.call();
            } catch (Exception e) {
                log(e.toString());
                result = _err_failed;
            }
            int s = result;
            BA.handler.post(() -> {
                raise(s);
                if (next != null) {
                    next.accept(s);
                }
            });
        }).start();
    }

    void raise(int s) {
        log("status " + s);
        status = s;
        ba.raiseEvent(this, event);
    }

    void log(String message) {
        if (verbose) {
            BA.LogInfo("cl_appupdate: " + message);
        }
    }
}
