/*
 * Tests the password change page 2613 against TradeQueries. It covers the client's own input
 * checks, the static rules a new password must pass, and the server side, which replaces a stored
 * password only when the old one given matches. Tests type into the page to reach the client
 * checks, but build and deliver the change request themselves with form for the server side. Funds
 * password mode is reached by opening the page with a mode parameter.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.WeiTuoRevisePassword;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

/** Change of the trade password (2613). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Builds the request text as CRLF-separated key=value pairs: controls 36630 to 36632 hold the
     * old password and then the new one twice, followed by reqctrl=4554. For example,
     * form("111111", "a1b2c3") sends 111111, a1b2c3 and a1b2c3.
     */
    static String form(String oldPassword, String newPassword) {
        return "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=" + oldPassword + "\r\nctrlid_1=36631\r\nctrlvalue_1="
                + newPassword + "\r\nctrlid_2=36632\r\nctrlvalue_2=" + newPassword + "\r\nreqctrl=4554";
    }

    /** Types the three passwords of a password page and submits them. */
    public static void type(View page, String oldPassword, String newPassword, String confirm) {
        ((EditText) page.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) page.findViewById(R.id.new_password)).setText(newPassword);
        ((EditText) page.findViewById(R.id.confirm_password)).setText(confirm);
        // Submitting posts its dialogs on the main looper, which is drained so dialogSaying can
        // find them.
        page.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changedTradePasswordIsTheOneTheServerKeepsAndTheOldIsRefused() throws Exception {
        View page = PositionsTest.openFrame(2613);
        DataStore store = PositionsTest.data();
        WeiTuoRevisePassword revise = (WeiTuoRevisePassword) page;
        type(page, "111111", "a1b2c3", "a1b2c3");
        // The client checks passed and the page asks for confirmation. The test does not press the
        // button but sends the change request itself.
        assertNotNull(PositionsTest.dialogSaying("确定修改密码吗？"));
        PositionsTest.ask(store, revise, 2613, 1814, form("111111", "a1b2c3"));
        assertNotNull(PositionsTest.dialogSaying("密码修改成功"));
        // The new password is stored in account 1001's password entry, and the page clears its
        // old-password field.
        assertEquals("a1b2c3", store.account("1001").get("password"));
        assertEquals("", ((EditText) page.findViewById(R.id.old_password)).getText().toString());

        // the trade session ends and the login opens again; a second change with the old password is refused
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
        // 2613 is reopened from the login frame. The store now holds a1b2c3, so 111111 fails as
        // the old password and nothing changes.
        ServiceFacade.sendMessage(new ShowFrameRequest(1, 2613));
        shadowOf(Looper.getMainLooper()).idle();
        revise = (WeiTuoRevisePassword) Hexin.frameManager.getCurrentContainer().getContainer();
        PositionsTest.ask(store, revise, 2613, 1814, form("111111", "x9y8z7"));
        assertNotNull(PositionsTest.dialogSaying("原密码错误"));
        assertEquals("a1b2c3", store.account("1001").get("password"));
    }

    @Test
    public void submitChecksTheInputsBeforeAskingToConfirm() throws Exception {
        View page = PositionsTest.openFrame(2613);
        // Each submit is checked in turn for an empty old password, a mismatched confirmation, and
        // a length outside 6 to 18; here a1b2 has only 4 characters.
        type(page, "", "a1b2c3", "a1b2c3");
        assertNotNull(PositionsTest.dialogSaying("请输入原密码！"));
        type(page, "111111", "a1b2c3", "a1b2c4");
        assertNotNull(PositionsTest.dialogSaying("新密码输入不一致！"));
        type(page, "111111", "a1b2", "a1b2");
        assertNotNull(PositionsTest.dialogSaying("密码长度须为6到18位"));
    }

    @Test
    public void newPasswordRulesRefuseOtherCharactersDigitRunsAndRepeats() {
        // The first argument is null in every call. As these cases show, the first check refuses
        // any character other than letters and digits. The second refuses six-digit ascending or
        // descending runs, but not a broken run or a five-digit one. The third refuses six equal
        // characters but not five.
        assertTrue(WeiTuoRevisePassword.failsFirstCheck(null, "abc!23"));
        assertFalse(WeiTuoRevisePassword.failsFirstCheck(null, "aBc123"));
        assertTrue(WeiTuoRevisePassword.failsSecondCheck(null, "123456"));
        assertTrue(WeiTuoRevisePassword.failsSecondCheck(null, "987654"));
        assertFalse(WeiTuoRevisePassword.failsSecondCheck(null, "123457"));
        assertFalse(WeiTuoRevisePassword.failsSecondCheck(null, "12345"));
        assertTrue(WeiTuoRevisePassword.failsThirdCheck(null, "aaaaaa"));
        assertFalse(WeiTuoRevisePassword.failsThirdCheck(null, "aaaaa"));
    }

    @Test
    public void fundsPasswordModeChangesTheFundsPasswordOnly() throws Exception {
        // The login frame is opened first, and the mode request is sent from there.
        PositionsTest.openFrame(2602);
        ShowFrameRequest open = new ShowFrameRequest(1, 2613);
        // PARAM_MODE set to 2 puts the page in funds password mode, which getMode reads back.
        open.addParam(new RequestParam(WeiTuoRevisePassword.PARAM_MODE, Integer.valueOf(2)));
        ServiceFacade.sendMessage(open);
        shadowOf(Looper.getMainLooper()).idle();
        WeiTuoRevisePassword revise = (WeiTuoRevisePassword) Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals(2, WeiTuoRevisePassword.getMode(revise));
        DataStore store = PositionsTest.data();
        // Funds mode is asked with frame 2614 and page 1815 using the same form. Only fundpassword
        // changes, and unlike the trade password change the page stays on 2613.
        PositionsTest.ask(store, revise, 2614, 1815, form("111111", "f5g6h7"));
        assertEquals("f5g6h7", store.account("1001").get("fundpassword"));
        assertEquals("111111", store.account("1001").get("password"));
        assertEquals(2613, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
