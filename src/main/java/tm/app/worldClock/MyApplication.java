/*
 * Runs process-wide setup when the application starts. On API 26 and later it creates the
 * notification channels and then calls NotificationClock.updateNotifications, so the notifications
 * are posted into channels that already exist. On API 26 and later it also obtains the work
 * scheduler, initializing it with a default configuration if needed, and enqueues a periodic
 * ReviveWidgetsWorker request. It finishes by broadcasting a widget refresh and logging install
 * referrer data. The last two steps also run when the scheduler cannot be obtained, through an
 * early return that repeats them.
 */
package tm.app.worldClock;

import support.WorkRequestSpec;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import executors.BackgroundExecutor;

import java.util.concurrent.TimeUnit;

import channels.ChannelFactory;

import work.ConfigurationBuilder;
import work.ConfigurationProvider;
import work.PeriodicBuilder;
import work.PeriodicRequest;
import work.PeriodicRequestBuilder;
import work.WorkConfiguration;
import work.WorkLogger;

import scheduling.EnqueueRunner;
import scheduling.EnqueueTask;
import scheduling.WorkOperation;
import scheduling.WorkScheduler;

import kotlin.ranges.RangesKt;

import app.analytics.InstallReferrerTracker;

import widgets.WidgetRefresher;

public class MyApplication extends Application implements ConfigurationProvider {

    @Override
    public final void onCreate() {
        super.onCreate();

        try {
            // Forces AsyncTask to load and initialize during application start; any failure is
            // ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // Preloading the class is best-effort
        }

        // Create the necessary notification channels if they don't exist
        // Notification channels exist only from API 26; the analog channel is created only from
        // API 31, which is also when the analog notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            ChannelFactory.init();
            NotificationChannel digitalChannel = ChannelFactory.digital(
                    getString(R.string.notification_channel_digital_clock)
            );
            // Creating a channel that already exists keeps the user's settings for it, so
            // repeating this on every start is harmless.
            notificationManager.createNotificationChannel(digitalChannel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ChannelFactory.init();
                NotificationChannel analogChannel = ChannelFactory.analog(
                        getString(R.string.notification_channel_analog_clock)
                );
                notificationManager.createNotificationChannel(analogChannel);
            }
        }
        // Runs on every API level; updateNotifications checks the versions itself.
        NotificationClock.updateNotifications(getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WorkScheduler workManager;
            try {
                // getInstance throws IllegalStateException when the scheduler has not been
                // initialized, so the catch initializes it and tries once more.
                workManager = WorkScheduler.getInstance(getApplicationContext());
            } catch (IllegalStateException e) {
                WorkConfiguration configuration =
                        new WorkConfiguration(new ConfigurationBuilder());
                WorkScheduler.initialize(
                        getApplicationContext(),
                        configuration);
                try {
                    workManager = WorkScheduler.getInstance(getApplicationContext());
                } catch (IllegalStateException ex) {
                    // If the second attempt also fails, scheduling is skipped, but the widget
                    // refresh and referrer logging still run before returning.
                    WidgetRefresher.refresh(this, "app.worldClock.WIDGET_REFRESH");

                    InstallReferrerTracker.logInstallAndReferrer(R.xml.remote_config_defaults, this, false);
                    return;
                }
            }

            // Enqueue a periodic ReviveWidgetsWorker run every 15 minutes, clamped to the allowed bounds
            TimeUnit unit = TimeUnit.MINUTES;
            PeriodicBuilder builder = new PeriodicRequestBuilder(ReviveWidgetsWorker.class);
            WorkRequestSpec workSpec = builder.workSpec;
            // This requested 15-minute value starts out as both the interval and the flex
            // duration.
            long flexMillis = unit.toMillis(15L);
            String tag = WorkRequestSpec.TAG;
            long minInterval = 900000L;
            // With 15 minutes the value is exactly 900000 ms, so none of these warnings fire and
            // no clamping changes it.
            if (flexMillis < 900000L) {
                WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }
            long intervalMillis;
            if (flexMillis < 900000L) {
                intervalMillis = 900000L;
            } else {
                intervalMillis = flexMillis;
            }
            if (flexMillis < 900000L) {
                flexMillis = 900000L;
            }
            if (intervalMillis < 900000L) {
                WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }
            // Ensures the interval is never below the 900000 ms minimum.
            workSpec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
            if (flexMillis < 300000L) {
                WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
            }
            if (flexMillis > workSpec.intervalDuration) {
                WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
            }
            // Flex is clamped to the range 300000 to intervalDuration, so here flex =
            // min(max(900000, 300000), 900000) = 900000, equal to the interval.
            workSpec.flexDuration = RangesKt.coerceIn(flexMillis, 300000L, workSpec.intervalDuration);
            PeriodicRequest request = (PeriodicRequest) builder.build();
            WorkOperation operation = new WorkOperation();
            EnqueueTask enqueueTask = new EnqueueTask(request, workManager, operation);
            ((BackgroundExecutor) workManager.taskExecutor).serialExecutor.execute(
                    new EnqueueRunner(workManager, operation, enqueueTask, request));
        }

        WidgetRefresher.refresh(this, "app.worldClock.WIDGET_REFRESH");

        InstallReferrerTracker.logInstallAndReferrer(R.xml.remote_config_defaults, this, false);
    }

}
