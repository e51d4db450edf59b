/*
 * Builds the personal info list once, when the layout finishes inflating, from the session user
 * and the frame's account info. The i-th title in personal_info_titles is paired with the i-th
 * value: user name, trade account, then mobile number. A single PersonalInfoListener serves both
 * the adapter and the password button. The static getInflater lets other classes reach the
 * inflater this page keeps.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.AccountInfo;
import unnamed.ModuleManager;
import unnamed.PersonalInfoAdapter;
import unnamed.PersonalInfoItem;
import unnamed.PersonalInfoListener;
import unnamed.ServiceFacade;
import unnamed.SessionUser;

/**
 * The personal info page (个人信息) of the ChangCheng personal center: the logged-in user's name,
 * trade account and phone, as title/value rows; its password button opens the trade password
 * page (PersonalInfoListener).
 */
public class PersonalInfoChangCheng extends LinearLayout {

    /**
     * Set only in onFinishInflate, so getInflater returns null until inflation has finished.
     */
    private LayoutInflater inflater;

    public PersonalInfoChangCheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        // The same listener instance goes to the adapter and, below, to the password button, so
        // both report to one place.
        PersonalInfoListener listener = new PersonalInfoListener(this);
        PersonalInfoAdapter adapter = new PersonalInfoAdapter(this, listener);
        SessionUser user = ServiceFacade.getSessionInfo();
        AccountInfo account = ModuleManager.getFrame().getAccountInfo();
        String[] titles = getResources().getStringArray(R.array.personal_info_titles);
        // Order matters: each value lines up by index with personal_info_titles, so reordering
        // either one mislabels the rows.
        String[] values = {user == null ? null : user.getUserName(), account == null ? null : account.getAccount(),
            user == null ? null : user.getMobile()};
        ArrayList items = new ArrayList();
        for (int i = 0; i < titles.length; i++) {
            // A null or empty value shows as "--"; for example, a user with no mobile number gets
            // "--" in the third row.
            String value = values[i] == null || values[i].length() == 0 ? "--" : values[i];
            items.add(new PersonalInfoItem(this, titles[i], value));
        }
        adapter.addItems(items);
        ((ListView) findViewById(R.id.personal_info_list)).setAdapter(adapter);
        findViewById(R.id.personal_info_pass).setOnClickListener(listener);
    }

    /**
     * Returns the inflater kept by the given page; it is null before that page's onFinishInflate
     * runs.
     */
    public static LayoutInflater getInflater(PersonalInfoChangCheng page) {
        return page.inflater;
    }
}
