/*
 * Robolectric tests for the first-start path: the terms dialog of LicenseActivity, the
 * OnboardingActivity pager with its page dots, and two menu entries of the clock list.
 * Remote-config values go straight into the active cache, and analytics events are read back from
 * the measurement object, so tests can steer onboarding and check events without a network. Steps
 * pass state through the shared preferences (pref_license_accepted, the 24-hour key, the
 * notification keys), through ClockStore, and through the shadow activity's record of started
 * activities and permission requests. Each button press and view click is followed by idling the
 * main looper, so posted work finishes before the asserts.
 */
package tm.app.worldClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.clock.ui.ClockConfig;
import app.holder.RemoteConfigHolder;
import com.google.android.gms.internal.measurement.ClockStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import common.PreferencesHelper;
import configstore.ConfigSnapshot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The clock-list class name, compared with the component of each started intent.
     */
    private static final String CLOCKS = WorldClockActivity.class.getName();
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** As a fetched and activated remote-config container would. */
    private void activate(String key, String value) throws Exception {
        // Puts a one-key snapshot, built with Long.MAX_VALUE, into the remote config's active
        // cache. Every test calls this before building an activity, so the value is in place on
        // the activity's first read.
        new RemoteConfigHolder(ctx).remoteConfig.parameterReader.activeCache
                .put(new ConfigSnapshot(new JSONObject().put(key, value), Long.MAX_VALUE));
    }

    private boolean logged(String event) {
        // True if any recorded event has this name; parameters and order are ignored.
        return FirebaseAnalytics.getInstance(ctx).measurement.events.stream().anyMatch(e -> e.name.equals(event));
    }

    private boolean pref(String key) {
        // A missing key reads as false, so "refused" and "never written" look the same;
        // secondStartSkipsTheDialog uses contains for that difference.
        return PreferencesHelper.getPreferences(ctx).getBoolean(key, false);
    }

    private SharedPreferences.Editor prefsEdit() {
        return PreferencesHelper.getPreferences(ctx).edit();
    }

    private static ActivityController<OnboardingActivity> onboarding() {
        return Robolectric.buildActivity(OnboardingActivity.class);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next start in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static int page(Activity a) {
        return ((ViewPager2) a.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks the number of dots, and that only the dot at index current was created from the
     * selected drawable.
     */
    private static void assertDots(OnboardingActivity a, int count, int current) {
        assertEquals(count, a.dotViews.length);
        for (int i = 0; i < count; i++) {
            assertEquals(i == current ? R.drawable.pager_dot_selected : R.drawable.pager_dot_unselected,
                    shadowOf(a.dotViews[i].getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        LicenseActivity a = StartAppTest.launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, and back leaves it showing, so the user has to press one
        // of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        // The terms text is the first child of the custom view. LinkMovementMethod makes its links
        // tappable.
        View terms = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertTrue(((TextView) terms).getMovementMethod() instanceof LinkMovementMethod);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Refusing finishes the activity without starting another one and without storing
        // acceptance.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(pref("pref_license_accepted"));
    }

    @Test
    public void acceptWithOnboardingOffSeeds24HourAndOpensClockList() throws Exception {
        // With onboarding switched off remotely, accepting goes straight to the clock list.
        activate("ux_display_onboarding", "false");
        // The system is set to 12-hour while the stored setting says 24-hour. After accepting, the
        // setting reads false, so acceptance overwrites it from the system format.
        ShadowSettings.set24HourTimeFormat(false);
        prefsEdit().putBoolean(ctx.getString(R.string.pref_use_24hour_format_key), true).commit();
        LicenseActivity a = StartAppTest.launch().get();
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(CLOCKS, started(a));
        assertTrue(pref("pref_license_accepted"));
        assertFalse(pref(ctx.getString(R.string.pref_use_24hour_format_key)));
    }

    @Test
    public void secondStartSkipsTheDialog() {
        // If the terms were already accepted, the dialog is skipped and no 24-hour value is
        // seeded; seeding happens only on acceptance.
        prefsEdit().putBoolean("pref_license_accepted", true).commit();
        LicenseActivity a = StartAppTest.launch().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(CLOCKS, started(a));
        assertTrue(a.isFinishing());
        assertFalse(PreferencesHelper.getPreferences(ctx).contains(ctx.getString(R.string.pref_use_24hour_format_key)));
    }

    @Test
    public void closeButtonWalksEveryPageToTheClockList() throws Exception {
        activate("ux_onboarding_background", "ligth_blue");
        // Only create runs, so the auto-advance has not started: page 0 of 4. With pinning
        // supported, as in pinningAWidgetMovesOnAndEndPageOpensClockList, there are 5 dots.
        ActivityController<OnboardingActivity> controller = onboarding().create();
        OnboardingActivity a = controller.get();
        // intro, add clocks, notification clocks, end: this launcher cannot pin widgets
        assertEquals(0, page(a));
        assertDots(a, 4, 0);
        assertEquals(R.drawable.onboarding_background_light_blue_gradient,
                shadowOf(a.findViewById(R.id.activityLayout).getBackground()).getCreatedFromResId());
        // tutorial_begin is already logged during create.
        assertTrue(logged("tutorial_begin"));

        // the intro title fades in, then moves on by itself
        controller.start().resume().visible();
        // Idling runs the posted fade-in and advance, which moves the selected dot to 1.
        ShadowLooper.idleMainLooper();
        assertDots(a, 4, 1);

        // From page 1, two presses of Close go to 2 and then 3, the end page. Close on an earlier
        // page moves on instead of finishing.
        click(a, R.id.buttonClose);
        click(a, R.id.buttonClose);
        assertEquals(3, page(a));
        assertDots(a, 4, 3);
        assertFalse(logged("tutorial_complete"));
        // Only the press on the end page finishes the activity, opens the list and logs
        // tutorial_complete.
        click(a, R.id.buttonClose);
        assertEquals(CLOCKS, started(a));
        assertTrue(a.isFinishing());
        assertTrue(logged("tutorial_complete"));
    }

    @Test
    public void addClocksPageAddsAndShowsTheNewClock() {
        // After setup the pager already stands on page 1, the add-clocks page.
        ActivityController<OnboardingActivity> controller = onboarding().setup();
        OnboardingActivity a = controller.get();
        assertEquals(1, page(a));
        // With no clocks, the list and the corner add button are hidden and only the centre button
        // can be pressed.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.clocksList).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonAddClock).getVisibility());
        click(a, R.id.buttonAddClockCenter);
        assertEquals(AddClockActivity.class.getName(), started(a));

        // A saved clock followed by pause and resume makes the page reload: the list appears and
        // the centre button hides.
        new ClockStore(ctx, 20).saveClock(new ClockConfig(0, "Europe/Paris", "Paris", "France", 0, true, 0));
        controller.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.clocksList).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonAddClockCenter).getVisibility());
        assertTrue(StartAppTest.screen(a).contains("Paris"));
        click(a, R.id.buttonAddClock);
        assertEquals(AddClockActivity.class.getName(), started(a));
    }

    @Test
    public void notificationImagesTurnNotificationClocksOn() {
        // With the permission denied, the digital image still sends the 1001 request, sets its
        // preference and leaves one notification in the shadow manager.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        OnboardingActivity a = onboarding().setup().get();
        click(a, R.id.buttonClose);
        assertEquals(2, page(a));
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        String digital = ctx.getString(R.string.pref_display_notification_digital_clocks_key);
        String analog = ctx.getString(R.string.pref_display_notification_analog_clocks_key);

        click(a, R.id.imageViewNotificationsDigitalClock);
        assertEquals(1001, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(pref(digital));
        assertFalse(pref(analog));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // The analog image is visible after the digital one is chosen, and choosing it brings the
        // count to two.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageViewNotificationsAnalogClock).getVisibility());
        click(a, R.id.imageViewNotificationsAnalogClock);
        assertTrue(pref(analog));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void pinningAWidgetMovesOnAndEndPageOpensClockList() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(ctx);
        // Pin support adds a widget page, so there are 5 dots and the pager starts on page 1.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        OnboardingActivity a = onboarding().setup().get();
        assertDots(a, 5, 1);
        click(a, R.id.buttonClose);
        click(a, R.id.buttonClose);
        assertEquals(3, page(a));

        // Tapping the 1x1 preview pins one widget, and the pager moves on to page 4.
        click(a, R.id.widget_1x1);
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(ctx, WorldClockWidget1x1.class)).length);
        assertDots(a, 5, 4);

        click(a, R.id.buttonCloseOnboarding);
        assertEquals(CLOCKS, started(a));
        assertTrue(logged("tutorial_complete"));
    }

    private WorldClockActivity clockList() {
        // Accepting the terms first keeps the clock list from showing the terms dialog.
        prefsEdit().putBoolean("pref_license_accepted", true).commit();
        return Robolectric.buildActivity(WorldClockActivity.class).setup().get();
    }

    @Test
    public void instructionsShowTheAssetText() {
        WorldClockActivity a = clockList();
        // clickMenuItem returns true only if the menu handled the item.
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_item_instructions));
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // Only the first line of the asset text is checked; the full text becomes the failure
        // message.
        assertTrue(text, text.startsWith("World Clock shows the time of the places you choose.\n"));
    }

    @Test
    public void fixWidgetAsksToIgnoreBatteryOptimisation() {
        WorldClockActivity a = clockList();
        // By default the shadow power manager does not exempt the app, so the item starts out
        // visible.
        MenuItem item = shadowOf(a).getOptionsMenu().findItem(R.id.menu_item_fix_widget);
        assertTrue(item.isVisible());

        shadowOf(a).clickMenuItem(R.id.menu_item_fix_widget);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // peekNextStartedActivity leaves the queue as it is; null means the negative button
        // started nothing.
        assertNull(shadowOf(a).peekNextStartedActivity());

        shadowOf(a).clickMenuItem(R.id.menu_item_fix_widget);
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the battery settings for result with the app's package URI and
        // request code 4.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.getAction());
        assertEquals("package:tm.app.worldClock", request.intent.getDataString());
        assertEquals(4, request.requestCode);

        // Once the app is exempt, the returned result makes the screen check again and hide the
        // item.
        shadowOf(ctx.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(ctx.getPackageName(), true);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertFalse(item.isVisible());
    }
}
