/*
 * Service whose request step asks its owning login handler to send the login packet, always
 * passing retryFlag as false.
 */
package unnamed;

public class LoginPacketRequest extends AbstractService {
   final LoginHandler owner;
   private boolean retryFlag;

   public LoginPacketRequest(LoginHandler handler) {
      super();
      this.retryFlag = false;
      this.owner = handler;
   }

   @Override
   public void request() {
      this.owner.sendLoginPacket(this.retryFlag);
   }
}
