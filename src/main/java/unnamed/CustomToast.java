package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast with a duration in milliseconds. Android offers only two toast lengths, so 3000 ms and
 * more show long and anything shorter shows short. The type argument (0-4) selects no
 * different look here: the toast is the plain platform one. Callers make and show it on any
 * thread (the session reports its status from its socket threads), so the platform toast is made
 * and shown on the main thread.
 */
public class CustomToast {
    private final Context context;
    private final CharSequence text;
    private final int length;
    private Integer gravity;

    private CustomToast(Context context, CharSequence text, int length) {
        this.context = context;
        this.text = text;
        this.length = length;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type) {
        int length = duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

        return new CustomToast(context, text, length);
    }

    public void setGravity(int gravity) {
        this.gravity = Integer.valueOf(gravity);
    }

    public void show() {
        Runnable show = new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(context, text, length);
                if (gravity != null) {
                    toast.setGravity(gravity.intValue(), 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
