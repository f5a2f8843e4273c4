/*
 * Turns each incoming FCM data message into a system notification. onMessageReceived reads the
 * title, message and background_image_url from the data payload. It then starts a new thread that
 * calls sendNotification, because that method may download a bitmap. sendNotification builds a
 * notification that opens SplashActivity, adds a big-picture style when a URL is present, picks
 * the small icon by API level, and posts it under the fixed id 0, so each new notification
 * replaces the previous one.
 */
package com.valtevik.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valtevik.R;
import com.valtevik.activity.SplashActivity;
import com.valtevik.utils.Utils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService{


    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Any exception while reading the payload or starting the thread is caught and ignored, so
        // that message produces no notification.
        try {
            Map<String, String> data = remoteMessage.getData();
            final String title, backgroundImgUrl;
            final String msg;
            // A key missing from the payload yields null, and that null is passed on to the
            // builder as the title, text or image URL.
            title = data.get("title");
            msg = data.get("message");
            backgroundImgUrl = data.get("background_image_url");

            // the big picture is downloaded, so build the notification off the calling thread
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    sendNotification(title, msg,backgroundImgUrl);

                }
            });
            thread.start();
        } catch (Exception exe) {
        }
    }


    private void sendNotification(String title,String msg,String backgroundImageUrl) {
        Intent intent = new Intent(this, SplashActivity.class);
        // With CLEAR_TOP, if SplashActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);


        // A null or empty URL skips the download and gives a plain notification.
        if (backgroundImageUrl != null && !backgroundImageUrl.isEmpty()) {
            // Constructing the style with the builder attaches it to that builder, so the picture,
            // big title and summary appear without a separate setStyle call.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
            bigPictureStyle.bigPicture(Utils.getBitmapFromURL(backgroundImageUrl)).setBigContentTitle(title).setSummaryText(msg);

        }
        notificationBuilder = notificationBuilder.setContentTitle(title).setContentText(msg).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);
        // From Lollipop on, the small icon uses the transparent asset plus an accent colour;
        // earlier versions use the gray icon instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int color = 0x6599B1;
            notificationBuilder.setColor(color);
            notificationBuilder.setSmallIcon(R.mipmap.app_icon_transparent);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.app_icon_gray);
        }
        notificationBuilder.setLargeIcon(Utils.getBitmapFromDrawable(this, R.mipmap.app_icon));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }


}
