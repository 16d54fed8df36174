/*
 * Robolectric tests of Audio, the module that shows a song in notification 1. A local HTTP server
 * serves a PNG as the cover picture. show() does the host's part and waits for the picture
 * download. tap() clicks a button on the inflated remote view and returns the "btn" value that the
 * callback received. Each test calls show() first, which sets the audio field used by later steps.
 * payloads collects every callback object across all shows in one test.
 */
package com.example.audio_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Robolectric's application context; the shadow of its NotificationManager records every
     * notification posted, so tests can read them back by id.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    /**
     * Every object the module passed to the callback, in order; it is never cleared, so tap()
     * compares its size before and after a click.
     */
    private final List<Object> payloads = new ArrayList<>();
    private HttpServer server;
    private Audio audio;

    @Before
    public void serveCover() throws Exception {
        // Relative to the working directory, so the tests must run with the module folder as their
        // working directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/banner.png"));
        // Port 0 lets the system pick a free port, which show() reads back through getAddress() to
        // build the picture URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /cover.png is served; any other path gets 404 with a length of -1, meaning no
            // body, which lets show("/missing.png") exercise a failed download.
            boolean found = exchange.getRequestURI().getPath().equals("/cover.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Does the host's part: a module on a page of this app, shown with the given picture path. */
    private View show(String imagePath) throws InterruptedException {
        // A fresh module on each call; the tests always read notification id 1, so a later show()
        // in the same test is checked through that same id.
        audio = new Audio();
        // Set by hand before showView, as the host would before calling any module method.
        audio.mWXSDKInstance = new WXSDKInstance(context);
        JSONObject song = new JSONObject();
        song.put("title", "Blue Train");
        song.put("singer", "Coltrane");
        song.put("image", "http://127.0.0.1:" + server.getAddress().getPort() + imagePath);
        audio.showView(song, payloads::add);
        // The download runs on AsyncTask's serial executor: once a later task runs there, it has
        // posted its result to the main looper.
        CountDownLatch downloaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        // The wait is capped at 10 seconds and its result is ignored, so a hung download shows up
        // later at the assertions rather than here.
        downloaded.await(10, TimeUnit.SECONDS);
        // Runs the result that the download posted to the main looper, so the notification is
        // updated before shown() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private View shown() {
        // Each call builds a new view tree from the notification currently posted as id 1, so
        // icons reflect the latest update.
        return shadowOf(manager).getNotification(1).contentView.apply(context, new FrameLayout(context));
    }

    private int playIcon() {
        ImageView play = shown().findViewById(R.id.iv_play);
        // The resource id the drawable was made from, which the tests compare with R.mipmap.play
        // and R.mipmap.pause.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private Object tap(View layout, int button) {
        // Only a payload added by this click is read: the first new entry's "btn" field, or null
        // when the click reached no callback. This assumes every payload is a JSONObject.
        int before = payloads.size();
        layout.findViewById(button).performClick();
        // Runs whatever the click posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return payloads.size() > before ? ((JSONObject) payloads.get(before)).get("btn") : null;
    }

    @Test
    public void showViewShowsTitleSingerAndOnlyAPictureThatDownloads() throws Exception {
        View layout = show("/cover.png");
        assertEquals("Blue Train", ((TextView) layout.findViewById(R.id.title)).getText().toString());
        assertEquals("Coltrane", ((TextView) layout.findViewById(R.id.desc)).getText().toString());
        assertNotNull(((ImageView) layout.findViewById(R.id.image)).getDrawable());
        assertEquals("1", shadowOf(manager).getNotification(1).getChannelId());

        // The server answers this path with 404, so the image view must stay without a drawable.
        assertNull(((ImageView) show("/missing.png").findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void tapsReachTheSameCallbackAndPlayToggles() throws Exception {
        View layout = show("/cover.png");
        // From a fresh show the first play tap sends 2 and sets the pause icon; the second sends 1
        // and restores the play icon, so the two values alternate.
        assertEquals(2, tap(layout, R.id.iv_play));
        assertEquals(R.mipmap.pause, playIcon());
        assertEquals(1, tap(layout, R.id.iv_play));
        assertEquals(R.mipmap.play, playIcon());
        assertEquals(0, tap(layout, R.id.iv_pre));
        assertEquals(3, tap(layout, R.id.iv_next));
        assertEquals(4, tap(layout, R.id.iv_close));
        // 5 = two play taps plus one payload each for previous, next and close.
        assertEquals(5, payloads.size());
    }

    @Test
    public void playAndPauseSetIconAndTheStateThatTheNextTapTogglesFrom() throws Exception {
        View layout = show("/cover.png");
        // After play() the next tap sends 1, just as after one play tap. After play() then
        // pause(), it sends 2 again, so these calls set the state that the tap toggles from.
        audio.play();
        assertEquals(R.mipmap.pause, playIcon());
        assertEquals(1, tap(layout, R.id.iv_play));
        audio.play();
        audio.pause();
        assertEquals(R.mipmap.play, playIcon());
        assertEquals(2, tap(layout, R.id.iv_play));
    }

    @Test
    public void hideViewAndDestroyStopTheTaps() throws Exception {
        View layout = show("/cover.png");
        audio.hideView();
        // Once hidden, notification 1 is gone, and a click on the old layout adds no payload.
        assertNull(shadowOf(manager).getNotification(1));
        assertNull(tap(layout, R.id.iv_play));
        // Hiding twice, and the host destroying the module when its page closes, shown or not.
        audio.hideView();
        audio.destroy();
        // destroy on a module that was never shown must not throw.
        new Audio().destroy();

        layout = show("/cover.png");
        // destroy alone, without hideView, must also stop taps from reaching the callback; calling
        // hideView afterwards must not throw.
        audio.destroy();
        assertNull(tap(layout, R.id.iv_next));
        audio.hideView();
    }
}
