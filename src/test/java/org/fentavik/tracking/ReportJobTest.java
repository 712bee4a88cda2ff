/*
 * Robolectric test for ReportingManager.sendReport's dedup: a report counts as sent only after the
 * server accepts it, and after that the same data and type are not sent again. The test first
 * sends to a stopped server, then points ReportServerUrl at a live TrackerReportServer. It waits
 * for the sent_hashes entry in the reporting preferences, which appears once a send has succeeded.
 */
package org.fentavik.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.fentavik.AdsTestSupport;
import org.fentavik.SmartManager;
import org.fentavik.rest.reporting.ReportingManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.TrackerReportServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportJobTest {
    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
    }

    @Test
    public void sendsEachReportOnceAndRetriesAfterFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackerReportServer down = TrackerReportServer.start(0);
        down.stop();
        SmartManager.ReportServerUrl = down.baseUrl();
        ReportingManager.sendReport(app, "crash: a", 1);
        // The failed send runs in the background; 500 ms lets it end before the URL changes.
        Thread.sleep(500);

        TrackerReportServer server = TrackerReportServer.start(0);
        try {
            SmartManager.ReportServerUrl = server.baseUrl();
            // Not saved as sent while the server was down, so it goes out now; the second time it is skipped.
            ReportingManager.sendReport(app, "crash: a", 1);
            AdsTestSupport.await(() -> app.getSharedPreferences("reporting", 0).contains("sent_hashes"));
            ReportingManager.sendReport(app, "crash: a", 1);
            ReportingManager.sendReport(app, "crash: b", 0);
            AdsTestSupport.await(() -> server.reports().size() == 2);
            // After both reports arrive, a further 200 ms shows that no third one follows.
            Thread.sleep(200);
            assertEquals(2, server.reports().size());

            // Reports arrive in send order, so the first is crash: a with type 1 as given.
            JsonObject first = JsonParser.parseString(server.reports().get(0)).getAsJsonObject();
            assertEquals("crash: a", first.get("data").getAsString());
            assertEquals(1, first.get("type").getAsInt());
            assertEquals("00000000-0000-0000-0000-000000000000", first.get("userID").getAsString());
            assertEquals("API level 35", first.get("os").getAsString());
        } finally {
            server.stop();
        }
    }
}
