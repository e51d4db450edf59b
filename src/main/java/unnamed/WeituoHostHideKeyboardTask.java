/*
 * Hides the soft keyboard from the window that holds the given view, using the WeituoHost's
 * context to get the input method service.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.WeituoHost;

public class WeituoHostHideKeyboardTask implements Runnable{
    
    /**
     * 委托流程控件.
     */
    final WeituoHost host;
    
    /**
     * 指定视图.
     */
    final View view;

    /**
     * 构造器.
     * 
     * @param host
     *           委托流程控件.
     * @param view
     *            指定视图.
     */
    public WeituoHostHideKeyboardTask(final WeituoHost host, final View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) host.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached for its window token to be useful; HIDE_NOT_ALWAYS leaves a
        // keyboard that was opened with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
