/*
 * Connection callback that wires the communication service into the app frame that created it,
 * once the service binds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class CommServiceConnection
    implements ServiceConnection
{

    CommServiceConnection(AppFrame appframe)
    {
        frame = appframe;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // A null binder is ignored. Otherwise the service is stored on the frame,
        // connection-status listeners are registered, the service is published to ServiceFacade,
        // and the frame's sync scheduler is registered as a service callback and then as a session
        // listener, which assumes initModules already built it.
        if(ibinder != null)
        {
            frame.communicationService = ((CommunicationBinder)ibinder).getService();
            if(ConnectionStatusController.getInstance() != null)
            {
                ConnectionStatusController.getInstance().registerCallback();
                ConnectionStatusController.getInstance().registerStatusListener();
            }
            ServiceFacade.setCommunicationService(frame.communicationService);
            frame.communicationService.registerCallback(frame.appNetManager);
            frame.appNetManager.register();
        }
    }

    /**
     * Disconnection leaves every reference in place.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
    }

    final AppFrame frame;
}
