package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast with a duration in milliseconds. Android offers only two toast lengths, so 3000 ms and
 * more show long and anything shorter shows short. The type argument (0-4) selects no
 * different look here: the toast is the plain platform one.
 */
public class CustomToast {
    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type) {
        int length = duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

        return new CustomToast(Toast.makeText(context, text, length));
    }

    /**
     * Same as makeText.
     */
    public static CustomToast a(Context context, CharSequence text, int duration, int type) {
        return makeText(context, text, duration, type);
    }

    public void setGravity(int gravity) {
        toast.setGravity(gravity, 0, 0);
    }

    public void show() {
        toast.show();
    }

    /**
     * Same as show.
     */
    public void a() {
        show();
    }
}
