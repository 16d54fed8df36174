/*
 * Drives the Audio module and both WeChat callback activities under Robolectric and prints what
 * happens instead of asserting, so the output is read by hand. audio() fills a song from system
 * properties and waits for the picture as AudioTest does. It then taps every button, calls play,
 * pause and hideView, and prints each result. weChat() opens each callback activity by explicit
 * component. For each one it prints whether it resolves, its WX-tagged log lines, whether it
 * finished and, for the pay activity, the result code.
 */
package com.melvonia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.audio_notification.Audio;
import com.example.audio_notification.R;
import com.melvonia.app.wxapi.WXEntryActivity;
import com.melvonia.app.wxapi.WXPayEntryActivity;
import com.taobao.weex.WXSDKInstance;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays the hosts of the app's native parts, printing one line a step (see README). */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    private View shown() {
        return shadowOf(manager).getNotification(1).contentView.apply(context, new FrameLayout(context));
    }

    private String playIcon() {
        ImageView play = shown().findViewById(R.id.iv_play);
        // Only two icons are told apart: any drawable not made from R.mipmap.pause prints as play.
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.pause ? "pause" : "play";
    }

    private void idle() {
        // Runs everything posted to the main looper, so clicks and download results land before
        // the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Weex host's part: -Dtitle, -Dsinger and -Dimage (a picture URL) fill the notification. */
    @Test
    public void audio() throws InterruptedException {
        Audio audio = new Audio();
        audio.mWXSDKInstance = new WXSDKInstance(context);
        JSONObject song = new JSONObject();
        for (String field : new String[] {"title", "singer", "image"}) {
            // An unset -D flag gives null, and that null goes into the song unchanged.
            song.put(field, System.getProperty(field));
        }
        // Each callback value is printed as it arrives, so "callback" lines interleave with the
        // "tap" lines below.
        audio.showView(song, data -> System.out.println("callback: " + data));
        CountDownLatch downloaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        // The same wait as in AudioTest: a marker queued behind the download on the serial
        // executor. It is capped at 30 seconds, a timeout is not reported, and the picture line
        // then prints false.
        downloaded.await(30, TimeUnit.SECONDS);
        idle();

        // Built once, so all the taps below go to this tree; playIcon() builds its own from the
        // current notification.
        View layout = shown();
        System.out.println("title: " + ((TextView) layout.findViewById(R.id.title)).getText());
        System.out.println("singer: " + ((TextView) layout.findViewById(R.id.desc)).getText());
        System.out.println("picture arrived: " + (((ImageView) layout.findViewById(R.id.image)).getDrawable() != null));
        System.out.println("play icon: " + playIcon());
        // names and buttons are parallel arrays. Play is tapped twice, so per AudioTest the icon
        // ends where it began.
        String[] names = {"play", "play", "previous", "next", "close"};
        int[] buttons = {R.id.iv_play, R.id.iv_play, R.id.iv_pre, R.id.iv_next, R.id.iv_close};
        for (int i = 0; i < buttons.length; i++) {
            System.out.println("tap " + names[i]);
            layout.findViewById(buttons[i]).performClick();
            idle();
        }
        System.out.println("play icon: " + playIcon());
        audio.play();
        System.out.println("play(): play icon " + playIcon());
        audio.pause();
        System.out.println("pause(): play icon " + playIcon());
        audio.hideView();
        // size() counts the notifications the shadow still holds after hideView.
        System.out.println("hideView(): notifications left " + shadowOf(manager).size());
    }

    /** WeChat's part: opens each callback activity by its name, with a result in the extras. */
    @Test
    public void weChat() {
        // A raw Class array, assigned element by element to Class<? extends Activity>.
        for (Class<? extends Activity> type : new Class[] {WXEntryActivity.class, WXPayEntryActivity.class}) {
            // An explicit component, as WeChat opens it, with errCode 0 and a state as the extras
            // the callback receives.
            Intent intent = new Intent().setComponent(new ComponentName(context, type))
                    .putExtra("errCode", 0).putExtra("state", "example");
            String name = type.getSimpleName();
            // resolveActivity returns null when the manifest declares no such activity.
            System.out.println(name + " resolves: " + (context.getPackageManager().resolveActivity(intent, 0) != null));
            // setup() runs create through resume and visible, so onCreate has already logged and
            // called finish by the time it returns.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Both callback base classes log under tags that start with WX.
                if (item.tag.startsWith("WX")) {
                    System.out.println(name + " logged: " + item.msg);
                }
            }
            // Clearing the log keeps one activity's lines from being printed again with the next
            // one.
            ShadowLog.clear();
            System.out.println(name + " finished: " + activity.isFinishing());
            if (activity instanceof WXPayEntryActivity) {
                System.out.println(name + " payment: "
                        + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "paid" : "unpaid"));
            }
        }
    }
}
