/*
 * Checks rows of the system settings page: the saved session length, restore defaults, server
 * choice, the IP and port editor, and the screen timeout and rotation system settings. open shows
 * a frame through the program's action path and finds the page view of a wanted class with find, a
 * depth-first search over the view tree. rowOf locates a row by its title, and row builds that
 * row's view and clicks it the way a list tap would. Each step that can post work is followed by
 * idle, so dialogs and saved values are in place before they are checked.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.ChangeServer;
import com.evtanix.android.component.ShowAppSetLayout;
import com.evtanix.android.component.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;

import unnamed.AppHelper;
import unnamed.ShowFrameRequest;
import unnamed.SettingItem;
import unnamed.SharedPrefs;

/** The system settings page (2282) as the program opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a frame the way a page does, and returns the page view of the given class. */
    static <T extends View> T open(int frameId, Class<T> kind) {
        AppHelper.executeAction(new ShowFrameRequest(1, frameId, false));
        // Idling runs what the request posted, so the frame id check sees the new frame.
        idle();
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        T found = find(Hexin.frameManager.getCurrentContainer().getContainer(), kind);
        assertNotNull(kind.getSimpleName() + " on frame " + frameId, found);
        return found;
    }

    static <T extends View> T find(View view, Class<T> kind) {
        // The view itself is tested before its children, and the first match in child order wins;
        // null means no view of that class in the tree.
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A listener on the port, or null where one is there already. */
    static ServerSocket listen(int port) throws IOException {
        try {
            return new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            return null;
        }
    }

    static View row(ListView list, int position) {
        // The row view is made fresh from the adapter rather than taken from the screen, and that
        // same view is the one passed to the click and returned.
        View row = list.getAdapter().getView(position, null, list);
        // The position also serves as the item id.
        list.performItemClick(row, position, position);
        idle();
        return row;
    }

    static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are cast to SettingItem, so the list must hold only those; an unknown title
            // fails the test with its name.
            if (title.equals(((SettingItem) list.getAdapter().getItem(i)).title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void sessionLengthRowSavesTheChoiceAndNewRowsReadItBack() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = open(2282, SystemConfig.class);
        assertEquals(17, settings.getAdapter().getCount());

        int position = rowOf(settings, "交易帐号登录时长");
        View row = row(settings, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first item stores 15; the getInt default of 30 would show if nothing were
        // saved.
        shadowOf(dialog).clickOnItem(0);
        idle();
        assertEquals(15, SharedPrefs.getInt(hexin, "_sp_quitweituo_timeout", "quitweituo_timeout", 30));
        assertEquals("登录交易15分钟后自动退出交易帐号",
            ((TextView) row.findViewById(R.id.dialog_quit_weituo_time)).getText().toString());
        // a new row reads the saved length back
        View again = settings.getAdapter().getView(position, null, settings);
        assertEquals("登录交易15分钟后自动退出交易帐号",
            ((TextView) again.findViewById(R.id.dialog_quit_weituo_time)).getText().toString());
    }

    @Test
    public void restoreDefaultsClearsTheFilesAndExits() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = open(2282, SystemConfig.class);
        File kept = new File(hexin.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());

        row(settings, rowOf(settings, "恢复缺省"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // closing the dialog keeps everything
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(kept.exists());
        assertFalse(hexin.isFinishing());

        row(settings, rowOf(settings, "恢复缺省"));
        // The negative button is the one that restores: the file made above is deleted and the
        // activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(kept.exists());
        assertTrue(hexin.isFinishing());
    }

    @Test
    public void choosingAServerSavesItAndConnectsToIt() throws Exception {
        // address.xml gives localhost:9528, where the start connects; the saved dynamic address
        // adds a second server
        ServerSocket first = listen(9528);
        ServerSocket second = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            // The same address goes under all four keys so the second server is read whichever of
            // them the start uses.
            for (String key : new String[] {"unknown_server", "cmcc_server", "unicom_server", "tele_server"}) {
                SharedPrefs.putString(RuntimeEnvironment.getApplication(), "_sp_dynamic_server_address", key,
                    "name=two\nip=localhost\ntcp_port=" + second.getLocalPort());
            }
            // a fresh process: no service is left from an earlier test, so the start makes one
            // that reads the servers above
            Field service = CommunicationService.class.getDeclaredField("instance");
            service.setAccessible(true);
            service.set(null, null);
            Hexin hexin = StartTest.startProgram();
            ChangeServer page = open(2965, ChangeServer.class);
            RadioGroup group = (RadioGroup) page.findViewById(R.id.server_select_group);
            // Three buttons: the saved server named two sits at index 1 and the automatic choice
            // last.
            assertEquals(3, group.getChildCount());
            assertEquals("two", ((RadioButton) group.getChildAt(1)).getText().toString());
            assertEquals("自动选择", ((RadioButton) group.getChildAt(2)).getText().toString());

            // The timeout makes accept below fail after 10 seconds instead of hanging if no
            // connection comes.
            second.setSoTimeout(10000);
            ((RadioButton) group.getChildAt(1)).performClick();
            idle();
            // The saved index equals the tapped button's position; -1 would show nothing was
            // saved.
            assertEquals(1, SharedPrefs.loadInt(hexin, "_sp_sever_index_record", "sever_index", -1));
            // A connection accepted on the second socket shows the app connected to the chosen
            // server, not just saved it.
            second.accept().close();
        } finally {
            // first is null when 9528 was already taken, so only a socket this test opened is
            // closed.
            if (first != null) {
                first.close();
            }
            second.close();
        }
    }

    @Test
    public void ipPortSettingSavesTheEditedServerWithTheOthers() throws Exception {
        Hexin hexin = StartTest.startProgram();
        ShowAppSetLayout setting = (ShowAppSetLayout) LayoutInflater.from(hexin).inflate(R.layout.ip_port_setting, null);
        Spinner servers = (Spinner) setting.findViewById(R.id.appset_type_spinner);
        assertEquals("local", servers.getAdapter().getItem(0));
        // Calling the listener directly selects entry 0 and fills the IP and port fields from it.
        servers.getOnItemSelectedListener().onItemSelected(servers, null, 0, 0);
        TextView ip = (TextView) setting.findViewById(R.id.appsettitle);
        TextView port = (TextView) setting.findViewById(R.id.appsetBuySellLabel2);
        assertEquals("localhost", ip.getText().toString());
        assertEquals("9528", port.getText().toString());

        port.setText("9600");
        // The edited port replaces the one in the entry, and the list is written back as XML to
        // the address file.
        setting.writeIpPortForXml();
        File saved = new File(hexin.getFilesDir(), "address_ip_port_for.xml");
        String xml = new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<server name=\"local\" ip=\"localhost\" tcp_port=\"9600\" net=\"4\"/>"));

        // a port that is no number saves nothing
        assertTrue(saved.delete());
        port.setText("96x");
        setting.writeIpPortForXml();
        // With the file deleted first, its absence proves the invalid port wrote nothing.
        assertFalse(saved.exists());
    }

    @Test
    public void screenTimeoutAndRotationRowsWriteTheSystemSettings() throws Exception {
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = open(2282, SystemConfig.class);
        ContentResolver resolver = hexin.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000);

        row(settings, rowOf(settings, "屏幕待机"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 5 minutes is not among the choices: nothing is checked, and closing keeps it
        assertEquals(-1, dialog.getListView().getCheckedItemPosition());
        // The third choice writes 60000 ms, one minute.
        shadowOf(dialog).clickOnItem(2);
        idle();
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // Tapping the rotation row flips the system value from 1 to 0 and unchecks the row's check
        // mark.
        View rotation = row(settings, rowOf(settings, "自动旋转屏幕"));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertFalse(((CheckedTextView) rotation.findViewById(R.id.text2)).isChecked());
    }
}
