/*
 * Service task that sends a login request built from the stored account and password, using the
 * verify-code form when a code was given. onInit applies the page's option state, then opens the
 * Hexin activity and closes the login activity unless it is already finishing. onStatus sends a
 * delayed follow-up request whatever the status is, and onMessage forwards text to the activity.
 */
package unnamed;

import android.content.Intent;

import com.evtanix.android.component.guojin.GJLogin;
import com.evtanix.plat.android.Hexin;

public class GJLoginTask extends AbstractService {
	final GJLogin login;
	private String account;
	private String password;
	private String verifyCode;
	
	public GJLoginTask(GJLogin o,String acc, String pwd)
	{
		login = o;
		this.account = acc;
		this.password = pwd;
	}
	
	public GJLoginTask(GJLogin o, String accnum,String pwd,String v)
	{
		login = o;
		this.account = accnum;
		this.password = pwd;
		this.verifyCode = v;
	}
	
	private void sendRequestPacket(String requestBodyString)
	{
		ServiceFacade.sendPlainRequest(2054, 1001, handle, requestBodyString);
	}
	
	@Override
    public void onInit(){
		super.onInit();
		if(GJLogin.isOptionChecked(login)){
			GJLogin.onOptionChecked(login);
		}else{
			GJLogin.onOptionUnchecked(login);
		}	
		
		if(!GJLogin.getActivity(login).isFinishing()){
		
			Intent intentForHomepage = new Intent(GJLogin.getAppContext(login), Hexin.class);
			GJLogin.getActivity(login).startActivity(intentForHomepage);
			GJLogin.getActivity(login).clearAndFinish();
		}
	}
	
	@Override
    public void onStatus(int status) {
		ServiceFacade.sendDelayedRequest(2201, -1, 
				-1,
				1, "");
    }
	
	@Override
    public void onMessage(String msg){
		GJLogin.getActivity(login).postStringMessage(msg);
	}
	
	@Override
    public void request(){
		String temp;
		// The three-argument constructor leaves verifyCode null, and that selects the plain login
		// body.
		if (verifyCode != null)
		{
			temp = GJLogin.buildVerifyLoginRequest(login, account, password, verifyCode, null);
		}
		else
		{
			temp = GJLogin.buildLoginRequest(login, account, password);
		}
		sendRequestPacket(temp);
	}
}
