/*
 * When run, has its NewsAuthManager send the passport packet, then unregisters itself from
 * InstanceIdPool.
 */
package unnamed;

public class AuthRequest extends BaseRequest {
    final NewsAuthManager owner;
    private boolean sent = false;

    public AuthRequest(NewsAuthManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void request() {
        owner.sendPassportPacket();
        InstanceIdPool.unregister(this);
    }
}
