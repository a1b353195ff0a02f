/*
 * IntentService that on creation fetches the system NotificationManager and carries a notification
 * id derived from the current time. The channel helper registers a default-importance channel
 * through that manager, so onCreate must have run first.
 */
package com.fendavel.maanavar;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BadgeIntentService extends IntentService {

    private NotificationManager mNotificationManager;
    private static final String NOTIFICATION_CHANNEL = "com.fendavel.tmk.tmkastroproj";
    /**
     * Field initializers run before the constructor body, so createID's value is set first and
     * then reduced by 3 in the constructor.
     */
    private int notificationId = createID();

    public BadgeIntentService() {
        super("BadgeIntentService");
        notificationId -= 3;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    private void setupNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                "com.fendavel.tmk.tmkastroproj",
                "SriHari Maanavar Notification",
                NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(channel);
    }

    public int createID() {
        Date now = new Date();
        // The "ddHHmmss" pattern gives day, hour, minute and second; day 07 at 14:05:09 yields
        // 7140509, and the largest value, 31235959, fits in an int.
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    }

    public static void removeBadgeCount(Context context) {
    }
}
