package unnamed;

import android.view.View;

/**
 * What a popup with an arrow offers its users: content, colours, the options it is laid out from,
 * and showing it at a gravity.
 */
public interface PopupContract {

    public void setContent(View content);

    public void setTextColor(int color);

    public void setBorderColor(int color);

    public void normalizeOptions(PopupOptions options);

    public void showPopup(int width, int height, int gravity);
}
