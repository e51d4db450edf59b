/*
 * Runnable that, when run, builds a ZxgthSync for the held WeituoManager and calls its request
 * method.
 */
package unnamed;

class RequestTask
    implements Runnable
{

    RequestTask(WeituoManager weituomanager)
    {
        manager = weituomanager;
    }

    public void run()
    {
        (new ZxgthSync(manager)).request();
    }

    private final WeituoManager manager;
}
