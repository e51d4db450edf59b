package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

/**
 * 标题：MyTradeCaptialUpdateTask
 * <br>功能：</br>
 * 
 */
public class MyTradeCaptialUpdateTask implements Runnable{

    /**
     * <br>功能： 表示my trade captial属性
     */
    final MyTradeCaptial captial;

    /**
     * <br>功能： 表示string类型的属性
     */
    final String title;
    
    /**
     * <br>功能： 表示string类型的属性
     */
    final String content;

    /**
     * <br>标题：MyTradeCaptialUpdateTask
     * @param captial
     * @param title
     * @param content
     */
    public MyTradeCaptialUpdateTask(final MyTradeCaptial captial, final String title, final String content) {
        this.captial = captial;
        this.title = title;
        this.content = content;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Defers showing the alert with both values to the thread that runs this task. That should
        // be the UI thread, since the task shows a dialog.
        MyTradeCaptial.invokeShowAlertDialog(captial, title, content);
    }
}
