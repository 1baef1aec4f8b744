/*
 * Posts one tray notification that opens a caller-supplied Intent, and can clear the tray.
 * showNotificationMessage forwards to showNotification, which wraps the intent in a PendingIntent
 * and hands a fresh builder to showSmallNotification. showSmallNotification builds the
 * notification and posts it under a fixed id. The posting path gets its context from mContext,
 * while clearNotifications uses appcontroller's instance instead. getBitmapFromURL separately
 * downloads an image over HTTP and decodes it into a Bitmap.
 */
package fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import appcontrollers.appcontroller;

import com.wiwo.hischool.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationUtils {

    private static String TAG = NotificationUtils.class.getSimpleName();
    private Context mContext;
    public NotificationUtils() {
    }

    /**
     * Use this constructor before posting. The no-argument one leaves mContext null, and
     * showNotification dereferences it.
     */
    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }
    public void showNotificationMessage(final String title, final String message,
                                        final String imageUrl, final Intent intent) {
        Log.e("arrived","stage_0.1");

        showNotification(title, message, imageUrl, intent);
    }
    public void showNotification(final String title, final String message, final String imageUrl, Intent intent) {
        Log.e("arrived","stage_1");
        // setFlags replaces any flags the caller already set on the intent. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target activity rather than stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier matching PendingIntent.
        // Extras do not count toward that match, so tapping an older entry cannot deliver stale
        // extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mContext);
        showSmallNotification(mBuilder, R.mipmap.app_notice, title, message,
                resultPendingIntent);
    }

    private void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent) {
        Log.e("arrived","stage_2");
        Notification notification = mBuilder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setContentText(message)
                .build();
        Log.e("arrived","stage_3");
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 1, so each new notification replaces the previous one instead of
        // adding another entry.
        notificationManager.notify(1, notification);
        Log.e("arrived","stage_4");
    }
    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so callers get
            // null both in that case and on IOException.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Clears notification tray messages
    public void clearNotifications() {
        // The application instance is used instead of mContext, so this also works on an object
        // built with the no-argument constructor.
        NotificationManager notificationManager = (NotificationManager) appcontroller.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not just id 1.
        notificationManager.cancelAll();
    }


}
