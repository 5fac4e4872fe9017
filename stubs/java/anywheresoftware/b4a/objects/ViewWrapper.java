// Stand-in for the B4A core runtime: wraps a view of a loaded layout.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper {
    public static int lastId;
    public View view;

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }
}
