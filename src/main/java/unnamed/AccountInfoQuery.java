/*
 * Fetches the account's mobile details and stores them in the shared SessionInfo. An
 * InstanceIdPool id is claimed in the constructor and freed on the first receive. That receive
 * parses the packet payload as key-value data and overwrites the session's mobile, online, carrier
 * and area fields. When retry is on and the mobile number came back missing, or came back empty
 * after a previous non-empty one, an AccountCheckTimerTask fires once, four seconds later. That
 * task cancels the same shared timer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Timer;

public class AccountInfoQuery implements RequestChannel {
	
	private int requestId;
	
	/**
	 * Left package-visible so AccountCheckTimerTask can cancel it after it runs.
	 */
	Timer timer;
	
	public AccountInfoQuery() {
        // Stays -1 when allocation throws, so that value becomes the request id.
        int result = -1;
        try {
            result = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        setRequestId(result);
	}
	
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setInstanceId(int instanceId) {
		setRequestId(instanceId);
	}
	
	@Override
	public void request() {
	}
	
	/**
	 * Defaults to off, so receive never schedules the delayed check unless a setter turned it on.
	 */
	private boolean retryEnabled = false;
	
	public void setRetryEnabled(boolean retryEnabled) {
		this.retryEnabled = retryEnabled;
	}

	/**
	 * Whether a follow-up request is sent (see receive); same as setRetryEnabled.
	 */
	public void setNeedNotify(boolean needNotify) {
		setRetryEnabled(needNotify);
	}

	@Override
	public void receive(CachedItem message) {
		// The id is released before any type check, so a reply that is not a BinaryPacket, or not
		// key-value data, still frees it.
		InstanceIdPool.removeClient(requestId);
		if (message instanceof BinaryPacket) {
			BinaryPacket bp = (BinaryPacket) message;
			DataStruct data = DataStructReader.parse(null, new ByteArrayInputStream(bp.getPayload()));
			if (data instanceof KeyValueData) {
				KeyValueData kvData = (KeyValueData) data;
	            // Both keys must be present, although only the "ckmobile" value is read; the
	            // carrier and area keys are optional and stay null when absent.
	            if (kvData.getValues("ckemail") != null && kvData.getValues("ckmobile") != null) {
	                String mobile = kvData.getValues("ckmobile")[0];
	                String mobileSp = null;
	                String mobileArea = null;
	                if(kvData.getValues("ckmobile_sp") != null)
	                    mobileSp = kvData.getValues("ckmobile_sp")[0];
	                if(kvData.getValues("ckmobile_area") != null)
	                    mobileArea = kvData.getValues("ckmobile_area")[0];
	                String online = kvData.getValues("online")[0];
	                
	                SessionInfo sessionInfo = ServiceFacade.getSessionInfo();
	                // The old number is captured before it is overwritten, so the retry test below
	                // can compare the two.
	                String previousMobile = sessionInfo.getMobile();
	                sessionInfo.setMobile(mobile);
	                sessionInfo.setOnline(online);
	                sessionInfo.setMobileSp(mobileSp);
                    sessionInfo.setMobileArea(mobileArea);
	                if (retryEnabled) {
	                	// Example: previous "123" and new "" schedules the check; previous "" or
	                	// null and new "" does not; a null new mobile always schedules it.
	                	if (mobile == null || ("".equals(mobile) && !StringUtils.isEmpty(previousMobile))) {
	                		// The timer is created once and then reused by later replies on the
	                		// same instance.
	                		if (timer == null)
	                			timer = new Timer();
	                		timer.schedule(new AccountCheckTimerTask(this), 4000);
	                	}
	                }
	            }
			}
		}
	}
}
