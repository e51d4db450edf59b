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
    final String value1;
    
    /**
     * <br>功能： 表示string类型的属性
     */
    final String value2;

    /**
     * <br>标题：MyTradeCaptialUpdateTask
     * @param captial
     * @param value1
     * @param value2
     */
    public MyTradeCaptialUpdateTask(final MyTradeCaptial captial, final String value1, final String value2) {
        this.captial = captial;
        this.value1 = value1;
        this.value2 = value2;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Defers showing the alert with both values to the thread that runs this task. That should
        // be the UI thread, since the task shows a dialog.
        MyTradeCaptial.invokeShowAlertDialog(captial, value1, value2);
    }
}
