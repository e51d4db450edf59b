package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * CommunicationService's binder: hands the service to whoever binds it.
 */
public class ServiceBinder extends CommunicationBinder {

    private final CommunicationService service;

    public ServiceBinder(CommunicationService service) {
        this.service = service;
    }

    @Override
    public CommunicationService getService() {
        return service;
    }
}
