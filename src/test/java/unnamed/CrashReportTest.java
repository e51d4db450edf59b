/*
 * Checks crash reporting against a local HTTP server. After CrashReporter.sendPendingReports has
 * made a CrashHandler the default handler, a crash is written to a file named after the app
 * version. It is also posted with its version, exception type, trace and Android version, and
 * passed on to the handler that was installed before. The next start finds the file and removes
 * it. A report that cannot be posted still stays on disk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HttpStandIn;

/** A crash is kept in a report file and posted to the stand-in's HTTP side. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    HttpStandIn http;
    /**
     * Holds the configured report URL from when the test object is created, so stop() can restore
     * it after the port is rewritten.
     */
    String setting = CrashInfo.reportUrl;
    Throwable passedOn;

    @Before
    public void startTheStandIn() throws Exception {
        // Constructed with port 0; start() returns the port actually in use, which replaces the
        // default port in the report URL.
        http = new HttpStandIn(0);
        int port = http.start();
        // Requires the configured URL to point at localhost's default port, since only that text
        // is rewritten.
        assertTrue(CrashInfo.reportUrl, CrashInfo.reportUrl.startsWith("http://localhost:" + HttpStandIn.DEFAULT_PORT + "/"));
        CrashInfo.reportUrl = CrashInfo.reportUrl.replace(":" + HttpStandIn.DEFAULT_PORT + "/", ":" + port + "/");
    }

    @After
    public void stop() {
        http.stop();
        CrashInfo.reportUrl = setting;
        // Removes this test's handler chain so the next test installs its own from scratch.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** A new process: the report list is read afresh. */
    static boolean startAgain(Context context) throws Exception {
        // CrashReporter keeps its list of report files in a static field. Clearing it makes the
        // next call list the files directory again, as a new process would.
        Field cached = CrashReporter.class.getDeclaredField("stackTraceFiles");
        cached.setAccessible(true);
        cached.set(null, null);
        boolean pending = CrashReporter.sendPendingReports(context);
        // Polls up to 100 x 20 ms = 2 s for a CrashHandler to become the default handler, since it
        // need not be installed by the time sendPendingReports returns.
        for (int i = 0; i < 100 && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler); i++) {
            Thread.sleep(20);
        }
        return pending;
    }

    @Test
    public void aCrashIsKeptPostedAndPassedOnAndTheNextStartClearsTheReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Installed before startAgain so the CrashHandler installed there passes crashes on to it,
        // and passedOn records that.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                passedOn = e;
            }
        });
        assertFalse("nothing pending at the first start", startAgain(app));

        IllegalStateException crash = new IllegalStateException("boom");
        // The installed handler is called directly on the test thread rather than by throwing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame("the earlier handler still gets the crash", crash, passedOn);
        String[] kept = app.getFilesDir().list(new StackTraceFilter());
        assertEquals(1, kept.length);
        assertTrue(kept[0], kept[0].startsWith("G037.08.47-"));
        assertEquals(1, http.crashReports().size());
        Map<String, String> report = http.crashReports().get(0);
        assertEquals("the version 关于 shows", "G037.08.47", report.get("APP_VERSION"));
        assertEquals("IllegalStateException", report.get("EXCEPTION_TYPE"));
        assertTrue(report.get("EXCEPTION_INFO").contains("java.lang.IllegalStateException: boom"));
        assertEquals(CrashInfo.androidVersion, report.get("ANDROID_VERSION"));

        assertTrue("the next start finds the report", startAgain(app));
        // The report file is deleted after startAgain has returned, so the test polls up to 2 s
        // for it to go.
        for (int i = 0; i < 100 && app.getFilesDir().list(new StackTraceFilter()).length > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("and deletes it", 0, app.getFilesDir().list(new StackTraceFilter()).length);
    }

    @Test
    public void aReportThatCannotBePostedIsStillKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server is stopped before the crash, so posting the report fails.
        http.stop();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                passedOn = e;
            }
        });
        startAgain(app);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException());
        assertTrue(passedOn instanceof NullPointerException);
        assertEquals(1, app.getFilesDir().list(new StackTraceFilter()).length);
    }
}
