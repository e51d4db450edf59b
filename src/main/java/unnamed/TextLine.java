package unnamed;

import com.evtanix.android.component.xinan.FloatImageText;

/**
 * One laid-out row of a FloatImageText: its text and the point it is drawn at (x, baseline y).
 */
public class TextLine {

    final FloatImageText owner;

    public String text;

    public int x;

    public int y;

    public TextLine(FloatImageText owner) {
        this.owner = owner;
    }
}
