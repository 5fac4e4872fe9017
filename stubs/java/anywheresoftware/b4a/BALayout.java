// Stand-in for the B4A core runtime: the activity's content view, holding views at absolute positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends AbsoluteLayout {
    public BALayout(Context context) {
        super(context, null);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }
}
