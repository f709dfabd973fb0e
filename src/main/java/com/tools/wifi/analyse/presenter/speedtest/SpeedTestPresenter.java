/*
 * Runs one test on an io thread as a sequence: ping, then download, then upload. Each phase turns
 * its progress into Runnables sent through the ObservableEmitter. The stream observes on a
 * scheduler built from mainHandler.post, so every Runnable runs on the main thread, where it sets
 * testState and calls the view. As a result, testState is written only on the main thread.
 * Disposing the subscription makes the transfer loops stop at their next isDisposed check. An
 * IOException in any phase ends the whole test with RESULT_FAILED.
 */
package com.tools.wifi.analyse.presenter.speedtest;

import android.os.Handler;
import android.os.Looper;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

/**
 * Measures the ping delay (TCP connect time) and the download and upload speed against
 * MyApplication.speedTestUrl on a background thread; the view hears of it on the main thread.
 */
public class SpeedTestPresenter extends BasePresenter<SpeedTestContract.SpeedTestView> {
    /**
     * These codes are passed as the first argument of onTestResult.
     */
    public static final int RESULT_OK = 100;
    public static final int RESULT_FAILED = -1;

    /**
     * These are the phases returned by getTestState. IDLE is set again after a failure, and DONE
     * after a success.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PING = 1;
    public static final int STATE_DOWNLOAD = 2;
    public static final int STATE_UPLOAD = 3;
    public static final int STATE_DONE = 4;

    /**
     * This limit is in milliseconds. It is used for the socket connect in ping and for both the
     * connect and read timeouts of the HTTP phases.
     */
    private static final int TIMEOUT = 10000;
    // The download stops at the end of the body, or at whichever of these comes first.
    private static final long DOWNLOAD_MAX_BYTES = 16L * 1024 * 1024;
    /**
     * This is 8000 ms expressed in nanoseconds, 8,000,000,000, because it is compared against
     * System.nanoTime differences.
     */
    private static final long DOWNLOAD_MAX_NANOS = 8000L * 1000000;
    /**
     * This is 1 MiB, written as exactly 128 chunks of the 8192-byte buffer, so the upload loop
     * ends on exactly UPLOAD_BYTES.
     */
    private static final int UPLOAD_BYTES = 1024 * 1024;
    /**
     * At 200 ms, a phase sends progress to the view at most five times a second.
     */
    private static final long UPDATE_NANOS = 200L * 1000000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the main thread together with each update, so the view reads the state of that update.
     */
    private int testState = STATE_IDLE;

    public int getTestState() {
        return testState;
    }

    /**
     * A new start drops a test still running.
     */
    public void startTest() {
        // The earlier subscription is dropped before the new one is added, so two tests never post
        // to the view at once.
        disposeAll();
        // The address is read once at start, so a later change to the field does not affect a
        // running test.
        final String url = MyApplication.speedTestUrl;
        // Observable.create calls runTest when subscribed. Schedulers.from wraps the handler's
        // post as an Executor.
        addDisposable(Observable.<Runnable>create(emitter -> runTest(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(Runnable::run));
    }

    private void runTest(String address, ObservableEmitter<Runnable> emitter) {
        try {
            URL url = new URL(address);
            // The PING state is posted before the connect, so the view can show the ping phase
            // while the socket waits.
            emitter.onNext(() -> testState = STATE_PING);
            long delay = ping(url);
            String download = download(url, emitter);
            // Upload starts only after download has returned, so the two phases never share the
            // link.
            String upload = upload(url, emitter);
            emitter.onNext(() -> {
                testState = STATE_DONE;
                view.onTestResult(RESULT_OK, delay, download, upload);
            });
        } catch (IOException e) {
            emitter.onNext(() -> {
                testState = STATE_IDLE;
                view.onTestResult(RESULT_FAILED, -1, null, null);
            });
        }
        // No more Runnables follow this call. The create emitter ignores onNext after disposal.
        emitter.onComplete();
    }

    /**
     * Milliseconds to open a TCP connection to the server.
     */
    private long ping(URL url) throws IOException {
        // An address without an explicit port uses the scheme's default, for example 443 for https
        // or 80 for http.
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT);
        }
        // Nanoseconds are converted to milliseconds by integer division, so 45,300,000 ns gives
        // 45.
        return (System.nanoTime() - start) / 1000000;
    }

