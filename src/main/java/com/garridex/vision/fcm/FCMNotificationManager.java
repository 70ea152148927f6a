/*
 * Builds and posts the app's push notifications on one channel, either plain or with a picture
 * downloaded from a URL. The constructor registers the channel on Android 8 and later, so it must
 * run before either show method. Each show method wraps the given intent in a PendingIntent and
 * posts under a fixed id. A new notification of one kind therefore replaces the previous one of
 * that kind, while a plain one and a picture one can be shown side by side.
 */
package com.garridex.vision.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.garridex.vision.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FCMNotificationManager {
    /**
     * Channel id shared by the constructor and both builders; creating a channel that already
     * exists leaves its importance unchanged, so the constructor can safely run for every message.
     */
    public static final String CHANNEL_ID = "garridex_vision";
    public Context mCtx;

    public FCMNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(CHANNEL_ID, mCtx.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    //The Big Picture Notification
    public void showBigNotification(String title, String message, String url, Intent intent) {
        try {
            // Request code 234 with FLAG_UPDATE_CURRENT makes a later picture notification reuse
            // this PendingIntent with the new intent's extras; FLAG_IMMUTABLE is set because
            // Android 12 and later require a mutability flag.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, 234, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            // Html.fromHtml strips markup only for the expanded summary; setContentText below
            // receives the message exactly as given.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            // The download blocks the calling thread until it finishes; a failed download gives a
            // null bitmap.
            bigPictureStyle.bigPicture(getBitmapFromURL(url));

            // Android 8+ shows a notification only on a channel; the constructor creates it.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setTicker(title);
            notificationBuilder.setWhen(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setStyle(bigPictureStyle);
            int icon = R.mipmap.ic_launcher;
            notificationBuilder.setSmallIcon(icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher));

            notificationBuilder.setContentText(message);
            Notification notification;
            notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(234, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //The simple Notification
    public void showSmallNotification(String title, String message, Intent intent) {
        try {
            // Uses its own request code, 235, apart from the picture notification's, so the two
            // PendingIntents do not overwrite each other.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, 235, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setTicker(title);
            notificationBuilder.setWhen(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationBuilder.setContentTitle(title);
            int icon = R.mipmap.ic_launcher;
            notificationBuilder.setSmallIcon(icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher));
            notificationBuilder.setContentText(message);
            Notification notification;
            notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(235, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //The method will return Bitmap from an image URL
    private Bitmap getBitmapFromURL(String strURL) {
        // Declared outside the try so the finally block can disconnect it whether the download
        // succeeds or fails.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            // The cast assumes an http or https URL; any other scheme throws a non-IO exception
            // that skips this method's catch and ends in showBigNotification's catch, so no
            // notification is posted.
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode; try-with-resources closes
                // the stream before the finally block disconnects.
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
