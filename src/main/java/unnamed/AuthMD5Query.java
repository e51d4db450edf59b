/*
 * Looks up an account's stored password and puts it into the shared SessionInfo. Callers allocate
 * an id with sendQuery and build the request text with buildQueryBody. receive frees the id, then
 * parses a type-4 packet's payload as key-value data. A "code" of "0" saves "passwd" and notifies
 * the listener; any other code only logs "msg".
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class AuthMD5Query implements RequestChannel {

	private int lastResult;
	private AuthPasswordListener listener;
	
	public AuthMD5Query() {
	}
	
	@Override
	public void request() {
	}
	
	/**
	 * Each call claims a fresh id and overwrites lastResult, so receive frees only the most recent
	 * id; -1 is returned when allocation throws.
	 */
	public int sendQuery() {    // 同一个请求能够连续调用
		int result = -1;
		try {
			result = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}

		lastResult = result;
		return lastResult;
	}
	
	public String buildQueryBody(String userName) {
		// Produces two CRLF-separated lines: a host line, then a url line with the account name
		// followed by fixed query flags.
		StringBuilder sb = new StringBuilder();
		sb.append("host=auth.example\r\n");
		sb.append("url=verify?reqtype=query_account&account=").append(userName);
		sb.append("&notcheck=1&fieldid=2");
		return sb.toString();
	}
	
	public void setListener(AuthPasswordListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void receive(CachedItem response) {
		// The id is freed before any check, even when the reply is ignored.
		InstanceIdPool.removeClient(lastResult);		
		if (response instanceof BinaryPacket) {
			BinaryPacket resp = (BinaryPacket) response;
		    // Packets of any other type are dropped without parsing.
		    if (resp.getPacketType() == 4) {
		        byte[] b = resp.getPayload();
		        DataStruct ret = DataStructReader.parse(null, new ByteArrayInputStream(b));
		        if (ret instanceof KeyValueData) {
		        	KeyValueData data = (KeyValueData) ret;
		        	String code = data.getValues("code")[0];
		        	String msg = data.getValues("msg")[0];
		        	// Success requires the exact string "0"; anything else takes the logging
		        	// branch.
		        	if (code.equals("0")) {
		        		String pass = data.getValues("passwd")[0];
		        		SessionInfo sessionInfo = ServiceFacade.getSessionInfo();
		        		sessionInfo.setPassword(pass);
		        		// The listener is optional; the password is saved whether or not one is
		        		// set.
		        		if (listener != null) {
		        			listener.refresh();
		        		}
		        	} else {
		        		DebugLog.logError("AuthMD5Query", "msg=" + msg);
		        	}
		        }
		    }
		}
	}
}
