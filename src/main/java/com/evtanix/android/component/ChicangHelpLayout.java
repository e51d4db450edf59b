/*
 * Help page whose clickable callLayout row opens the phone dialer filled with the help_tel string
 * resource. onFinishInflate finds the row, registers this view as its click listener and casts the
 * context to the hosting Activity, so the view must be inflated inside an Activity; the other page
 * lifecycle callbacks do nothing.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;

public class ChicangHelpLayout extends LinearLayout implements View.OnClickListener, PageLifecycle {
	private RelativeLayout callLayout;
	private Activity activity;

	public int OnNotifyProcess(String protId) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View v) {
		if (v == callLayout) {
			try {
				// ACTION_DIAL only opens the dialer with the number filled in and places no call;
				// any exception, such as no app handling the intent, is swallowed so a tap does
				// not end the page.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(getContext().getResources()
						.getString(R.string.help_tel)));
				activity.startActivity(dialIntent);
			} catch (Exception ex) {
				// ignore
			}
		}

	}

	@SuppressWarnings("unused")
	protected void onFinishInflate() {
		super.onFinishInflate();
		callLayout = (RelativeLayout)findViewById(R.id.callLayout);
		callLayout.setOnClickListener(this);
		activity = (Activity) getContext();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	public ChicangHelpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangHelpLayout(Context context) {

		super(context);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void unlock() {
	}
}
