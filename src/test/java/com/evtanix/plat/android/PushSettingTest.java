/*
 * Checks the push settings page, frame 2900. Its first row shows push as on, and a tap turns it
 * off: it stores false under OPEN_PUSH and leaves the push client disconnected. A second tap
 * stores true again. After each tap the row is rebuilt from the adapter, because the checked state
 * is read from a fresh view.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import com.evtanix.android.component.PushSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** Push settings (frame 2900): the 实时通知 row turns push off and on and is remembered. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingTest {

    @Test
    public void theRowTurnsPushOffAndOnAndTheChoiceIsStored() throws Exception {
        Hexin hexin = StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2900));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2900, Hexin.frameManager.getCurrentContainer().getFrameId());
        PushSetting setting = NewsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), PushSetting.class);
        View row = setting.getAdapter().getView(0, null, setting);
        assertTrue(((CheckedTextView) row.findViewById(R.id.push_set_ck)).isChecked());

        // The preference is asserted without idling the looper, so the click must write it
        // synchronously.
        setting.performItemClick(row, 0, 0);
        // The default of true means this passes only if false was actually written.
        assertFalse(hexin.getSharedPreferences(PushSetting.STR_RESTYPE_PUSH_SETTING, Context.MODE_PRIVATE)
                .getBoolean(PushSetting.OPEN_PUSH, true));
        assertFalse(unnamed.PushService.getInstance().isConnected());
        row = setting.getAdapter().getView(0, null, setting);
        assertFalse(((CheckedTextView) row.findViewById(R.id.push_set_ck)).isChecked());

        setting.performItemClick(row, 0, 0);
        // The default here is false, so only a stored true passes.
        assertTrue(hexin.getSharedPreferences(PushSetting.STR_RESTYPE_PUSH_SETTING, Context.MODE_PRIVATE)
                .getBoolean(PushSetting.OPEN_PUSH, false));
    }
}
