/*
 * Checks how build switches read from the function settings change the start: double
 * authentication, is_guojin and the carrier channel. Each test starts the program and sets a
 * switch by writing into the settings loader's static Properties through reflection. It then
 * presses back to reach the home page and checks which home frame opens or which login view the
 * login activity holds. The @After method removes the switches, restores mode 0, destroys the
 * service and stops a server if one was started, so the next test starts from the defaults.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FirstPageQueue;
import com.evtanix.android.component.LoginSP;
import com.evtanix.android.component.NewLogin;
import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.component.guojin.GJLogin;
import com.evtanix.plat.android.HexinApplication;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.ConfigHolder;
import unnamed.FunctionConfigLoader;
import unnamed.ServiceFacade;

/** The builds' settings (double authentication, carrier, GJ) from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginVariantsTest {

    /**
     * Only the first test starts its own server, and the others leave this null, which stop()
     * checks before stopping it.
     */
    private StubServer server;

    @After
    public void stop() throws Exception {
        // The Properties object is static, so a switch left set here would change every later
        // start.
        functions().remove("double_authentication");
        functions().remove("is_guojin");
        // The page-tree test changes the application mode by hand, so 0 is put back here.
        HexinApplication.getInstance().setMode(0);
        new SessionTest().destroyService();
        if (server != null) {
            server.stop();
        }
    }

    /** The settings function.properties gave the program (a build sets its values there). */
    static Properties functions() throws Exception {
        // The field is private and static, hence setAccessible and get(null). The live object is
        // returned, so setProperty on it changes what the program reads from then on.
        Field f = FunctionConfigLoader.class.getDeclaredField("properties");
        f.setAccessible(true);
        return (Properties) f.get(null);
    }

    private static void back(Hexin hexin) {
        // Only a key-down is sent, then the main looper's queued tasks are run so the frame change
        // has finished before the caller asserts.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home opens, its settings reach the web login, and a good login opens Hexin. */
    @Test
    public void doubleAuthenticationHomeReachesTheWebLoginWhoseLoginOpensHexin() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        // The switch is set after the logged-in start but before back, so only the home that back
        // opens sees it.
        functions().setProperty("double_authentication", "10000");
        back(Hexin.getInstance());
        // Under double authentication the home is frame 2790, while the carrier test below expects
        // 2792.
        assertEquals(2790, Hexin.frameManager.getCurrentContainer().getFrameId());
        FirstPageQueue home = (FirstPageQueue) Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals("双重认证", ((TextView) home.findViewById(R.id.query_stock_textView)).getText().toString());

        home.findViewById(R.id.check_and_update_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SystemConfig settings = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "切换帐号"));
        // Robolectric only records the intent that 切换帐号 starts, so the test builds the login
        // activity itself from that intent.
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class,
                shadowOf(Hexin.getInstance()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0) instanceof NewLogin);

        Browser browser = (Browser) login.findViewById(R.id.login_webview);
        // Plays the link the web login page would follow: fields joined by ^, and a buffer holding
        // two controls whose values are the account and the password, with escaped \r\n between
        // entries.
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "http://localhost:9529/login/client.html?action=request^frameid=2054^pageid=1001^buffer="
                + "ctrlcount=2\\r\\nctrlid_0=34338\\r\\nctrlvalue_0=300100001\\r\\nctrlid_1=34339\\r\\nctrlvalue_1=111111");
        Intent next = null;
        for (int i = 0; i < 1600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** With both switches the home's 登录 opens the broker login check_login. */
    @Test
    public void guojinDoubleAuthenticationHomeLoginOpensTheBrokerLogin() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // With both switches set, the home's login must lead to GJLogin rather than NewLogin.
        functions().setProperty("double_authentication", "10000");
        functions().setProperty("is_guojin", "10000");
        back(hexin);
        FirstPageQueue home = (FirstPageQueue) Hexin.frameManager.getCurrentContainer().getContainer();
        home.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(hexin).getNextStartedActivity();
        assertNotNull("the home's 登录 opens the login activity", opened);
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0) instanceof GJLogin);
    }

    /** In the carrier channel back at a tab's first page opens its home, whose login is the carrier's. */
    @Test
    public void carrierChannelBackOpensItsHomeWithTheCarrierLogin() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The channel is set before back, so the home that back opens reads it.
        com.evtanix.android.component.CjmxSmsPayTest.setCarrier("ChinaMobile");
        back(hexin);
        assertEquals(2792, Hexin.frameManager.getCurrentContainer().getFrameId());
        FirstPageQueue home = (FirstPageQueue) Hexin.frameManager.getCurrentContainer().getContainer();
        home.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class,
                shadowOf(hexin).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0) instanceof LoginSP);
    }

    /** With is_guojin the start's page tree (resource_other.dat) has the tabs and every page. */
    @Test
    public void guojinBuildReadsItsPageTreeWithTabsAndPages() throws Exception {
        StartTest.startProgram();
        // what the start does with the setting (AppFrame.initModules)
        functions().setProperty("is_guojin", "10000");
        // getIntProperty reads "10000" as 10000, so the mode becomes 10000, and 0 if the key were
        // absent.
        HexinApplication.getInstance().setMode(ServiceFacade.getSettings().getIntProperty("is_guojin", 0));
        // A new ConfigHolder is needed so the tree is loaded under the new mode.
        ConfigHolder tree = new ConfigHolder();
        tree.load();
        StringBuilder tabs = new StringBuilder();
        // Tabs 101 to 105 are joined with commas, skipping the comma before the first name.
        for (int tab = 101; tab <= 105; tab++) {
            tabs.append(tabs.length() == 0 ? "" : ",").append(tree.getCategory(tab).getName());
        }
        assertEquals("首页,交易,行情,自选,搜索", tabs.toString());
        // Besides the tabs, the tree must still hold pages 2790 and 2727.
        assertTrue("the pages of resource.dat", tree.containsPage(2790) && tree.containsPage(2727));
    }
}
