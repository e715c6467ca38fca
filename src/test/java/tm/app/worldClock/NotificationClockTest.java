/*
 * Robolectric tests that turn the notification clocks on and off through the settings screen,
 * through NotificationClock.updateNotifications and through a broadcast, then check what the
 * shadow notification manager holds. Clocks go into ClockStore and switches into the shared
 * preferences before each action, because the notifications are built from both when they are
 * posted. Each posted notification's RemoteViews are inflated into a real view tree, so the tests
 * can read its labels, zones, formats and visibility. Digital clocks post under id 2001 on the
 * "Digital Clock" channel, analog clocks under 2002 on "Analog Clock", and the permission request
 * uses code 1001.
 */
package tm.app.worldClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import app.clock.ui.ClockConfig;
import com.google.android.gms.internal.measurement.ClockStore;
import common.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** Digital (2001) and analog (2002) notification clocks, their channels and the permission. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    /**
     * Shadow of manager. getNotification(id) returns null when nothing is posted under that id,
     * and the turn-off assertions rely on that.
     */
    private final ShadowNotificationManager nm = shadowOf(manager);

    /**
     * Saves one clock with the given zone, title and offset, then returns clock.id read after
     * saving, so saveClock must set the id on the object it is passed. Each call opens its own
     * store and releases it before returning.
     */
    private int store(String zone, String title, int offset) {
        ClockStore db = new ClockStore(app, 20);
        ClockConfig clock = new ClockConfig(0, zone, title, "", offset, true, 0);
        db.saveClock(clock);
        db.release();
        return clock.id;
    }

    /**
     * Returns a fresh editor each time. Callers chain their puts and commit synchronously, so the
     * next rebuild reads the new value.
     */
    private SharedPreferences.Editor prefs() {
        return PreferencesHelper.getPreferences(app).edit();
    }

    /**
     * Writes a boolean under the resource's key without going through the screen, so nothing is
     * rebuilt until updateNotifications or the broadcast runs.
     */
    private void setPref(int key, boolean on) {
        prefs().putBoolean(app.getString(key), on).commit();
    }

    /** Ticks a settings checkbox the way a tap on its row does. */
    private static void tapSetting(PreferenceActivity activity, int key) {
        // The row is matched by identity to the Preference object. Clicking the row, rather than
        // setting the checkbox, runs the activity's own click handling and its listeners.
        Object pref = activity.findPreference(activity.getString(key));
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(null, i, adapter.getItemId(i));
            }
        }
        // Runs the work posted by the click handlers, such as posting or cancelling the
        // notification, before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    private WorldClockPreferencesActivity openSettings() {
        return Robolectric.buildActivity(WorldClockPreferencesActivity.class).setup().get();
    }

    /** The posted notification's own views, applied as the shade does. */
    private View shown(int id) {
        // Inflates the notification's custom content view under a FrameLayout with the app
        // context. It throws if nothing is posted under id.
        return nm.getNotification(id).contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the activity's last permission request is POST_NOTIFICATIONS with code 1001, and
     * returns it so a test can answer it or later compare it by identity.
     */
    private static PermissionsRequest assertAsked(Activity activity) {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        return asked;
    }

    @Test
    public void digitalSettingShowsEachClockWithItsZone() {
        // Granting the permission first lets the tap post the notification without asking.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        store("Europe/Paris", "Paris", 0);
        store("Asia/Tokyo", "Tokyo", 0);
        WorldClockPreferencesActivity settings = openSettings();
        tapSetting(settings, R.string.pref_display_notification_digital_clocks_key);

        assertEquals("Digital Clock", nm.getNotification(2001).getChannelId());
        View root = shown(2001);
        // Clocks fill the slots in the order they were stored: Paris in slot 00 and Tokyo in slot
        // 01.
        assertEquals("Paris", text(root, R.id.analogTextView00));
        assertEquals("Tokyo", text(root, R.id.analogTextView01));
        TextClock paris = root.findViewById(R.id.digitalTextView00);
        assertEquals("Europe/Paris", paris.getTimeZone());
        assertEquals("Asia/Tokyo", ((TextClock) root.findViewById(R.id.digitalTextView01)).getTimeZone());
        // With no 12-hour setting stored, the 24-hour pattern kk:mm is expected; the offsets test
        // expects h:mm a once that setting is off.
        assertEquals("kk:mm", paris.getFormat24Hour().toString());
        // Only two clocks are stored, so the third slot is hidden rather than shown empty.
        assertEquals(View.GONE, root.findViewById(R.id.analogTextView02).getVisibility());

        // A tap opens the clock list.
        root.findViewById(R.id.notification_layout).performClick();
        // The click fires the layout's pending intent, and the shadow records the activity it
        // starts.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WorldClockActivity.class.getName(), opened.getComponent().getClassName());

        // A second tap turns the setting off, which must cancel 2001.
        tapSetting(settings, R.string.pref_display_notification_digital_clocks_key);
        assertNull(nm.getNotification(2001));
    }

    @Test
    public void analogSettingShowsEachClockWithItsZone() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        store("America/New_York", "New York", 0);
        store("Australia/Sydney", "Sydney", 0);
        WorldClockPreferencesActivity settings = openSettings();
        tapSetting(settings, R.string.pref_display_notification_analog_clocks_key);

        assertEquals("Analog Clock", nm.getNotification(2002).getChannelId());
        View root = shown(2002);
        assertEquals("New York", text(root, R.id.analogTextView00));
        assertEquals("Sydney", text(root, R.id.analogTextView01));
        // In the analog layout the slot-01 AnalogClock and its TextClock both take the second
        // clock's zone.
        assertEquals("Australia/Sydney", ((AnalogClock) root.findViewById(R.id.digitalTextView01)).getTimeZone());
        assertEquals("Australia/Sydney", ((TextClock) root.findViewById(R.id.pinupTextView01)).getTimeZone());
        assertEquals(View.GONE, root.findViewById(R.id.pinupTextView02).getVisibility());

        tapSetting(settings, R.string.pref_display_notification_analog_clocks_key);
        assertNull(nm.getNotification(2002));
    }

    @Test
    public void messagesReplaceTheClocksAndTwelveHourFormatFollowsTheSetting() {
        // Both switches are set directly and rebuilt by an explicit call, with no activity and no
        // permission grant.
        setPref(R.string.pref_display_notification_digital_clocks_key, true);
        setPref(R.string.pref_display_notification_analog_clocks_key, true);
        NotificationClock.updateNotifications(app);
        View digital = shown(2001);
        View analog = shown(2002);
        // With no clocks stored, each notification shows a message row in place of the clocks, and
        // its time view is hidden.
        assertEquals("no clocks defined", text(digital, R.id.list_item_title));
        assertEquals(View.GONE, digital.findViewById(R.id.list_item_time).getVisibility());
        assertEquals("no clocks defined", text(analog, R.id.list_item_title));

        // One clock with its own offset: the manual-offset message instead of the clocks.
        store("Europe/Paris", "Paris", 0);
        // There is no updateNotifications call after these saves, so the test expects saving a
        // clock to rebuild the notifications by itself. A single clock with an offset of 90 is
        // enough to swap both layouts to the message.
        int kolkata = store("Asia/Kolkata", "Kolkata", 90);
        digital = shown(2001);
        assertEquals("not supported with manual offset", text(digital, R.id.list_item_title));
        assertEquals(View.GONE, digital.findViewById(R.id.center).getVisibility());
        assertEquals("not supported with manual offset", text(shown(2002), R.id.list_item_title));

        // The global offset setting alone also gives the message.
        ClockStore.deleteClock(app, kolkata);
        // Once Kolkata is deleted, only Paris with offset 0 remains, so the message now comes from
        // the global offset of "30" alone. The preference holds it as a string.
        prefs().putString(app.getString(R.string.pref_global_offset_minutes_key), "30").commit();
        NotificationClock.updateNotifications(app);
        assertEquals("not supported with manual offset", text(shown(2001), R.id.list_item_title));

        // Without offsets the clocks come back, in the 12-hour format of the settings.
        prefs().putString(app.getString(R.string.pref_global_offset_minutes_key), "0")
                .putBoolean(app.getString(R.string.pref_use_24hour_format_key), false).commit();
        // A global offset of "0" counts as no offset, and the 24-hour setting is now false.
        NotificationClock.updateNotifications(app);
        digital = shown(2001);
        assertEquals("Paris", text(digital, R.id.analogTextView00));
        TextClock paris = digital.findViewById(R.id.digitalTextView00);
        // Both TextClock patterns are set to h:mm a, because TextClock picks its pattern from the
        // system's 24-hour mode; setting both keeps 12-hour time either way.
        assertEquals("h:mm a", paris.getFormat12Hour().toString());
        assertEquals("h:mm a", paris.getFormat24Hour().toString());
    }

    @Test
    public void turningOnWithoutPermissionAsksForItAndTheAnswerRebuilds() {
        // No permission is granted, so turning the setting on must ask for it.
        store("Europe/Paris", "Paris", 0);
        WorldClockPreferencesActivity settings = openSettings();
        tapSetting(settings, R.string.pref_display_notification_digital_clocks_key);
        PermissionsRequest asked = assertAsked(settings);

        // The system drops what is posted without the permission; granting it brings the clock.
        manager.cancelAll();
        // The manager is emptied and the grant is made before the callback. The notification found
        // afterwards must therefore come from the rebuild in onRequestPermissionsResult.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        settings.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(nm.getNotification(2001));

        // Once granted, turning the analog one on asks nothing more.
        tapSetting(settings, R.string.pref_display_notification_analog_clocks_key);
        // The last request is still the same object, which proves that the analog tap made no new
        // request.
        assertSame(asked, shadowOf(settings).getLastRequestedPermission());
        assertNotNull(nm.getNotification(2002));
    }

    @Test
    public void applicationCreatesChannelsAndBroadcastRebuilds() {
        // Robolectric creates the application before the test body runs, so these channels must
        // exist from its startup. Each channel's id is also its visible name.
        assertEquals("Digital Clock", manager.getNotificationChannel("Digital Clock").getName().toString());
        assertEquals("Analog Clock", manager.getNotificationChannel("Analog Clock").getName().toString());

        store("Europe/Paris", "Paris", 0);
        setPref(R.string.pref_display_notification_digital_clocks_key, true);
        // Writing the preference alone posts nothing.
        assertNull(nm.getNotification(2001));
        // An explicit intent to the NotificationClock receiver. The receiver runs on the main
        // looper, so the looper is idled before the notification is read.
        app.sendBroadcast(new Intent(app, NotificationClock.class));
        ShadowLooper.idleMainLooper();
        assertEquals("Paris", text(shown(2001), R.id.analogTextView00));
    }
}
