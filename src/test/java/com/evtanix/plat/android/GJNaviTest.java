package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.evtanix.android.component.guojin.GJNewNavi;

import cx.hell.android.pdfview.OpenFileActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The broker's (国金) navigation: a PDF it opens is downloaded from the server, with a progress
 * dialog meanwhile, and opened in the viewer; a failed download is told and leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
public class GJNaviTest extends HttpStandInTest {

    private GJNewNavi navi;

    @Before
    public void start() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // Built in code with no attributes and added to the running activity, with its width
        // matching the parent and its height wrapping its content.
        navi = new GJNewNavi(hexin, null);
        hexin.addContentView(navi, new ViewGroup.LayoutParams(-1, -2));
    }

    @Test
    public void aDownloadedPdfOpensInTheViewer() throws Exception {
        navi.openPdf(base + "/pdf/guide.pdf");
        Intent viewer = ResearchTest.awaitStartedActivity();
        assertNotNull("the PDF viewer is opened", viewer);
        assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
        // The intent's data is a path to the local copy, so the file read back must begin with the
        // %PDF header of a PDF.
        File pdf = new File(viewer.getData().getPath());
        assertEquals("guide.pdf", pdf.getName());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").startsWith("%PDF"));
    }

    @Test
    public void aFailedDownloadIsToldAndLeavesNoFile() throws Exception {
        navi.openPdf(base + "/nothing/missing.pdf");
        // The download of a missing file would land in the cache directory under its last path
        // segment. idleWhile runs until a toast is up and that file is gone, and afterwards no
        // viewer intent may be queued.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.pdf");
        idleWhile(() -> ShadowToast.getTextOfLatestToast() == null || file.exists());
        assertEquals("PDF文件错误!", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
