/*
 * Runs on the main looper and moves the manager's request chain forward by message code. Code 1
 * starts the session and sales step, 3 starts the product step, 2 ends the chain and reports code
 * 100 to the caller's handler, and 0 ends it with an error text reported as code 0. Each worker
 * posts the next code back here, so the steps run one after another.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ManagerHandler extends Handler {

    final UserInfoManager manager;

    ManagerHandler(UserInfoManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // err
            manager.releaseRequest();
            String errMsg = (String) msg.obj;
            // A null or empty error is replaced with a fixed fallback text, so the caller always
            // receives a non-empty message.
            if (errMsg == null || "".equals(errMsg)) {
                msg.obj = "连接失败";
            }
            manager.callbackHandler.sendMessage(manager.callbackHandler.obtainMessage(0, msg.obj));
            break;
        case 1:
            Runnable task = new UserInfoLoadTask(manager);
            task = manager.prepareTask(task);
            ExecutorHolder.getExecutor().execute(task);
            break;
        case 2:
            manager.releaseRequest();
            manager.callbackHandler.sendEmptyMessage(100);
            break;
        case 3:
            Runnable productInfoTask = new ProductInfoTask(manager);
            productInfoTask = manager.prepareTask(productInfoTask);
            ExecutorHolder.getExecutor().execute(productInfoTask);
            break;
        }
    }
}
