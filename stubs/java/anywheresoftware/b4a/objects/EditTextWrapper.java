// Stand-in for the B4A core runtime: wraps an EditText.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class EditTextWrapper extends ViewWrapper {
    public void setText(String text) {
        ((TextView) view).setText(text);
    }

    public String getText() {
        return ((TextView) view).getText().toString();
    }

    public void setTextColor(int color) {
        ((TextView) view).setTextColor(color);
    }
}
