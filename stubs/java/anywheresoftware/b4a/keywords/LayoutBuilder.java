// Stand-in for the B4A core runtime: runs a layout's designer script and its AutoScale.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class LayoutBuilder {
    static int width, height;
    static double scale = 1;

    public static class ViewWrapperAndAnchor {
        public final View view;

        public ViewWrapperAndAnchor(View view) {
            this.view = view;
        }
    }

    // Runs designerscripts.LS_<layout>.LS_general of the app's package, where that script exists.
    public static void runScript(String packageName, String layout, LinkedHashMap<String, ViewWrapperAndAnchor> views,
            int width, int height) throws Exception {
        LayoutBuilder.width = width;
        LayoutBuilder.height = height;
        try {
            Class.forName(packageName + ".designerscripts.LS_" + layout)
                    .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, Common.Density);
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    // AutoScale: scale = 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1).
    public static void setScaleRate(double rate) {
        scale = 1 + rate * ((width + height) / ((320 + 430) * Common.Density) - 1);
    }

    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values()) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.view.getLayoutParams();
            lp.x = (int) Math.round(lp.x * scale);
            lp.y = (int) Math.round(lp.y * scale);
            lp.width = (int) Math.round(lp.width * scale);
            lp.height = (int) Math.round(lp.height * scale);
            v.view.setLayoutParams(lp);
            if (v.view instanceof TextView) {
                TextView t = (TextView) v.view;
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
            }
        }
    }
}
