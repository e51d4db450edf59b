/*
 * Collects an account, a password and a four-digit on-screen captcha for the non-customer login,
 * and hands valid input to the registered XnLoginStateListener with login type 2. onFinishInflate
 * binds the inputs and buttons to onClick, and onForeground shows a fresh captcha each time the
 * page appears. The register, reset and help controls only send DataMessages to fixed target ids.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import unnamed.AlertDialogRunnable;
import unnamed.DataMessage;
import unnamed.AppHelper;
import unnamed.CachedItem;
import unnamed.PageController;
import unnamed.PageView;
import unnamed.LicenseProvider;
import unnamed.PushListener;
import unnamed.RequestBundle;
import unnamed.XnLoginStateListener;

/**
 * Login page of non user of XiNan personal account.
 * 
 */
public class WeiTuoLoginNonuserXiNan extends LinearLayout implements View.OnClickListener, PageView, PageController, LicenseProvider, PushListener {

	private EditText accountInput = null;

	private EditText passwordInput = null;

	private EditText verifyInput = null;
	/**
	 * shows the verification code to type in
	 */
	private TextView captchaText = null;

	private Button loginButton = null;

	private Button registerButton = null;

	private Button resetButton = null;

	private TextView helpText = null;

	/**
	 * Filled by validateInput and read by onClick when it reports the login.
	 */
	private String account;

	private String password;

	/**
	 * Set by the container; without it, a valid login click has no effect.
	 */
	private XnLoginStateListener loginListener;

	public WeiTuoLoginNonuserXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears any typed code, so an earlier entry cannot match the new captcha.
	 */
	private void refreshCaptcha() {
		captchaText.setText(generateCaptcha());
		verifyInput.setText("");
	}

	public static void resetCaptcha(WeiTuoLoginNonuserXiNan page) {
		page.refreshCaptcha();
	}

	/**
	 * nextInt(9999) yields 0 to 9998, zero-padded to four digits; for example, 42 becomes "0042".
	 */
	private String generateCaptcha() {
		return String.format("%04d", new Random().nextInt(9999));
	}

	/**
	 * Checks the account, then the password, then the captcha, stopping at the first failure with
	 * an alert. "".endsWith(x) is true only when x is empty, so these tests reject blank fields.
	 * The captcha must equal the displayed text exactly.
	 */
	private boolean validateInput() {
		if (accountInput != null) {
			account = accountInput.getText().toString();

			if (null == account || "".endsWith(account)) {
				showDialog(getContext().getText(R.string.alert), getContext().getText(R.string.error_account));
				return false;
			}
		}
		if (passwordInput != null) {
			password = passwordInput.getText().toString();
			if (null == password || "".endsWith(password)) {
				showDialog(getContext().getText(R.string.alert), getContext().getText(R.string.error_password));
				return false;
			}
		}
		if (verifyInput != null) {
			String captcha = verifyInput.getText().toString();
			if (null == captcha || "".endsWith(captcha)) {
				showDialog(getContext().getText(R.string.alert), getContext().getText(R.string.pls_input_vertify));
				return false;
			}
			if (!captcha.equals(captchaText.getText().toString())) {
				showDialog(getContext().getText(R.string.alert), getContext().getText(R.string.err_verify));
				return false;
			}
		}
		return true;
	}

	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void lock() {
		// nothing to do
	}

	@Override
	public void notityPushUpdate() {
		// nothing to do
	}

	@Override
	public void onActivity() {
		// nothing to do
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View view) {
		if (view == accountInput || view == passwordInput || view == verifyInput) {
			// clicks on the input fields need no handling
		} else if (view == captchaText) {
			refreshCaptcha();
		} else if (view == loginButton) {
			// Type 2 selects the password login branch in PagenaviWeituoLoginXiNan.onStateChanged.
			if (validateInput()) {
				if (loginListener != null) {
					loginListener.onStateChanged(account, password, 2);
				}
			}
		} else if (view == registerButton) {
			DataMessage msg = new DataMessage(0, 2730);
			AppHelper.sendMessage(msg);
		} else if (view == resetButton) {
			DataMessage msg = new DataMessage(0, 2732);
			AppHelper.sendMessage(msg);
		} else if (view == helpText) {
			DataMessage msg = new DataMessage(0, 2728);
			AppHelper.sendMessage(msg);
		}
	}

	@Override
	protected void onFinishInflate() {
		// Binds the views by id; each one must exist in the layout, since it gets a click listener
		// at once.
		accountInput = (EditText) findViewById(R.id.username_edit);
		accountInput.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.pwd_edit);
		passwordInput.setOnClickListener(this);
		verifyInput = (EditText) findViewById(R.id.verify_code);
		verifyInput.setOnClickListener(this);
		captchaText = (TextView) findViewById(R.id.captchl_code);
		captchaText.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		resetButton = (Button) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);

		helpText = (TextView) findViewById(R.id.help_text);
		helpText.setOnClickListener(this);
	}

	@Override
	public void onForeground() {
		refreshCaptcha();
	}

	@Override
	public void onPageFinishInflate() {
		// nothing to do
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RequestBundle param) {
		// nothing to do
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void receive(CachedItem msg) {
		// nothing to do

	}

	@Override
	public void request() {

	}

	@Override
	public void unlock() {
		// nothing to do
	}

	public void setOnXNLoginStateChangedListener(XnLoginStateListener listener) {
		loginListener = listener;
	}

	/**
	 * Posts the alert through the view's message queue, so this can be called from any thread.
	 */
	public void showDialog(CharSequence title, CharSequence msg) {
		post(new AlertDialogRunnable(this, title, msg));
	}
}
