/*
 * Click handler that starts the login flow of the page it was built with, through triggerLogin.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.xinan.JDZZXYYBLoginXINAN;

public class LoginClickListener implements View.OnClickListener{

	final JDZZXYYBLoginXINAN page;

	public LoginClickListener(JDZZXYYBLoginXINAN page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		JDZZXYYBLoginXINAN.triggerLogin(page);
	}
}
