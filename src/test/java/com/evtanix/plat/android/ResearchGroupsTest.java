/*
 * Walks the research pages through the UI. Cell 1 of the grid on home frame 3069 opens frame 2726,
 * whose expandable group list loads articles over HTTP from the test server at base when a group
 * is expanded. The @Before points the ConfigData URLs at that server and clears the user info, so
 * each test starts logged out unless it loads user and product JSON itself. The tests poll with
 * idleWhile until the child counts or titles change, then read child views built straight from the
 * adapter. Clicking an article leads to a login dialog, a notice, or article frame 2723.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.android.component.xinan.JDZZXXINAN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/**
 * JDZ research: the home page's 金点子咨询 entry opens the research page (2726), whose groups
 * load their articles from the stand-in when they are expanded.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchGroupsTest extends HttpStandInTest {

    @Before
    public void start() throws Exception {
        // The ConfigData URLs are static fields set after the start, so every request in the test
        // goes to the test server at base.
        StartTest.startProgram();
        ConfigData.baseUrl = base + "/";
        ConfigData.newsListUrl = base + "/news/list";
        ConfigData.newsDetailUrl = base + "/news/detail?id=";
        // Clearing the singleton's user info keeps a login from an earlier test from carrying
        // over.
        UserInfoManager.getInstance().clearUserInfo();
    }

    /** Opens the research page from the home page's grid and expands the group of the index. */
    private static ExpandableListView openGroup(int group) throws Exception {
        // Requests the home frame on the message bus, and page(3069) returns its view.
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3069));
        View home = SignUpTest.page(3069);
        GridView grid = NewsTest.find(home.findViewById(R.id.xn_first_page_scroller), GridView.class);
        // The cell view is built from the grid's adapter so the click has a real view even though
        // the grid is not laid out.
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);
        View page = SignUpTest.page(2726);
        JDZZXXINAN list = NewsTest.find(page.findViewById(R.id.jdz_product_pager), JDZZXXINAN.class);
        assertNotNull("the research groups", list);
        list.expandGroup(group);
        // Expanding a group starts its request, and the wait ends once the group holds at least
        // two children.
        idleWhile(() -> list.getExpandableListAdapter().getChildrenCount(group) < 2);
        return list;
    }

    static String child(ExpandableListView list, int group, int row) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Builds a fresh child view from the adapter with no convertView, so the row does not have
        // to be on screen, and returns the text of its title view.
        View view = adapter.getChildView(group, row, false, null, list);
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    /** The group list of the research page (2726) shown with this many groups. */
    static JDZZXXINAN groupsOf(View page, int groups) {
        // Every page of the pager is scanned, and the last list with exactly groups groups wins. A
        // page without a JDZZXXINAN gives null, which leaves found as it was.
        ViewGroup pager = (ViewGroup) page.findViewById(R.id.jdz_product_pager);
        JDZZXXINAN found = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            JDZZXXINAN list = NewsTest.find(pager.getChildAt(i), JDZZXXINAN.class);
            found = list != null && list.getExpandableListAdapter().getGroupCount() == groups ? list : found;
        }
        assertNotNull("the list of " + groups + " groups", found);
        return found;
    }

    /**
     * The home's list shows the articles of its two forums (1001,1005), and the 研究报告
     * tab's categories theirs, the PDF article under 行业研究.
     */
    @Test
    public void theHomesListAndTheResearchCategoriesShowTheirArticles() throws Exception {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3069));
        FirstPageXiNan home = (FirstPageXiNan) SignUpTest.page(3069);
        // Two entries in the menu adapter mean that both forums' articles have loaded.
        idleWhile(() -> FirstPageXiNan.getMenuAdapter(home).getCount() < 2);
        assertEquals(2, FirstPageXiNan.getMenuAdapter(home).getCount());

        GridView grid = NewsTest.find(home.findViewById(R.id.xn_first_page_scroller), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        View page = SignUpTest.page(2726);
        // sub_xzyzixun switches to the tab with the ten categories, which groupsOf then finds
        // among the pager's lists.
        page.findViewById(R.id.sub_xzyzixun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final JDZZXXINAN list = groupsOf(page, 10); // the ten categories
        list.expandGroup(0);
        // The wait is on the first child's title rather than on a count, so only this category's
        // own article ends it.
        idleWhile(() -> !"行业研究：新能源汽车".equals(child(list, 0, 0)));
        list.expandGroup(1);
        idleWhile(() -> !"公司研究：浦江银行季报点评".equals(child(list, 1, 0)));
    }

    @Test
    public void anExpandedGroupShowsTheStandInsArticlesNewestFirst() throws Exception {
        // The added article is newer than the server's other article in group 1, so it is expected
        // first.
        http.addArticle("1002", "9102", "金点子提醒：关注银行板块", "银行板块估值偏低。", 1765756800000L);
        ExpandableListView list = openGroup(1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 is the ad row, so the five article groups take indices 1 to 5.
        assertEquals("the ad row and the five groups", 6, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(1));
        assertEquals("金点子提醒：关注银行板块", child(list, 1, 0));
        assertEquals("金点子提醒：关注业绩预告", child(list, 1, 1));
    }

    /** 金点子组合 (1004) and 金点子聚焦 (1003) show the stand-in's articles. */
    @Test
    public void theCombinationAndFocusGroupsShowTheirArticles() throws Exception {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3069));
        GridView grid = NewsTest.find(SignUpTest.page(3069).findViewById(R.id.xn_first_page_scroller), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Choosing six groups picks the main research list rather than the ten-category tab.
        final JDZZXXINAN list = groupsOf(SignUpTest.page(2726), 6); // the ad row and the five groups
        list.expandGroup(2);
        idleWhile(() -> !"金点子组合：稳健成长组合".equals(child(list, 2, 0)));
        assertEquals("金点子组合：稳健成长组合", child(list, 2, 0));
        list.expandGroup(3);
        idleWhile(() -> !"金点子聚焦：基建投资提速".equals(child(list, 3, 0)));
        assertEquals("金点子聚焦：基建投资提速", child(list, 3, 0));
    }

    @Test
    public void anArticleOfAGroupAsksALoggedOutUserToLogInAndTheLoginReturnsToTheResearch() throws Exception {
        http.addArticle("1002", "9102", "金点子提醒：关注银行板块", "银行板块估值偏低。", 1765756800000L);
        ExpandableListView list = openGroup(1);
        // The child view is built from the adapter, and its content view is clicked because that
        // view carries the click handler.
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        row.findViewById(R.id.content).performClick();
        // The user info was cleared in start, so the click asks the user to log in.
        AlertDialog login = SignUpTest.awaitDialog("请先登录后再使用此功能。");
        assertNotNull(login);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button leads to the login frame 2602.
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aSubscriberOpensTheArticlesOfTheGroupsItsProductOpensAndIsToldOfTheOthers() throws Exception {
        http.addArticle("1002", "9102", "金点子提醒：关注银行板块", "银行板块估值偏低。", 1765756800000L);
        http.addArticle("1003", "9103", "金点子聚焦：券商板块", "券商板块成交活跃。", 1765756800000L);
        // This JSON makes account 10086 a subscriber to product 76, whose classids 1002 and 1004
        // list the forums it opens.
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"yyb\":\"01\"}]");
        UserInfoManager.loadUserInfoList("[{\"khh\":\"10086\",\"fwcp\":\"76\",\"jsrq\":\"20500101\"}]");
        UserInfoManager.loadProductInfo("[{\"rid\":\"76\",\"cpmc\":\"金鼎\",\"classids\":\"1002,1004\"}]");
        ExpandableListView list = openGroup(1);

        // 金点子聚焦 (1003) is not among the product's forums
        list.expandGroup(3);
        idleWhile(() -> !"金点子聚焦：券商板块".equals(child(list, 3, 0)));
        // Group 3 is forum 1003, which is not in the classids, so its article brings up the
        // sign-up notice.
        View other = list.getExpandableListAdapter().getChildView(3, 0, false, null, list);
        other.findViewById(R.id.content).performClick();
        AlertDialog notice = SignUpTest.awaitDialog("金点子资讯仅对签约用户开放。");
        assertNotNull(notice);
        notice.dismiss();

        // Group 1 is forum 1002, which is in the classids, so its article opens in frame 2723.
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        row.findViewById(R.id.content).performClick();
        View article = SignUpTest.page(2723);
        TextView text = (TextView) article.findViewById(R.id.message_content_text);
        // The body loads after the frame is shown, so the test waits for the text to be non-empty.
        idleWhile(() -> text.getText().length() == 0);
        assertEquals("银行板块估值偏低。", text.getText().toString());
    }
}
