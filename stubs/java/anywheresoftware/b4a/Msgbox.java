// Stand-in for the B4A core runtime: modal message boxes.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    static AlertDialog open;

    // Shows the box with the buttons that have a word, then runs the main loop's messages until it is answered:
    // -1 positive, -2 negative, -3 cancel or closed otherwise.
    public static int showModal(AlertDialog.Builder box, String positive, String cancel, String negative) {
        int[] answer = {0};
        DialogInterface.OnClickListener click = (d, which) -> answer[0] = which;
        if (!positive.isEmpty()) {
            box.setPositiveButton(positive, click);
        }
        if (!cancel.isEmpty()) {
            box.setNeutralButton(cancel, click);
        }
        if (!negative.isEmpty()) {
            box.setNegativeButton(negative, click);
        }
        box.setOnDismissListener(d -> {
            if (answer[0] == 0) {
                answer[0] = -3;
            }
        });
        open = box.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (answer[0] == 0) {
                Message m = (Message) next.invoke(Looper.myQueue());
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            open = null;
        }
        return answer[0];
    }

    // Closes an open box, as when its activity pauses.
    public static void dismiss(boolean pausing) {
        isDismissing = pausing;
        if (open != null) {
            open.dismiss();
        }
    }
}
