/*
 * Drives a broker build of the program through its broker home, products page, trade login,
 * sign-up, upgrade, trial and research pages, against a local HTTP server and a StubServer. Before
 * each test, layout rows 351 and 263 are switched to the broker layouts and their old values kept.
 * ConfigData's broker URLs are redirected to the local server, and the user manager and account
 * flags are reset. After each test the layouts are put back and the service and server are
 * stopped. Helpers log in a customer or card holder from the products page and wait for the page
 * and user details that each test reads.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.android.component.NewsGroup;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.android.component.xinan.JDZZXXINAN;
import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.ConfigData;
import unnamed.ModuleManager;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/**
 * In a broker build: its function.xml shows the broker home at the news
 * tab's first page (row 351, xn_first_page) and its trade login at 2602 (row 263, xn_weituo_login).
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerTest extends HttpStandInTest {

    /**
     * Layout ids that rows 351 and 263 held before start replaced them; stop puts them back.
     */
    private int homeLayout;
    private int loginLayout;
    private StubServer server;
    private Hexin hexin;

    @Before
    public void start() throws Exception {
        // The value setLayout returns is saved and passed back to setLayout in stop to restore the
        // row.
        homeLayout = StartTest.setLayout(351, R.layout.xn_first_page);
        loginLayout = StartTest.setLayout(263, R.layout.xn_weituo_login);
        server = TradeSteps.startServer();
        hexin = StartTest.startProgram();
        // the broker's URLs (ConfigData) at the stand-in's port
        for (Field f : ConfigData.class.getFields()) {
            if (f.getType() == String.class && String.valueOf(f.get(null)).startsWith("http://localhost:9529/")) {
                f.set(null, base + String.valueOf(f.get(null)).substring("http://localhost:9529".length()));
            }
        }
        // no broker user from an earlier test (the frame outlives the program's restart in a test run),
        // and no manager: on a fresh start the program makes it itself
        UserInfoManager.getInstance().clearUserInfo();
        // The private static instance field is reached by reflection. Setting it to null makes the
        // next getInstance build a fresh manager, after clearUserInfo has emptied the old one.
        Field manager = UserInfoManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // The frame's account info is not rebuilt on restart, so its page, trade-login and
        // remember-account flags are cleared here.
        ModuleManager.getFrame().getAccountInfo().setPageFlag(false);
        ModuleManager.getFrame().getAccountInfo().setWeituoLogin(false);
        ModuleManager.getFrame().getAccountInfo().setRememberAccount(false);
    }

    @After
    public void stop() {
        StartTest.setLayout(351, homeLayout);
        StartTest.setLayout(263, loginLayout);
        // The session is destroyed through a new SessionTest before the StubServer stops.
        new SessionTest().destroyService();
        server.stop();
    }

    /** Taps the broker home's grid entry (the home is the news tab's first page). */
    private static void tapHome(int entry) {
        // page(2708) fetches the news tab's first page, which in this build must be the broker
        // home.
        View home = SignUpTest.page(2708);
        assertTrue(home instanceof FirstPageXiNan);
        GridView grid = NewsTest.find(home.findViewById(R.id.xn_first_page_scroller), GridView.class);
        // performItemClick takes a row view from the adapter and uses entry as both position and
        // id; idling afterwards lets the frame change run.
        grid.performItemClick(grid.getAdapter().getView(entry, null, grid), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The products page's 签约 of a user not logged in: the broker login (2602). */
    private View loginFromProducts() throws Exception {
        // Waits for the primary session to connect to the server before tapping through to the
        // products page.
        TradeSteps.await("the device login", () -> CommunicationService.getInstance().getPrimarySession().isConnectedToServer());
        tapHome(0);
        // On the products page 2727, the login button sends a user who is not logged in to frame
        // 2602.
        SignUpTest.page(2727).findViewById(R.id.login).performClick();
        TradeSteps.await("the login", () -> TradeSteps.current().getFrameId() == 2602);
        return TradeSteps.current().getContainer();
    }

    /** A customer's trade login on the broker login's customer page. */
    private static void customerLogin(final View page, String account, String password) throws Exception {
        assertTrue(page instanceof PagenaviWeituoLoginXiNan);
        TradeSteps.submitLogin(page, account, password);
    }

    @Test
    public void theHomesRealTimeAndSelfStockNewsOpenTheirLists() throws Exception {
        tapHome(2);
        NewsGroup news = (NewsGroup) SignUpTest.page(1564);
        // Entries 2 and 3 of the home open NewsGroup frames 1564 and 1565, which are told apart by
        // the path their title ends with.
        assertTrue(news.title.endsWith("/news/jx/0_0_1_1/"));
        back();
        tapHome(3);
        NewsGroup mine = (NewsGroup) SignUpTest.page(1565);
        assertTrue(mine.title.endsWith("/news/zx/0_0_1_1/"));
        // columnType 1 is what the self-stock list must carry.
        assertEquals("the self-stock column", 1, mine.columnType);
    }

    /** Logs a customer who has not signed in from the products and waits for them with its details. */
    private void unsignedCustomerLogin(String account, String password) throws Exception {
        customerLogin(loginFromProducts(), account, password);
        // An unsigned customer is awaited by its active user info; signedCustomerLogin waits on
        // the secondary user info instead.
        TradeSteps.await("the customer's details", () -> TradeSteps.current().getFrameId() == 2727
                && UserInfoManager.getInstance().getActiveUserInfo() != null);
    }

    /** Signs the customer up to level 76 (金鼎) at the stand-in, logs it in from the products and waits for them. */
    private void signedCustomerLogin(String account, String password) throws Exception {
        // openStream sends the GET and close drops the reply. This records the account as signed
        // at level 76 on the local server before the login.
        new URL(base + "/dyjr/sign?kkh=" + account + "&xfwcp=76").openStream().close();
        customerLogin(loginFromProducts(), account, password);
        TradeSteps.await("back on the products", () -> TradeSteps.current().getFrameId() == 2727
                && UserInfoManager.getInstance().getSecondaryUserInfo() != null);
    }

    @Test
    public void aCustomersLoginReturnsToTheProductsWhereOrderingAndTheSubscriptionsWork() throws Exception {
        signedCustomerLogin("300100001", "111111");
        View products = SignUpTest.page(2727);

        // 我要订购 with the stand-in's assets of the account (funds.txt)
        products.findViewById(R.id.add).performClick();
        // The dialog titled by JDZ_page_xinan_str12 is awaited after the add tap and is only
        // dismissed.
        AlertDialog assets = SignUpTest.awaitDialog(hexin.getString(R.string.JDZ_page_xinan_str12));
        assertNotNull(assets);
        assets.dismiss();

        products.findViewById(R.id.login).performClick();
        // For a signed customer, the products' login button asks for confirmation; its positive
        // button leads to my subscriptions 2711.
        SignUpTest.awaitDialog(hexin.getString(R.string.JDZ_page_xinan_str8))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ListView list = (ListView) SignUpTest.page(2711).findViewById(R.id.xinan_status_list);
        // Row 6 is read below, so the list must have at least 7 rows before the test goes on.
        idleWhile(() -> list.getAdapter() == null || list.getAdapter().getCount() < 7);
        assertEquals("测试甲", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.secondLineText)).getText().toString());
        View buttons = list.getAdapter().getView(6, null, list);
        buttons.findViewById(R.id.leftButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我要升级", 2703, TradeSteps.current().getFrameId());
        // back returns to the subscriptions, so the same row's right button can be tried next.
        back();
        buttons.findViewById(R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("体验产品", 2710, TradeSteps.current().getFrameId());
    }

    /**
     * A signed customer with 30万 of assets (data/funds.txt) is offered the upgrade by
     * 我要订购 and upgrades; 营业部精选 lists its branch's articles.
     */
    @Test
    public void aSignedCustomerWithTheAssetsUpgradesAndReadsItsBranchsArticles() throws Exception {
        signedCustomerLogin("300100003", "333333");
        SignUpTest.page(2727).findViewById(R.id.add).performClick();
        View upgrade = SignUpTest.page(2703);
        TextView jinzun = (TextView) upgrade.findViewById(R.id.jinzun_fee_view);
        // The fee text fills in from the server; the upgrade is pressed only once the text is
        // non-empty.
        idleWhile(() -> jinzun.getText().length() == 0);
        upgrade.findViewById(R.id.jinzuan_button).performClick();
        ((EditText) upgrade.findViewById(R.id.amount_input)).setText("测试丙");
        ((CheckBox) upgrade.findViewById(R.id.deal_agree_checkbox)).setChecked(true);
        upgrade.findViewById(R.id.upgrade_button).performClick();
        SignUpTest.awaitDialog("您已成功升级金钻产品").dismiss();
        // signedCustomerLogin signed the account at level 76; the jinzuan upgrade must leave it
        // recorded at 77.
        assertEquals("77", http.signedLevels().get("300100003"));

        assertEquals("its branch's only", "营业部精选：本周关注", branchArticles());
    }

    /**
     * 营业部精选 of the research page, opened from the broker's home once the user's branch articles are
     * known: the only article of its first group (金点子提醒（营业部）), once shown.
     */
    private String branchArticles() throws Exception {
        // The user's sales records must be known before the home page 3069 is opened.
        TradeSteps.await("the branch's articles known", () -> UserInfoManager.getInstance().hasSaleRecords());
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3069)); // the broker's home page
        GridView grid = NewsTest.find(SignUpTest.page(3069).findViewById(R.id.xn_first_page_scroller), GridView.class);
        // Grid entry 1 of the home opens the research page 2726.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        View research = SignUpTest.page(2726);
        research.findViewById(R.id.sub_yybzixun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // groupsOf is asked for the branch tab's four groups.
        JDZZXXINAN groups = ResearchGroupsTest.groupsOf(research, 4); // the branch's four groups
        groups.expandGroup(0);
        // The looper is idled until the first child of group 0 starts with 营业部精选：. That group must
        // then hold exactly one child.
        idleWhile(() -> !ResearchGroupsTest.child(groups, 0, 0).startsWith("营业部精选："));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
        return ResearchGroupsTest.child(groups, 0, 0);
    }

    /** The card of an application at this sales office, issued by the stand-in and activated, logged in from the products. */
    private void cardHolderLogin(String office) throws Exception {
        // Submits an application with a name, a phone number, this office and level 76 to
        // SUBMIT_URL, after which the server holds a card.
        new URL(ConfigData.SUBMIT_URL + "?khxm=LiLei&sj=13912345678&yyb=" + office + "&nsqdj=76").openStream().close();
        // The first entry of http.cards() is taken: its key is the card number and its value the
        // password, both used to activate the card and to log in.
        Map.Entry<String, String> card = http.cards().entrySet().iterator().next();
        new URL(ConfigData.ACTIVATE_URL + "?tykh=" + card.getKey() + "&mm=" + card.getValue()).openStream().close();
        View login = loginFromProducts();
        // nonuser_radio switches the login to the card-holder form; idling lets that switch run
        // before the fields are filled.
        login.findViewById(R.id.nonuser_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.username_edit)).setText(card.getKey());
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(card.getValue());
        ((EditText) login.findViewById(R.id.verify_code)).setText(((TextView) login.findViewById(R.id.captchl_code)).getText());
        login.findViewById(R.id.login_button).performClick();
        // A successful login returns to the products page 2727.
        idleWhile(() -> TradeSteps.current().getFrameId() != 2727);
    }

    /** A card holder who applied at 解放碑营销部 (重庆分公司, 02) reads branch 02's article. */
    @Test
    public void aCardHolderOfAChongqingOfficeReadsItsBranchsArticles() throws Exception {
        cardHolderLogin("020101");
        assertEquals("营业部精选：重庆板块", branchArticles());
    }

    @Test
    public void aCardHoldersOrderIsAnsweredOnTheProductsAndACustomersLoginReplacesTheCard() throws Exception {
        cardHolderLogin("010101");

        SignUpTest.page(2727).findViewById(R.id.add).performClick();
        // A card holder's order tap gets the JDZ_page_xinan_str9 dialog and stays on the products
        // page.
        assertNotNull("订购 answers the holder", SignUpTest.awaitDialog(hexin.getString(R.string.JDZ_page_xinan_str9)));
        assertEquals(2727, TradeSteps.current().getFrameId());

        // The customer is first signed at level 76, then logged in from tab 1 of the main tab
        // widget, which opens the trade login 2602.
        new URL(base + "/dyjr/sign?kkh=300100001&xfwcp=76").openStream().close();
        ((TabWidget) hexin.findViewById(R.id.tab_ll)).getChildAt(1).performClick();
        TradeSteps.await("the trade tab's login", () -> TradeSteps.current().getFrameId() == 2602);
        customerLogin(TradeSteps.current().getContainer(), "300100001", "111111");
        TradeSteps.await("the customer's details", () -> UserInfoManager.getInstance().getSecondaryUserInfo() != null);
        // After the customer's login, the active user is that account and the card holder's
        // primary user info is null.
        assertEquals("300100001", UserInfoManager.getInstance().getActiveUserInfo().getAddress());
        assertNull("the card holder's details are gone", UserInfoManager.getInstance().getPrimaryUserInfo());
    }

    @Test
    public void aCustomerWhoHasNotSignedStartsTheSignUpWithItsNumber() throws Exception {
        unsignedCustomerLogin("300100002", "222222");
        SignUpTest.page(2727).findViewById(R.id.login).performClick();
        SignUpTest.page(2701);
        View form = SignUpTest.openAgreement();
        // jdz_jinjiu_btn picks the product that the server then records as level 75 for this
        // account.
        form.findViewById(R.id.jdz_jinjiu_btn).performClick();
        ((EditText) form.findViewById(R.id.jdz_input_editText)).setText("测试乙");
        ((CheckBox) form.findViewById(R.id.jdz_contract_checkBox)).setChecked(true);
        form.findViewById(R.id.jdz_submit_btn).performClick();
        assertNotNull(SignUpTest.awaitDialog("您已成功签约金玖产品"));
        assertEquals("75", http.signedLevels().get("300100002"));
    }

    /** My subscriptions (2711) list a customer's trial, before and after it signs. */
    @Test
    public void aCustomersTrialIsListedOnItsSubscriptionsBeforeAndAfterItSigns() throws Exception {
        unsignedCustomerLogin("300100003", "333333");
        SignUpTest.page(2727).findViewById(R.id.add).performClick();
        // For an unsigned customer the order tap gives the JDZ_page_xinan_str9 dialog, whose
        // positive button opens my subscriptions.
        SignUpTest.awaitDialog(hexin.getString(R.string.JDZ_page_xinan_str9))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        subscriptionRow(1, null).findViewById(R.id.rightButton).performClick(); // 体验产品
        View trial = SignUpTest.page(2710);
        ((RadioButton) trial.findViewById(R.id.jinjiu_member)).setChecked(true);
        ((EditText) trial.findViewById(R.id.shenqingren)).setText("测试丙");
        trial.findViewById(R.id.apply).performClick();
        SignUpTest.awaitDialog("您的申请成功！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the trial application, row 3 must show 金玖>.
        assertEquals("服务级别", "金玖>", detail(subscriptionRow(3, "金玖>")));

        subscriptionRow(1, null).findViewById(R.id.leftButton).performClick(); // 我要加入
        View form = SignUpTest.openAgreement();
        form.findViewById(R.id.jdz_jinding_btn).performClick();
        ((EditText) form.findViewById(R.id.jdz_input_editText)).setText("测试丙");
        ((CheckBox) form.findViewById(R.id.jdz_contract_checkBox)).setChecked(true);
        form.findViewById(R.id.jdz_submit_btn).performClick();
        SignUpTest.awaitDialog("您已成功签约金鼎产品").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the 金鼎 sign-up, rows 0 and 2 show the name and the new level, and the trial's 金玖>
        // is read at row 8.
        assertEquals("客户姓名", "测试丙", detail(subscriptionRow(0, "测试丙")));
        assertEquals("金鼎>", detail(subscriptionRow(2, "金鼎>")));
        assertEquals("the trial's 服务级别", "金玖>", detail(subscriptionRow(8, "金玖>")));
    }

    /** Row i of my subscriptions (2711), once the page's list has it (showing the text given, if any). */
    private static View subscriptionRow(int i, String shown) throws Exception {
        final ListView list = (ListView) SignUpTest.page(2711).findViewById(R.id.xinan_status_list);
        // Idles while the adapter is missing, row i does not exist yet (count ≤ i), or a text was
        // given and row i shows a different one. For example, subscriptionRow(3, "金玖>") waits for
        // at least 4 rows with row 3 reading 金玖>, while a null text waits only for the row to
        // exist.
        idleWhile(() -> list.getAdapter() == null || list.getAdapter().getCount() <= i
                || shown != null && !shown.equals(detail(list.getAdapter().getView(i, null, list))));
        return list.getAdapter().getView(i, null, list);
    }

    private static String detail(View row) {
        // Reads the row's secondLineText, which holds the value that each row shows.
        return ((TextView) row.findViewById(R.id.secondLineText)).getText().toString();
    }
}
