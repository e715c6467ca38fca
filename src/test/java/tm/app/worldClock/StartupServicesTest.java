/*
 * Checks the work done at application start and on the clock screen. This covers install and
 * referrer user properties, referrer sanitising, remote config defaults, the review request
 * counter, the banner and its paid events, the consent settings entry, the backup agent and the
 * title and offset properties. Results are read from the default shared preferences and from the
 * user property map of the FirebaseAnalytics instance. Inputs go in by writing preferences, by
 * writing the active remote config cache, or by installing a fake Play Store package and binder.
 * startClocks is the shared entry point, and each call counts as one more start over the same
 * preferences.
 */
package tm.app.worldClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import ads.BaseBannerView;
import ads.client.OnPaidEventListenerStub;
import ads.client.PaidEventParcel;
import app.analytics.InstallReferrerTracker;
import app.clock.ui.ClockConfig;
import app.holder.RemoteConfigHolder;
import com.google.android.gms.internal.measurement.ClockStore;
import com.google.android.gms.internal.measurement.LogEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import common.ConsentManager;
import configstore.ConfigSnapshot;
import h4.ConsentStatus;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {
    /**
     * Play Store package name, plus the two preference keys of the review request: the call
     * counter and the time in milliseconds of the last review flow.
     */
    static final String STORE = "com.android.vending", CALLS = "PREF_RATING_REQUEST_CALLS", LAST = "PREF_LAST_RATING_REQUEST";
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * A property set to null stays in this map as a key with a null value, which several tests
     * check with containsKey.
     */
    Map<String, String> props() {
        return FirebaseAnalytics.getInstance(app).userProperties;
    }

    /**
     * commit() writes synchronously, so the new activity reads the flag. Idling the main looper
     * afterwards lets work posted during start-up run before the caller asserts.
     */
    ActivityController<WorldClockActivity> startClocks() { // past the terms, accepted earlier
        prefs.edit().putBoolean("pref_license_accepted", true).commit();
        ActivityController<WorldClockActivity> c = Robolectric.buildActivity(WorldClockActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Puts a snapshot that holds only this key, stamped with the current time, into the active
     * cache reached through a new RemoteConfigHolder. The banner test relies on the next start
     * reading this value.
     */
    void setActive(String key, String value) throws Exception {
        new RemoteConfigHolder(app).remoteConfig.parameterReader.activeCache
                .put(new ConfigSnapshot(new JSONObject().put(key, value), System.currentTimeMillis()));
    }

    /**
     * Registers a package under the store name with a version code and the referrer service, so a
     * bind to that component can resolve. Tests that skip this run the no-store paths.
     */
    void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.setLongVersionCode(90000000);
        ServiceInfo service = new ServiceInfo();
        service.packageName = STORE;
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        store.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    @Test
    public void applicationStartRecordsInstallProperties() {
        // Install time plus install age should equal the current time in seconds. For example,
        // install time 1000 and age 5 give 1005 against a clock reading 1005 or 1006. The 2 second
        // tolerance covers the time between application start and this line.
        long installAndAge = Long.parseLong(props().get("install_time_sec")) + Long.parseLong(props().get("install_age_sec"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - installAndAge) <= 2);
        assertEquals(Integer.toString(Build.VERSION.SDK_INT), props().get("android_version"));
        assertEquals(Build.BRAND, props().get("build_brand"));
        // Only the application start has run at this point, so the flag comes from there. The next
        // test removes it to force a first run.
        assertTrue(prefs.getBoolean("play_in_ref_run_once", false));
    }

    @Test
    public void playStoreReferrerIsStoredAndSetsCampaign() {
        installPlayStore();
        // A one-element array lets the anonymous binder count its calls.
        final int[] asked = {0};
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(STORE,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=news&utm_medium=mail");
                reply.writeNoException();
                // By the AIDL convention, a non-zero int before a Parcelable marks it as present.
                // Here the same int also counts the calls.
                reply.writeInt(++asked[0]);
                answer.writeToParcel(reply, 0);
                return true;
            }
        });
        prefs.edit().remove("play_in_ref_run_once").commit(); // a first run with the Play Store present
        startClocks();
        assertEquals("utm_source=news&utm_medium=mail", prefs.getString("play_in_ref", null));
        assertEquals("news", props().get("utm_source"));
        assertEquals("mail", props().get("utm_medium"));
        // The referrer has no source parameter, so source is set to null rather than left out.
        assertTrue(props().containsKey("source") && props().get("source") == null);
        startClocks();
        // The second start reuses what the first stored, so the service was asked only once.
        assertEquals(1, asked[0]);
    }

    @Test
    public void campaignSourcesAreSanitised() {
        // 40 characters, long enough to check the cut to 36 characters.
        String s40 = "abcdefghijklmnopqrstuvwxyz0123456789ABCD";
        // Each row is referrer, expected utm_source, expected utm_medium. In the last row, 35
        // characters plus "%20x" decode to 37 characters. Cutting to 36 leaves a trailing space,
        // which trimming removes, so the expected value is the first 35 characters.
        String[][] cases = {{"utm_source=news&utm_medium=mail&gclid=x1", "google", "cpc"},
                {"utm_source=(direct)&utm_medium=organic", null, null},
                {"utm_source=Organic&utm_medium=", "Organic", null},
                {"utm_source=%20organic%20&utm_medium=" + s40, "organic", s40.substring(0, 36)},
                {"utm_source=" + s40.substring(0, 35) + "%20x", s40.substring(0, 35), null}};
        for (String[] c : cases) {
            prefs.edit().putString("play_in_ref", c[0]).commit();
            // The property map carries over from one case to the next, so each call must overwrite
            // both values, including with null.
            InstallReferrerTracker.logInstallAndReferrer(R.xml.remote_config_defaults, app, false);
            assertEquals(c[0], c[1], props().get("utm_source"));
            assertEquals(c[0], c[2], props().get("utm_medium"));
        }
    }

    @Test
    public void startUpFetchLeavesTheDefaultsInForce() {
        RemoteConfigHolder config = new RemoteConfigHolder(app);
        shadowOf(Looper.getMainLooper()).idle(); // the start-up fetch: the server stand-in brings no values
        // With nothing fetched, the active cache still returns a snapshot, and
        // rating_should_request reads true.
        assertNotNull(config.remoteConfig.parameterReader.activeCache.read());
        assertTrue(config.getBoolean("rating_should_request"));
    }

    @Test
    public void reviewRequestFailsWithoutPlayStoreThenRunsTheFlowWithIt() {
        for (int i = 1; i <= 4; i++) { // the 4th start (minimum 5 less one) asks: no Play Store, error path
            assertFalse(startClocks().get().isFinishing());
            // Each start raises the counter by exactly one, from 1 to 4.
            assertEquals(i, prefs.getLong(CALLS, -1));
        }
        // Without the store no review flow ran, so no last-review time was written.
        assertFalse(prefs.contains(LAST));
        installPlayStore();
        ActivityController<WorldClockActivity> c = startClocks();
        assertEquals(5, prefs.getLong(CALLS, -1));
        c.pause().resume(); // the ReviewInfo kept from the request launches the flow
        // Launching the flow resets the counter to 0 and stamps LAST with the current time, which
        // is checked to within one minute.
        assertEquals(0, prefs.getLong(CALLS, -1));
        assertTrue(prefs.getLong(LAST, -1) > System.currentTimeMillis() - 60000);
        startClocks();
        // The start right after a flow is not counted, because LAST now lies inside the 30-day
        // window.
        assertEquals(0, prefs.getLong(CALLS, -1));
    }

    @Test
    public void callsCountNewSessionsOutsideThe30DayWindow() {
        // 30 days is 2,592,000,000 ms, more than an int can hold, hence the 30L.
        long days30 = 30L * 24 * 60 * 60 * 1000, now = System.currentTimeMillis();
        // LAST is one minute inside the window, so the start is not counted and CALLS stays 1.
        prefs.edit().putLong(CALLS, 1).putLong(LAST, now - days30 + 60000).commit();
        startClocks();
        assertEquals(1, prefs.getLong(CALLS, -1));
        // One minute outside the window the start is counted and CALLS becomes 2. That is below
        // the count that requests a review, so pause and resume leave it unchanged.
        prefs.edit().putLong(LAST, now - days30 - 60000).commit();
        ActivityController<WorldClockActivity> c = startClocks();
        assertEquals(2, prefs.getLong(CALLS, -1));
        c.pause().resume();
        assertEquals(2, prefs.getLong(CALLS, -1));
    }

    @Test
    public void bannerShownWhenFlagOnLogsPaidEvents() throws Exception {
        ActivityController<WorldClockActivity> c = startClocks();
        ViewGroup slot = c.get().findViewById(R.id.adView);
        assertEquals(1, slot.getChildCount());
        BaseBannerView banner = (BaseBannerView) slot.getChildAt(0);

        // 1,500,000 micros is 1.5 currency units, the value checked on the logged event.
        PaidEventParcel paid = new PaidEventParcel();
        paid.valueMicros = 1500000;
        paid.currencyCode = "EUR";
        // Delivers the event through the banner's own callback. The first event the measurement
        // records must then be paid_ad_impression.
        new OnPaidEventListenerStub(banner.paidEventCallback).onPaidEvent(paid);
        LogEvent event = FirebaseAnalytics.getInstance(app).measurement.events.get(0);
        assertEquals("paid_ad_impression", event.name);
        assertEquals(1.5, event.params.getDouble("value"), 0);

        // With the flag off, the next start leaves the adView slot empty.
        setActive("ads_should_display", "false");
        assertEquals(0, ((ViewGroup) startClocks().get().findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void bannerHeightFollowsScreenWidthWithinLimits() {
        // width dp, height dp, banner height: 700/728*90, 81, 600/468*60, 68, 15% cap, 50 floor
        int[][] cases = {{700, 1000, 87}, {640, 1000, 81}, {600, 1000, 77}, {450, 1000, 68}, {700, 400, 60}, {600, 300, 50}};
        for (int[] c : cases) {
            // Sets the screen size in dp for the next setup. For example, 700 wide gives
            // 700/728*90 ≈ 86.5, rounded to 87. At 700×400 the cap of 0.15*400 = 60 applies, and
            // at 600×300 the capped 45 is raised to the floor of 50.
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp");
            BaseBannerView banner = (BaseBannerView) ((ViewGroup) startClocks().get().findViewById(R.id.adView)).getChildAt(0);
            assertEquals("w" + c[0] + " h" + c[1], c[2], banner.adSize.height);
        }
    }

    @Test
    public void consentEntryOnlyWhereConsentIsRequired() {
        // The test changes the status field of this object below, and the next preferences screen
        // sees the change.
        ConsentStatus consent = (ConsentStatus) ConsentManager.getInstance(app).consentStatusProvider.get();
        startClocks(); // the start-up update: not required, no settings entry
        assertNull(Robolectric.buildActivity(WorldClockPreferencesActivity.class).setup().get().findPreference("GDPR_KEY"));
        consent.status = 2; // required: the entry is offered
        assertTrue(Robolectric.buildActivity(WorldClockPreferencesActivity.class).setup().get().findPreference("GDPR_KEY").isEnabled());
    }

    @Test
    public void backupAgentRegistersPreferencesAndDatabase() throws Exception {
        // Saves one clock so the database has been opened and written before the agent is built.
        new ClockStore(app, 20).saveClock(new ClockConfig(0, "Europe/Paris", "Paris", "France", 0, true, 0));
        MyBackupAgent agent = Robolectric.setupBackupAgent(MyBackupAgent.class);
        // Reads the backup dispatcher's private helper map by reflection. The three keys name the
        // helpers the agent registered.
        Map<String, Object> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        assertEquals("[WorldClock.db, apprater, default_prefs]", helpers.keySet().toString());
        assertEquals(PreferenceManager.getDefaultSharedPreferencesName(app),
                ((String[]) ReflectionHelpers.getField(helpers.get("default_prefs"), "mPrefGroups"))[0]);
        Object db = helpers.get("WorldClock.db");
        // The file helper keeps a directory and relative file names. Joining the first name to the
        // directory must give the app's database path.
        File file = new File((File) ReflectionHelpers.getField(db, "mFilesDir"), ((String[]) ReflectionHelpers.getField(db, "mFiles"))[0]);
        assertEquals(app.getDatabasePath("WorldClock.db").getCanonicalPath(), file.getCanonicalPath());
    }

    @Test
    public void titleAndOffsetPropertiesFollowSettingsAndClocks() {
        startClocks();
        // Before any settings change, both properties exist with null values.
        assertTrue(props().containsKey("hide_title") && props().get("hide_title") == null);
        assertTrue(props().containsKey("time_offset") && props().get("time_offset") == null);
        prefs.edit().putBoolean(app.getString(R.string.pref_hide_application_title_key), true).commit();
        new ClockStore(app, 20).saveClock(new ClockConfig(0, "Asia/Tokyo", "Tokyo", "Japan", 30, true, 0));
        // With the title hidden and a clock saved with 30 where the other saved clocks pass 0,
        // this start sets both properties to the string true.
        startClocks();
        assertEquals("true", props().get("hide_title"));
        assertEquals("true", props().get("time_offset"));
    }
}
