// Stand-in for the B4A core runtime: the keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class Common {
    public static float Density = 1;
    public static final Object Null = null;
    public static final App Application = new App();

    public static class App {
        public String getLabelName() {
            return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
        }
    }

    // Starts an activity given as an Intent or as its module's class.
    public static void StartActivity(BA ba, Object activity) {
        // Only an Intent or a Class works here; B4A also accepts a module name as a string, which
        // this stub would fail to cast.
        ba.context.startActivity(activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity));
    }

    public static void Msgbox(String message, String title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        AlertDialog.Builder box = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
        return Msgbox.showModal(box, positive, cancel, negative);
    }
}
