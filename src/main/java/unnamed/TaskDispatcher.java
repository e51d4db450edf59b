package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted tasks on the main thread. clear() drops the tasks not yet run and the instance,
 * so the next getInstance() starts afresh.
 */
public class TaskDispatcher
{

    private TaskDispatcher()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized TaskDispatcher getInstance()
    {
        if(instance == null)
            instance = new TaskDispatcher();
        return instance;
    }

    public static synchronized void clear()
    {
        if(instance != null)
            instance.handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    public void post(Runnable task)
    {
        handler.post(task);
    }

    private final Handler handler;
    private static TaskDispatcher instance;
}
