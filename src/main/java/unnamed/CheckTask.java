/*
 * Runnable that, when run, builds a ZxgthSync for the held WeituoManager and calls its save
 * method.
 */
package unnamed;

class CheckTask
    implements Runnable
{

    CheckTask(WeituoManager weituomanager)
    {
        manager = weituomanager;
    }

    public void run()
    {
        (new ZxgthSync(manager)).save();
    }

    private final WeituoManager manager;
}
