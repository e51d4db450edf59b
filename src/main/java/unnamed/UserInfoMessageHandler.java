/*
 * Drives the user-info load as a chain of steps on the manager's uiHandler. Code 1 starts the
 * contact fetch, whose success sends code 3. Code 3 starts the product fetch, whose success sends
 * code 2. Code 2 closes the load and reports 100 to the page. Code 0 closes it and passes the
 * error text on, also as code 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 用户信息handler
 */
class UserInfoMessageHandler extends Handler {
    final XNUserInfoManager manager;

    UserInfoMessageHandler(XNUserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // disconnect sets loaded back to true, so the next prepare shows the progress
                // dialog again. It also asks the page to refresh.
                manager.disconnect();
                String msgInfo = (String) msg.obj;
                // An empty or null error gets a default connection-failure text, so the page never
                // receives an empty message.
                if (msgInfo == null || "".equals(msgInfo)) {
                    msgInfo = "连接失败";
                }
                manager.handler.sendMessage(manager.handler.obtainMessage(0,
                        msgInfo));

                break;
            }
            case 1:
                // prepare only shows the dialog when a load is starting, then hands back the same
                // runnable for the executor.
                ExecutorHolder.getExecutor().execute(
                        manager.prepare(new LoadContactRunnable(manager)));
                break;
            case 2:

                manager.disconnect();
                manager.handler.sendEmptyMessage(100);

                break;
            case 3:
                ExecutorHolder.getExecutor().execute(
                        manager.prepare(new LoadUserInfoRunnable(manager)));

                break;
            default:
                break;
        }
    }
}
