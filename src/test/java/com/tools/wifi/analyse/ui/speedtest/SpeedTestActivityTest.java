/*
 * Robolectric tests for the speed test flow, run against a local com.sun HttpServer. GET serves
 * 256 KiB and POST counts uploaded bytes. A full run must save a SpeedTestDao record and open
 * SpeedTestResultActivity with ping, download and upload extras. A refused connection, or no Wi-Fi
 * followed by a connectivity broadcast, must open NoConnectionActivity. setWifi fakes the Wi-Fi
 * network state, and awaitNextActivity polls the main looper in real time until the screen
 * finishes.
 */
package com.tools.wifi.analyse.ui.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.sun.net.httpserver.HttpServer;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.db.SpeedTestDao;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    /**
     * All started activities are read from the application's shadow, which records starts made by
     * any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        // stop(0) closes the server at once. server is null in tests that never start one.
        if (server != null) server.stop(0);
    }

    private void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, Wi-Fi type, subtype 0, availability true and the
        // coarse state, so both state getters agree.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // When disconnected there is no active network, which is the case the activity treats as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
    }

    /** Runs the main looper until the test screen has moved on. */
    private Intent awaitNextActivity(SpeedTestActivity activity) throws InterruptedException {
        // Network work runs on other threads and posts back to the main looper, so the loop sleeps
        // in real time and idles between checks. It stops after 15 s even if the screen never
        // finishes.
        long end = System.currentTimeMillis() + 15000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null if nothing was started before the timeout, which makes the callers'
        // assertions fail.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void testAgainstLocalServerSavesRecordAndOpensResult() throws Exception {
        AtomicLong uploaded = new AtomicLong();
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) uploaded.addAndGet(n);
                }
                // A length of -1 sends a 200 with no body.
                exchange.sendResponseHeaders(200, -1);
            } else {
                // GET declares the fixed length 256 * 1024 and then writes that many zero bytes.
                exchange.sendResponseHeaders(200, 256 * 1024);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[256 * 1024]);
                }
            }
            // Closing the exchange ends the request so the client's read or write completes.
            exchange.close();
        });
        server.start();
        // speedTestUrl is static, so it stays set for later tests in the same run.
        MyApplication.speedTestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
        setWifi(true);

        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class,
                new Intent(app, SpeedTestActivity.class).putExtra("wifiname", "home")).setup().get();
        Intent result = awaitNextActivity(activity);

        assertEquals(SpeedTestResultActivity.class.getName(), result.getComponent().getClassName());
        long ping = result.getLongExtra("pingDelay", -1);
        String download = result.getStringExtra("download");
        String upload = result.getStringExtra("upload");
        assertTrue(ping >= 0);
        // The extras look like "12.34KB" or "1.20MB": digits, exactly two decimals and a unit.
        assertTrue(download, download.matches("\\d+\\.\\d\\d(KB|MB)"));
        assertTrue(upload, upload.matches("\\d+\\.\\d\\d(KB|MB)"));
        // The upload phase must send exactly 1 MiB.
        assertEquals(1024 * 1024, uploaded.get());
        // The download updates revealed the KB/s unit; the upload updates show only a figure beside it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_unit).getVisibility());
        String shown = ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString();
        // The last upload update shows only the number with two decimals, next to the unit label
        // the download revealed.
        assertTrue(shown, shown.matches("\\d+\\.\\d\\d"));

        List<SpeedTest> saved = new SpeedTestDao().findAll();
        // Exactly one record is saved, named after the "wifiname" extra.
        assertEquals(1, saved.size());
        assertEquals("home", saved.get(0).getName());
        // The record holds ping with "ms" appended and both speeds with "/s" appended.
        assertEquals(ping + "ms", saved.get(0).getPing());
        assertEquals(download + "/s", saved.get(0).getDownload());
        assertEquals(upload + "/s", saved.get(0).getUpload());
    }

    @Test
    public void refusedServerOrNoWifiOpensNoConnection() throws Exception {
        int port;
        // The socket is bound and then closed, so the port is free with nothing listening and
        // connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        MyApplication.speedTestUrl = "http://127.0.0.1:" + port + "/file";
        setWifi(true);
        SpeedTestActivity refused = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        Intent next = awaitNextActivity(refused);
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        // NoConnectionActivity is told which screen sent the user through the "from" extra.
        assertEquals("speed_test", next.getStringExtra("from"));

        // Without Wi-Fi the test does not start; the menu opens the history and the connectivity
        // broadcast sends the user on.
        setWifi(false);
        SpeedTestActivity offline = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) offline.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.speed_test, 0);
        // The menu item with id speed_test opens HistoryActivity even while offline.
        assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The connectivity broadcast makes the offline screen check again, find no Wi-Fi and move
        // on to NoConnectionActivity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        next = awaitNextActivity(offline);
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speed_test", next.getStringExtra("from"));
    }

    @Test
    public void resultShowsFiguresAndBackPassesExitGate() {
        Intent intent = new Intent(app, SpeedTestResultActivity.class)
                .putExtra("pingDelay", 35L).putExtra("download", "1.20MB").putExtra("upload", "512.00KB");
        SpeedTestResultActivity activity = Robolectric.buildActivity(SpeedTestResultActivity.class, intent).setup().get();

        // The header prefixes "Speed " and adds "/s" to the download extra, giving "Speed
        // 1.20MB/s".
        assertEquals("Speed 1.20MB/s", ((TextView) activity.findViewById(R.id.tv_head_speed)).getText().toString());
        assertEquals("35ms", ((TextView) activity.findViewById(R.id.tv_ping_delay)).getText().toString());
        assertEquals("1.20MB/s", ((TextView) activity.findViewById(R.id.tv_download_num)).getText().toString());
        assertEquals("512.00KB/s", ((TextView) activity.findViewById(R.id.tv_upload_num)).getText().toString());

        // On the result screen a single back press finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
