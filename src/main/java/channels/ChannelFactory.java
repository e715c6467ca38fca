package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds the notification channels that NotificationClock posts to.
 */
public final class ChannelFactory {

    /** Nothing has to be prepared before the channels are built; callers call it first. */
    public static void init() {
    }

    public static NotificationChannel digital(String name) {
        // Both channels use low importance, so they post without sound. Their ids must match the
        // ids NotificationClock posts to.
        return new NotificationChannel("Digital Clock", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel analog(String name) {
        return new NotificationChannel("Analog Clock", name, NotificationManager.IMPORTANCE_LOW);
    }
}
