/*
 * Opens a group's article list (frame 2724) directly by sending a ShowFrameRequest that carries an
 * ArticleInfo, whose title names the page and whose url field holds the forum id. The @Before
 * points the ConfigData list, detail and base URLs at the HTTP test server and clears the user
 * info, so tests run logged out unless they load user JSON. Each test then clicks a row and
 * follows where it leads: a login dialog when logged out, article frame 2723 with its text when
 * logged in, or a download that ends with the PDF viewer activity being started.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cx.hell.android.pdfview.OpenFileActivity;

import java.io.File;
import java.nio.file.Files;

import unnamed.ArticleInfo;
import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UserInfoManager;

/** JDZ research: a group's article list (2724) shows the stand-in's articles. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest extends HttpStandInTest {

    @Before
    public void start() throws Exception {
        StartTest.startProgram();
        ConfigData.listUrl = base + "/jdz/list";
        ConfigData.newsDetailUrl = base + "/news/detail?id=";
        ConfigData.baseUrl = base + "/";
        // the research pages that open the list have made the broker's user manager on the main
        // thread (its handler takes the looper of the thread that makes it)
        UserInfoManager.getInstance().clearUserInfo();
    }

    private static ListView openGroup(String title, String forumId, int rows) throws Exception {
        ArticleInfo group = new ArticleInfo();
        // group.url holds the forum id rather than a full address.
        group.title = title;
        group.url = forumId;
        ShowFrameRequest open = new ShowFrameRequest(1, 2724);
        // The group reaches the frame as RuntimeParam 12 on the request.
        open.addParam(new RuntimeParam(12, group));
        ServiceFacade.executeRequest(open);
        View page = SignUpTest.page(2724);
        ListView list = (ListView) page.findViewById(R.id.xn_zixun_list);
        // The adapter holds one footer beyond the articles, so getCount() - 1 is the article
        // count. The wait ends at rows or more, and the next check demands exactly rows + 1.
        idleWhile(() -> list.getAdapter() == null || list.getAdapter().getCount() - 1 < rows);
        assertEquals(title, ((TextView) page.findViewById(R.id.xn_zixun_title)).getText().toString());
        assertEquals("the rows and the footer", rows + 1, list.getAdapter().getCount());
        return list;
    }

    /** The next activity the app starts, waited for; null when none starts. */
    static Intent awaitStartedActivity() throws InterruptedException {
        Intent started = null;
        // Allows up to 1600 polls 10 ms apart, about 16 seconds, and the loop stops as soon as an
        // intent is found.
        for (int i = 0; i < 1600 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen only once, and null after all rounds means nothing was started.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        return started;
    }

    private static String title(ListView list, int row) {
        // Builds a fresh row view from the adapter with no convertView, so the row does not need
        // to be on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.xn_zixun_item_title)).getText().toString();
    }

    @Test
    public void theResearchListShowsTheStandInsArticlesNewestFirst() throws Exception {
        http.addArticle("1001", "9003", "盘后点评：成交放量", "两市成交放量。", 1765756800000L);
        ListView list = openGroup("金点子资讯", "1001", 2);
        // The added article is newer, so it comes before the server's own article.
        assertEquals("盘后点评：成交放量", title(list, 0));
        assertEquals("金点子晨报：市场震荡整理", title(list, 1));
    }

    @Test
    public void anArticleOfTheListAsksALoggedOutUserToLogIn() throws Exception {
        ListView list = openGroup("营业部精选", "1002", 1);
        // Clicks position 0, the first article, passing the list's first child as the view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog login = SignUpTest.awaitDialog("请先登录后查看资讯正文");
        assertNotNull(login);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aLoggedInUserOpensAnArticleAndReadsItsText() throws Exception {
        // Loading only the primary user info is enough to open an article in this list, since no
        // product info is loaded.
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"yyb\":\"01\"}]");
        ListView list = openGroup("金点子资讯", "1001", 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        View article = SignUpTest.page(2723);
        TextView text = (TextView) article.findViewById(R.id.message_content_text);
        idleWhile(() -> text.getText().length() == 0);
        assertEquals("金点子晨报：市场震荡整理", ((TextView) article.findViewById(R.id.message_title)).getText().toString());
        assertEquals("今日市场预计震荡整理，关注低估值蓝筹。", text.getText().toString());

        // The detail page's back button returns to list frame 2724.
        article.findViewById(R.id.xn_zixun_detail_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2724, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aPdfArticleIsDownloadedAndOpenedInTheViewer() throws Exception {
        UserInfoManager.loadPrimaryUserInfo("[{\"khh\":\"10086\",\"khxm\":\"张三\",\"yyb\":\"01\"}]");
        // Forum 2002's only article is a PDF, so its detail page shows the download bar.
        ListView list = openGroup("行业研究", "2002", 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        View article = SignUpTest.page(2723);
        TextView action = (TextView) article.findViewById(R.id.download_text);
        assertEquals(View.VISIBLE, article.findViewById(R.id.download_layout).getVisibility());
        assertEquals("点击下载PDF", action.getText().toString());

        article.findViewById(R.id.download_layout).performClick();
        // Clicking the download bar saves the file and then starts the viewer, so the test waits
        // for the started intent.
        Intent viewer = awaitStartedActivity();
        assertNotNull("the PDF viewer is opened", viewer);
        assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
        File pdf = new File(viewer.getData().getPath());
        assertEquals("9002.pdf", pdf.getName());
        // The saved file starts with the %PDF signature, which shows that the downloaded bytes
        // were written to disk.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").startsWith("%PDF"));
        // Once the file has been opened, the action label changes to 打开文件.
        assertEquals("打开文件", action.getText().toString());
    }
}