    private String download(URL url, ObservableEmitter<Runnable> emitter) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        byte[] buffer = new byte[8192];
        long bytes = 0;
        long start = System.nanoTime();
        long lastUpdate = start;
        try (InputStream in = connection.getInputStream()) {
            int read;
            // The conditions are checked in this order so the blocking read comes last, after
            // disposal and both limits have been tested.
            while (!emitter.isDisposed() && bytes < DOWNLOAD_MAX_BYTES
                    && System.nanoTime() - start < DOWNLOAD_MAX_NANOS && (read = in.read(buffer)) != -1) {
                bytes += read;
                // lastUpdate carries the time of the last progress report. update returns it
                // unchanged until 200 ms have passed.
                lastUpdate = update(emitter, STATE_DOWNLOAD, bytes, start, lastUpdate);
            }
        } finally {
            connection.disconnect();
        }
        // The final report divides all bytes read by the whole elapsed time, and its text is what
        // onTestResult receives.
        return report(emitter, STATE_DOWNLOAD, bytes, start);
    }

    /**
     * Posts UPLOAD_BYTES to the server; the time runs until its answer, so it covers the server
     * reading the body.
     */
    private String upload(URL url, ObservableEmitter<Runnable> emitter) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The body is streamed with a Content-Length of UPLOAD_BYTES instead of being buffered in
        // memory first.
        connection.setFixedLengthStreamingMode(UPLOAD_BYTES);
        byte[] buffer = new byte[8192];
        long bytes = 0;
        long start = System.nanoTime();
        long lastUpdate = start;
        try {
            try (OutputStream out = connection.getOutputStream()) {
                while (!emitter.isDisposed() && bytes < UPLOAD_BYTES) {
                    out.write(buffer);
                    bytes += buffer.length;
                    lastUpdate = update(emitter, STATE_UPLOAD, bytes, start, lastUpdate);
                }
            }
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
        return report(emitter, STATE_UPLOAD, bytes, start);
    }

    private long update(ObservableEmitter<Runnable> emitter, int state, long bytes, long start, long lastUpdate) {
        long now = System.nanoTime();
        // For example, calls at 50 ms and 150 ms after start return the start time unchanged. A
        // call at 210 ms reports and returns the 210 ms time.
        if (now - lastUpdate < UPDATE_NANOS) {
            return lastUpdate;
        }
        report(emitter, state, bytes, start);
        return now;
    }

    /**
     * Sends the speed so far to the view and returns it as text.
     */
    private String report(ObservableEmitter<Runnable> emitter, int state, long bytes, long start) {
        // Elapsed time is floored at 1 ns so the division never has a zero divisor. For example,
        // 2,097,152 bytes in 2 s gives 1,048,576 B/s.
        double bytesPerSecond = bytes * 1e9 / Math.max(1, System.nanoTime() - start);
        // At that rate the number sent is "1024.00" KB/s, while the returned text from formatSpeed
        // is "1.00MB".
        String number = String.format(Locale.US, "%.2f", bytesPerSecond / 1024);
        String text = formatSpeed(bytesPerSecond);
        emitter.onNext(() -> {
            // The state is captured per report, so the Runnable sets the phase that produced it
            // even if it runs after the next phase has begun.
            testState = state;
            // The view shows the first in the download phase and the second in the upload phase,
            // both beside its KB/s label
            view.onSpeedUpdate(number, number);
        });
        return text;
    }

    private static String formatSpeed(double bytesPerSecond) {
        // The switch happens at 1 MiB per second: 1,048,575 B/s shows as "1024.00KB", and
        // 1,048,576 B/s as "1.00MB".
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytesPerSecond / (1024 * 1024));
        }
        return String.format(Locale.US, "%.2fKB", bytesPerSecond / 1024);
    }
}
