/*
 * Answers remote Binder calls through the dispatch it inherits. The account query returns the
 * session's account id and falls back to the user name; the session-token calls do nothing and
 * return null.
 */
package unnamed;

import com.evtanix.android.remoteconnect.aidl.RemoteServiceForDLWT;

/**
 * 对接收端点发来的信号的处理逻辑实现 ,如取得帐号信息.
 */
public class DlwtRemoteService extends ServiceStub {

    final RemoteServiceForDLWT dlwtService;
    
    public DlwtRemoteService(RemoteServiceForDLWT dlwtService) {
        this.dlwtService = dlwtService;
    }

	@Override
    public String getUserAccount() {
		//安卓版：帐号从SessionInfo里面获取
		String userName = "";
		// Each candidate must be non-null, non-empty and pass StringUtils.isValid. If there is no
		// session or neither candidate passes, the empty string is returned rather than null.
		if (ServiceFacade.getSessionInfo()!= null) {
			userName = ServiceFacade.getSessionInfo().getAccountId();
			if (userName != null && !"".equals(userName) && StringUtils.isValid(userName)) {
				return userName;
			}
			userName = ServiceFacade.getSessionInfo().getUserName();
			if (userName != null && !"".equals(userName) && StringUtils.isValid(userName)) {
				return userName;
	  		}
		}
	  	return "";
	}

	@Override
	public String getSessionToken() {
		return null;
	}

	@Override
	public void setSessionToken(String token) {		
	}
}
