package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.view.inputmethod.CandidateView;
import com.evtanix.plat.android.R;

import java.util.Arrays;

/**
 * The stock keypad that the search page shows instead of the system keyboard: a strip of code
 * prefixes (CandidateView) over digit keys and the delete, clear, hide and confirm keys. Keys
 * type into the input it is attached to; confirm tells the listener.
 */
public class ItemData implements View.OnClickListener {

    private static final int KEYS_PER_ROW = 4;

    private Context context;

    /** The keypad kind; 0 is the stock code keypad. */
    private int type;

    private EditText input;

    private PopupWindow popup;

    private LinearLayout keypad;

    private CandidateView candidates;

    private View selected;

    private boolean autoDismiss;

    private ItemDataListener listener;

    public ItemData(Context context, int type) {
        this.type = type;
        init(context);
    }

    public void attachTo(EditText input) {
        this.input = input;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        if (popup != null) {
            popup.setOutsideTouchable(autoDismiss);
        }
    }

    public void setListener(ItemDataListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the keypad; nothing is selected until load.
     */
    public void init(Context context) {
        this.context = context;
        selected = null;
        keypad = new LinearLayout(context);
        keypad.setOrientation(LinearLayout.VERTICAL);
        candidates = new CandidateView(context);
        candidates.setService(this);
        keypad.addView(candidates, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] keys = context.getResources().getStringArray(R.array.stock_keypad_keys);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(context);
                keypad.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(keys[i]);
            key.setTag(Integer.valueOf(i));
            key.setOnClickListener(this);
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        popup = new PopupWindow(keypad, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(autoDismiss);
    }

    /**
     * Fills the prefix strip and selects the keypad.
     */
    public void load() {
        if (keypad == null) {
            return;
        }
        candidates.setSuggestions(Arrays.asList(context.getResources()
                .getStringArray(R.array.stock_code_prefixes)), false, true);
        selected = keypad;
    }

    /**
     * The selected keypad, or null before load and after release.
     */
    public View getSelected() {
        return selected;
    }

    /**
     * Shows the keypad at the bottom of the input's window; withPrefixes shows the prefix strip.
     */
    public void show(boolean withPrefixes, Context context) {
        if (popup == null) {
            init(context);
        }
        if (selected == null) {
            load();
        }
        candidates.setVisibility(withPrefixes ? View.VISIBLE : View.GONE);
        if (input == null || input.getWindowToken() == null || popup.isShowing()) {
            return;
        }
        popup.showAtLocation(input.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Closes the keypad and drops it; init builds it again.
     */
    public void release() {
        dismiss();
        popup = null;
        keypad = null;
        candidates = null;
        selected = null;
    }

    /**
     * A prefix picked in the strip replaces the input's text.
     */
    public void pickSuggestion(int index) {
        String[] prefixes = context.getResources().getStringArray(R.array.stock_code_prefixes);
        if (input == null || index < 0 || index >= prefixes.length) {
            return;
        }
        input.setText(prefixes[index]);
        input.setSelection(input.getText().length());
    }

    /**
     * Keys 0..9 type their digit; then come delete, clear, hide and confirm.
     */
    @Override
    public void onClick(View v) {
        if (input == null) {
            return;
        }
        int key = ((Integer) v.getTag()).intValue();
        Editable text = input.getText();
        String label = ((Button) v).getText().toString();
        switch (key) {
            case 10:
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
                break;
            case 11:
                text.clear();
                break;
            case 12:
                dismiss();
                break;
            case 13:
                if (listener != null) {
                    listener.onImeAction();
                }
                break;
            default:
                text.append(label);
                break;
        }
    }
}
