/*
 * Shows an ongoing notification with a custom layout of title, singer text, a downloaded image and
 * play, previous, next and close buttons, and reports each button press to JavaScript through one
 * kept-alive callback. showView must run first, because it sets the context, manager, builder and
 * views that play, pause, hideView and setPlayStatus use. Each button sends a broadcast to one
 * receiver registered for four actions. That receiver and setPlayStatus share the status field,
 * and every change reposts notification id 1 so the same entry is updated in place.
 */
package com.example.audio_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Audio extends WXSDKEngine.DestroyableModule{

    /**
     * These fields are assigned only in showView, so calling play, pause or hideView first leaves
     * them null.
     */
    private Context mContext;
    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;
    private RemoteViews mRemoteViews;
    private BroadcastReceiver receiver = null;
    /** True while receiver is registered, so that it is unregistered only once. */
    private boolean registered = false;
    /**
     * 1 means playing and 0 means paused; setPlayStatus sets it, and the receiver reads it to
     * choose which state a play tap switches to.
     */
    private int status = 0;
    /**
     * Written by the background download, so it can still hold an image decoded by an earlier
     * setImage call.
     */
    private Bitmap bitmap = null;
    @JSMethod(uiThread = true)
    public void showView(JSONObject obj, final JSCallback jsCallback) {
        mContext = mWXSDKInstance.getContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(mContext);

        // Channels exist only from Android O; below it the builder needs no channel id, and on O
        // and later a notification without a valid channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "乱七八糟的其他信息", NotificationManager.IMPORTANCE_MIN);
            mNotificationManager.createNotificationChannel(notificationChannel);

            mBuilder.setChannelId("1");
        }

        String title = obj.getString("title");
        String desc = obj.getString("singer");
        String image = obj.getString("image");
        // setImage downloads in the background, so the notification first appears without the
        // image and is posted again once the bitmap arrives.
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.normal_notification);
        setImage(image);
        mRemoteViews.setTextViewText(R.id.title, title);
        mRemoteViews.setTextViewText(R.id.desc, desc);

        mBuilder.setContent(mRemoteViews);
        mBuilder.setSmallIcon(R.mipmap.banner);
        mBuilder.setOngoing(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.banner));
        mBuilder.setAutoCancel(true);

        Intent playIntent = new Intent();
        playIntent.setAction("ONPLAY");
        playIntent.putExtra("name", "iv_play");
        // All four PendingIntents use request code 1, but their actions differ, so the system
        // keeps them as separate intents; FLAG_UPDATE_CURRENT refreshes the extras when showView
        // runs again.
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_play, playPendingIntent);

        Intent nextIntent = new Intent();
        nextIntent.setAction("ONNEXT");
        nextIntent.putExtra("name", "iv_next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);

        Intent preIntent = new Intent();
        preIntent.setAction("ONPRE");
        preIntent.putExtra("name", "iv_pre");
        PendingIntent prePendingIntent = PendingIntent.getBroadcast(mContext, 1, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_pre, prePendingIntent);

        Intent closeIntent = new Intent();
        closeIntent.setAction("ONCLOSE");
        closeIntent.putExtra("name", "iv_close");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(mContext, 1, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent);

        // The receiver is built only once, so it keeps the jsCallback passed to the first showView
        // call even when showView is called again.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Codes sent to JavaScript: 0 previous (or an unknown action), 1 pause, 2
                    // play, 3 next, 4 close.
                    int res = 0;
                    String action = intent.getAction();
                    if ("ONPLAY".equals(action)) {
                        // Example: with status 0, a tap sends 2 and setPlayStatus("PLAY") sets
                        // status to 1, so the next tap sends 1 and switches back to 0.
                        if (status == 0) {
                            res = 2;
                            setPlayStatus("PLAY");
                        } else {
                            res = 1;
                            setPlayStatus("PAUSE");
                        }
                    } else if ("ONPRE".equals(action)) {
                        // previous button reports 0
                    } else if ("ONNEXT".equals(action)) {
                        res = 3;
                    } else if ("ONCLOSE".equals(action)) {
                        res = 4;
                    }

                    Log.i(action, intent.getStringExtra("name"));

                    JSONObject object = new JSONObject();
                    object.put("btn", res);
                    // invokeAndKeepAlive lets the same callback fire on every later button press
                    // instead of only once.
                    jsCallback.invokeAndKeepAlive(object);
                }
            };
        }
        IntentFilter intentPlayFilter = new IntentFilter("ONPLAY");
        IntentFilter intentNextFilter = new IntentFilter("ONNEXT");
        IntentFilter intentPreFilter = new IntentFilter("ONPRE");
        IntentFilter intentCloseFilter = new IntentFilter("ONCLOSE");
        // One receiver takes all four filters, so a single unregisterReceiver call in hideView or
        // destroy removes all of them.
        mContext.registerReceiver(receiver, intentPlayFilter);
        mContext.registerReceiver(receiver, intentNextFilter);
        mContext.registerReceiver(receiver, intentPreFilter);
        mContext.registerReceiver(receiver, intentCloseFilter);
        registered = true;
        // Id 1 is shared with setPlayStatus and the image update, so each notify replaces this
        // entry instead of adding a new one.
        mNotificationManager.notify(1, mBuilder.build());
    }


    @JSMethod(uiThread = true)
    public void play() {
        setPlayStatus("PLAY");
    }

    @JSMethod(uiThread = true)
    public void pause() {
        setPlayStatus("PAUSE");
    }

    @JSMethod(uiThread = true)
    public void hideView() {
        // The flag stops a second unregister, which Android rejects with IllegalArgumentException
        // when the receiver is not registered.
        if (registered) {
            mContext.unregisterReceiver(receiver);
            registered = false;
        }
        // cancelAll removes every notification this app has posted, not only id 1.
        mNotificationManager.cancelAll();
    }

    /**
     * Only "PLAY" and "PAUSE" change the icon and status; any other value still reposts the
     * notification unchanged.
     */
    public void setPlayStatus(String status) {
        if (status == "PLAY") {
            this.status = 1;
            mRemoteViews.setImageViewResource(R.id.iv_play, R.mipmap.pause);
        } else if (status == "PAUSE") {
            this.status = 0;
            mRemoteViews.setImageViewResource(R.id.iv_play, R.mipmap.play);
        }
        mNotificationManager.notify(1, mBuilder.build());
    }

    public void setImage(String url) {
        // Network access runs in doInBackground off the UI thread; onPostExecute then runs on the
        // UI thread, where the views and notification are updated.
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... strings) {
                try {
                    URL url = new URL(strings[0]);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(6000);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.connect();
                    int code = conn.getResponseCode();
                    // On any response other than 200 nothing is decoded, and the method returns
                    // whatever the bitmap field already holds.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    }
                    conn.disconnect();
                    return bitmap;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A failed download or decode gives null, and the notification keeps its current
                // image.
                if (bitmap != null) {
                    mRemoteViews.setImageViewBitmap(R.id.image, bitmap);
                    mNotificationManager.notify(1, mBuilder.build());
                }
            }
        };
        task.execute(url);
    }

    @Override
    public void destroy() {
        // Only the receiver is released here; the notification stays until hideView cancels it.
        if (registered) {
            mContext.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
