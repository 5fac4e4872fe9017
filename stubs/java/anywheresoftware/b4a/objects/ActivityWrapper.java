// Stand-in for the B4A core runtime: the Activity object of a B4A module.
package anywheresoftware.b4a.objects;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class ActivityWrapper {
    BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    // There is no debugger shell to reinitialize for.
    public void reinitializeForShell(BA ba, String eventName) {
    }

    // Inflates res/layout/<name> into the activity's layout; each view with an id goes into the module's field _<id>
    // and raises <id>_click; then the layout's designer script runs.
    public void LoadLayout(String name, BA ba) throws Exception {
        String layout = name.toLowerCase(BA.cul);
        String packageName = ba.context.getPackageName();
        Resources res = ba.context.getResources();
        int first = ba.vg.getChildCount();
        LayoutInflater.from(ba.context).inflate(res.getIdentifier(layout, "layout", packageName), ba.vg, true);
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < ba.vg.getChildCount(); i++) {
            View v = ba.vg.getChildAt(i);
            if (v.getId() == View.NO_ID) {
                continue;
            }
            String id = res.getResourceEntryName(v.getId());
            views.put(id, new LayoutBuilder.ViewWrapperAndAnchor(v));
            v.setOnClickListener(x -> ba.raiseEvent(x, id + "_click"));
            Field field;
            try {
                field = ba.activity.getClass().getField("_" + id);
            } catch (NoSuchFieldException e) {
                continue;
            }
            ViewWrapper wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
            wrapper.view = v;
            field.set(ba.activity, wrapper);
        }
        LayoutBuilder.runScript(packageName, layout, views, ba.vg.getWidth(), ba.vg.getHeight());
    }

    public void Finish() {
        ba.activity.finish();
    }
}
