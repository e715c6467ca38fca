/*
 * Shows the user's saved clocks in a grid and adds an optional banner ad. It also starts a consent
 * update and, after enough sessions, asks for an in-app review. onCreate sets up remote config,
 * the review state, the title, the banner, the drag helper, the preference listener and the
 * consent request. onResume reloads the clocks from preferences, resumes the ad and checks the
 * rating condition again. The fields clocks, prefs, clocksList and itemTouchHelper are shared, and
 * refreshClockList relies on onCreate having set the last three. Menu actions start other screens
 * with request codes that onActivityResult turns into a list refresh, a restart or a menu update.
 */
package tm.app.worldClock;

import common.ConsentSuccessListener;
import common.InAppReviewManager;
import common.PreferencesHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.AppCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adrequest.RequestBuilder;

import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;
import ads.BaseBannerView;

import analytics.AnalyticsAdListener;

import banner.BannerAdManager;

import app.clock.ui.ClockConfig;
import app.clock.ui.ClockEntryListener;
import app.clock.ui.ClockListAdapter;
import app.clock.ui.ClockSettings;
import clocklist.DialogActionListener;
import app.clock.ui.DismissDialogListener;
import app.clock.ui.ReorderCallback;

import com.google.android.gms.internal.ads.Task;
import com.google.android.gms.internal.measurement.StringHelpers;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.RemoteConfig;

import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.ParameterReader;

import h4.ConsentStatus;
import common.ConsentManager;

import consentcallbacks.ConsentFailureListener;

import consentflow.ConsentUpdateTask;

import consentparams.ConsentRequestParams;

import consentrequest.ConsentRequester;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.json.JSONException;

import app.analytics.InstallReferrerTracker;
import app.analytics.ReviewState;

import app.holder.RemoteConfigHolder;

import review.ReviewService;

import reviewcallbacks.CompletionListener;

import reviewcore.ReviewServiceClient;

import reviewtasks.ReviewError;
import reviewtasks.ReviewRequestTask;

import tasks.TaskSource;

import touch.DragHelper;

import zones.ZoneNames;

public class WorldClockActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate and used by refreshClockList, usesTimeOffset and onDestroy. This activity is
     * registered on it as a change listener until onDestroy.
     */
    public SharedPreferences prefs;
    /**
     * Read once in onCreate, where it drives the window title feature and an analytics property.
     * refreshClockList reads the same preference again itself.
     */
    public boolean hideAppTitle;
    /**
     * Null until onCreateOptionsMenu runs. updateFixWidgetVisibility returns early while it is
     * null.
     */
    public MenuItem fixWidgetItem;

    public static final int ZERO = 0;

    private static final String ADS_SHOULD_DISPLAY_KEY = "ads_should_display";
    private static final String RATING_SHOULD_REQUEST_KEY = "rating_should_request";

    /**
     * Holds the session count used by requestRatingIfDue. It is reset to 0 after the review flow
     * is launched.
     */
    private static final String PREF_RATING_REQUEST_CALLS = "PREF_RATING_REQUEST_CALLS";

    public RemoteConfigHolder remoteConfig;

    /**
     * Created in onCreate just before the first requestRatingIfDue call. It keeps the call count,
     * the enabled flag, the review manager and the review info between calls.
     */
    public ReviewState ratingRequester;
    /**
     * Stays null when ads are suppressed or the remote flag is off, so every lifecycle method
     * checks it for null first.
     */
    public BannerAdManager adBanner;

    /**
     * Static helper that gives the list a new grid layout manager and a new adapter on each call,
     * replacing any previous ones. The column count comes from the display columns preference,
     * which defaults to "1".
     */
    public static void setUpClockList(Context pContext, RecyclerView pListView, ArrayList clocks, boolean pEdit, DragHelper pDragger, boolean pShowTimeZone) {

        SharedPreferences preferences = PreferencesHelper.getPreferences(pContext);
        final String columnsValue = preferences.getString(pContext.getString(R.string.pref_display_columns_key), "1");

        // Only the stored strings "2", "3" and "4" change the count. Any other value leaves one
        // column.
        int maxColumns = 1;
        if ("2".equals(columnsValue)) {
            maxColumns = 2;
        }
        if ("3".equals(columnsValue)) {
            maxColumns = 3;
        }
        if ("4".equals(columnsValue)) {
            maxColumns = 4;
        }

        // Display settings are built from the given context and passed to the adapter with the
        // edit, drag and time zone flags.
        final ClockSettings clockSettings = new ClockSettings(pContext);
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(maxColumns);
        final ClockListAdapter adapter = new ClockListAdapter(clocks, clockSettings, pEdit, pDragger, pShowTimeZone);

        pListView.setLayoutManager(layoutManager);
        pListView.setAdapter(adapter);
    }

    /**
     * Null until onResume or refreshClockList loads it. usesTimeOffset casts its elements to
     * ClockConfig.
     */
    public ArrayList clocks = null;

    public RecyclerView clocksList;
    /**
     * Attached to the list in onCreate and passed to every adapter that setUpClockList creates.
     */
    public DragHelper itemTouchHelper;

    @Override
    public final void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        final int xmlIdres = R.xml.remote_config_defaults;
        final Context context = this;
        // Logs install and referrer data against the remote config defaults XML.
        InstallReferrerTracker.logInstallAndReferrer(xmlIdres, context, false);
        // Must exist before requestRatingIfDue and the ad check, because both read flags from it.
        remoteConfig = new RemoteConfigHolder(context);

        ratingRequester = new ReviewState(this);
        // Passing true counts this creation as a new session, so the call count rises once per
        // onCreate. onResume passes false.
        requestRatingIfDue(true);

        prefs = PreferencesHelper.getPreferences(this);
        hideAppTitle = prefs.getBoolean(this.getString(R.string.pref_hide_application_title_key), false);
        // The no-title feature must be requested before setContentView, otherwise the platform
        // throws.
        if (hideAppTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.main);

        final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.adView);
        // Resetting the field and emptying the container means a banner appears only when every
        // check below passes.
        adBanner = null;
        adContainer.removeAllViews();

        final String skippedTimeZoneId = new String(new byte[] {65,115,105,97,47,74,101,114,117,115,97,108,101,109});
        final String skippedCountryCode =  new String(new byte[] {73,83,82});

        // Ads are left out for some network operators, time zones and countries
        boolean adsSuppressed = false;
        // Any failure while reading the network operator is printed and leaves ads allowed. A null
        // or empty operator string never suppresses ads.
        try {
            final String skippedOperatorPrefix = new String(new byte[] {52, 50, 53});
            final TelephonyManager aTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (aTelephonyManager != null) {
                final String aNetworkOperator = aTelephonyManager.getNetworkOperator();
                if (aNetworkOperator != null && !aNetworkOperator.equals("") && aNetworkOperator.startsWith(skippedOperatorPrefix)) {
                    adsSuppressed = true;
                }
            }
        } catch (final Throwable aThrowable) {
            aThrowable.printStackTrace();
        }
        if (!adsSuppressed) {
            final TimeZone aDefaultTimeZone = TimeZone.getDefault();

            // A null default zone counts as not matching. When the zone does match, the locale
            // check and the banner are both skipped, even though adsSuppressed stays false.
            if (aDefaultTimeZone == null || !skippedTimeZoneId.equals(aDefaultTimeZone.getID())) {
                final Locale aDefaultLocale = Locale.getDefault();
                // getISO3Country can throw when no three-letter code exists. The exception is
                // swallowed and ads stay allowed.
                try {
                    if (skippedCountryCode.equals(aDefaultLocale.getISO3Country())) {
                        adsSuppressed = true;
                    }
                } catch (final Throwable aThrowable) {
                }
                if (!adsSuppressed) {
                    // Even when no rule suppresses ads, a banner is built only if the remote flag
                    // is true.
                    if (remoteConfig.getBoolean(ADS_SHOULD_DISPLAY_KEY)) {
                        adBanner = new BannerAdManager();
                        // The analytics listener is added before the view is created, so it is
                        // already in place when the banner is set up.
                        adBanner.listeners.add(new AnalyticsAdListener(FirebaseAnalytics.getInstance(this)));

                        adBanner.adView = new BannerView(this);
                        adBanner.adView.setAdUnitId(adBanner.adUnitId);
                        // Paid events from the view are routed to a callback that holds adBanner.
                        adBanner.adView.setOnPaidEventListener(new AppCallback(1, adBanner));

                        // Only sizes 1 and 3 are handled.
                        final int bannerSize = adBanner.bannerSize;
                        if (bannerSize == 1) {
                            // Anchored adaptive banner sized to the screen width
                            final Display display = getWindowManager().getDefaultDisplay();
                            final DisplayMetrics metrics = new DisplayMetrics();
                            display.getMetrics(metrics);
                            // The screen width is converted to dp and truncated, for example 1080
                            // px at density 3.0 gives 360.
                            final int widthDp = (int) (metrics.widthPixels / metrics.density);
                            // Uses the application context's resources when it exists, otherwise
                            // this activity's.
                            final Resources resources = (getApplicationContext() != null ? getApplicationContext() : this)
                                    .getResources();
                            DisplayMetrics screenMetrics;
                            int screenHeightDp;
                            if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                                    && resources.getConfiguration() != null) {
                                screenHeightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
                            } else {
                                // -1 marks missing metrics, and that leads to the INVALID size
                                // below.
                                screenHeightDp = -1;
                            }

                            BannerSize adaptiveSize;
                            if (screenHeightDp == -1) {
                                adaptiveSize = BannerSize.INVALID;
                            } else {
                                // The height is capped at 15% of the screen height and never more
                                // than 90. For a 760 dp screen, round(114) = 114, so the cap is
                                // 90.
                                final int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                                int height;
                                // Each width band uses its own height rule. For example, 360 dp
                                // falls into the last band and gives round(360 / 320 * 50) = 56.
                                if (widthDp > 655) {
                                    height = Math.round(widthDp / 728.0F * 90.0F);
                                } else if (widthDp > 632) {
                                    height = 81;
                                } else if (widthDp > 526) {
                                    height = Math.round(widthDp / 468.0F * 60.0F);
                                } else if (widthDp > 432) {
                                    height = 68;
                                } else {
                                    height = Math.round(widthDp / 320.0F * 50.0F);
                                }
                                // The result is clamped between 50 and the cap. For 360 dp that
                                // keeps 56; for 800 dp, round(98.9) = 99 is cut to 90.
                                adaptiveSize = new BannerSize(widthDp, Math.max(Math.min(height, maxHeight), 50));
                            }
                            // The adaptive flag is set even on the INVALID size.
                            adaptiveSize.adaptive = true;
                            adBanner.adView.setAdSize(adaptiveSize);
                        } else if (bannerSize == 3) {
                            adBanner.adView.setAdSize(BannerSize.STANDARD);
                        } else {
                            // Any other size throws here, which ends onCreate before the list and
                            // the consent request are set up.
                            throw new RuntimeException(StringHelpers.concat("Unsupported banner size: ", bannerSize));
                        }

                        if (adBanner.adView != null) {
                            adContainer.addView(adBanner.adView);
                        }

                        // The load call is guarded by its own check after the view is added to the
                        // container.
                        if (adBanner.adView != null) {
                            final BannerRequest request = new BannerRequest(new RequestBuilder(13));
                            try {
                                // These three errors are ignored, leaving the view in the
                                // container without a loaded ad.
                                adBanner.adView.load(request);
                            } catch (final SecurityException | NoClassDefFoundError | VerifyError ignore) {
                            }
                        }
                    }
                }
            }
        }

        prefs.getBoolean(getString(R.string.pref_display_seconds_key), true);

        this.clocksList = (RecyclerView) findViewById(R.id.clocksList);
        final ReorderCallback troughTheWall = new ReorderCallback();

        // The drag helper is attached here, before refreshClockList puts an adapter on the list.
        this.itemTouchHelper = new DragHelper(troughTheWall);
        this.itemTouchHelper.attachToList(this.clocksList);
        // Registering here makes onSharedPreferenceChanged rebuild the list. onDestroy removes the
        // registration.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // The consent request is sent with the under-age flag false and no app id or debug
        // settings.
        final ConsentRequestParams params = new ConsentRequestParams();
        params.underAgeOfConsent = false;
        params.appId = null;
        params.debugSettings = null;

        final ConsentStatus consentInfo = (ConsentStatus) ConsentManager.getInstance(this).consentStatusProvider.get();
        final ConsentSuccessListener successListener = new ConsentSuccessListener(consentInfo, 16, this);
        final ConsentFailureListener failureListener = new ConsentFailureListener(15);
        // The updateRequested flag is set under the status object's own lock before the update
        // task is queued.
        synchronized (consentInfo.lock) {
            consentInfo.updateRequested = true;
        }
        // The update is handed to the requester's executor. Its outcome reaches the success or
        // failure listener built above.
        final ConsentRequester requester = consentInfo.requester;
        ((Executor) requester.executor).execute(new ConsentUpdateTask(requester, this, params, successListener, failureListener));

        if (hideAppTitle) {
            FirebaseAnalytics.getInstance(this).setUserProperty("hide_title", "true");
        } else {
            // Passing null clears the user property instead of setting it to false.
            FirebaseAnalytics.getInstance(this).setUserProperty("hide_title", null);
        }

        // onRequestPermissionsResult refreshes notifications for request code 1001.
        NotificationClock.requestNotificationPermission(this, false);
    }

    @Override
    public final void onDestroy() {
        // The ad view is destroyed and dropped before the listener is unregistered and super runs.
        if (adBanner != null) {
            final BaseBannerView adView = adBanner.adView;
            if (adView != null) {
                adView.destroy();
                adBanner.adView = null;
            }
        }
        prefs.unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem pItem) {
        // Add uses request code 1, reorder uses 3 and settings uses 2. The converter is started
        // without expecting a result.
        final int id = pItem.getItemId();
        Intent intent;
        if (id == R.id.menu_item_add_clock) {
            intent = new Intent(this, AddClockActivity.class);
            this.startActivityForResult(intent, 1);
        } else if (id == R.id.menu_item_reorder_clocks) {
            intent = new Intent(this, ReorderClocksActivity.class);
            this.startActivityForResult(intent, 3);
        } else if (id == R.id.menu_item_settings) {
            intent = new Intent(this, WorldClockPreferencesActivity.class);
            this.startActivityForResult(intent, 2);
        } else if (id == R.id.menu_item_time_zone_converter) {
            this.startActivity(new Intent(this, TimeZoneConverterActivity.class));
        } else if (id == R.id.menu_item_instructions) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.instructions_title);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.ok, null);

            BufferedReader in = null;
            CharSequence instructions;
            // The asset is read line by line, with a newline after each line. On an IOException
            // the dialog message becomes empty and any text read so far is discarded.
            try {
                in = new BufferedReader(new InputStreamReader(getAssets().open("Instructions.txt")));
                final StringBuilder out = new StringBuilder();
                instructions = out;
                String line;
                while ((line = in.readLine()) != null) {
                    out.append(line);
                    out.append('\n');
                }
            } catch (final IOException ignore) {
                instructions = "";
            } finally {
                // The reader is closed in the finally block whether or not reading succeeded, and
                // errors from close are ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (final IOException ignore) {
                    }
                }
            }

            builder.setMessage(instructions);
            builder.create().show();
        } else if (id == R.id.menu_item_fix_widget) {
            // The positive button hands this activity to DialogActionListener with code 1. Cancel
            // only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.fix_widget_battery_optimization_title)
                    .setMessage(R.string.fix_widget_battery_optimization_description)
                    .setPositiveButton(R.string.fix_widget_battery_optimization_action, new DialogActionListener(this, 1))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener())
                    .show();
        } else {
            // Unknown ids return false so the platform can handle them.
            return false;
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The ad is paused before super.onPause, which mirrors the resume order below.
        if (adBanner != null) {
            final BaseBannerView adView = adBanner.adView;
            if (adView != null) {
                adView.pause();
            }
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The ad is resumed after super.onResume.
        if (adBanner != null) {
            final BaseBannerView adView = adBanner.adView;
            if (adView != null) {
                adView.resume();
            }
        }

        // Reloading on every resume shows changes that other screens made to the stored clocks.
        clocks = PreferencesHelper.loadClocks(this);

        // The property is "true" when any offset is in use and is cleared otherwise.
        FirebaseAnalytics.getInstance(this).setUserProperty("time_offset", usesTimeOffset() ? "true" : null);

        this.refreshClockList();
        NotificationClock.updateNotifications(getApplicationContext());
        // false means this check does not count a new session.
        requestRatingIfDue(false);
    }

    /**
     * Returns true if the global offset or any clock's minutesOffset is nonzero. It needs clocks
     * to be non-null, which onResume ensures by loading the list first.
     */
    private boolean usesTimeOffset() {
        if (WorldClockPreferencesActivity.getGlobalOffsetMinutes(this, prefs) != 0) {
            return true;
        }

        for (int i = 0; i < clocks.size(); i++) {
            final ClockConfig aConfig = (ClockConfig) clocks.get(i);
            if (aConfig.minutesOffset != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Loads the clocks if needed and adds a default-zone clock when the list is empty and the
     * title is hidden. It then rebuilds the adapter and attaches the entry listener.
     */
    public final void refreshClockList() {
        if (clocks == null) {
            clocks = PreferencesHelper.loadClocks(this);
        }

        final boolean pHideAppTitle = prefs.getBoolean(getString(R.string.pref_hide_application_title_key), false);
        if (clocks != null && clocks.size() == 0 && pHideAppTitle) {
            final TimeZone tz = TimeZone.getDefault();

            final String[] timeZoneIDParts = ZoneNames.split(tz.getID());
            final String timeZoneId = tz.getID();

            String location;
            // The label is the last element returned by ZoneNames.split, or the full zone ID when
            // split returns nothing.
            if (timeZoneIDParts.length > 0) {
                location = timeZoneIDParts[timeZoneIDParts.length - 1];
            } else {
                location = timeZoneId;
            }

            final int clockId = 0;
            final boolean enabled = false;
            final int offset = 0;
            final String zoneId = tz.getID();
            final String displayName = tz.getDisplayName();

            // The clock gets id 0, the default zone, no offset, enabled false and a trailing 0.
            ClockConfig defaultClock = new ClockConfig(
                    clockId,
                    zoneId,
                    location,
                    displayName,
                    offset,
                    enabled,
                    0
            );

            // The default clock is added only to the in-memory list; this method does not store
            // it.
            clocks.add(defaultClock);
        }

        final boolean showTimeZone = true;

        // Edit mode is off, and each call replaces the adapter with a new one.
        setUpClockList(this, clocksList, clocks, false, itemTouchHelper, showTimeZone);

        ClockListAdapter adapter = (ClockListAdapter) clocksList.getAdapter();
        if (adapter != null) {
            // The entry listener has to be set again after each rebuild because setUpClockList
            // creates a fresh adapter.
            adapter.listener = new ClockEntryListener(this, 1);
        }
    }

    /**
     * Asks for an in-app review once enough sessions have passed. The minimum comes from remote
     * config, with the default value or 0 as fallbacks. The review info is fetched first, and the
     * flow launches on a later call after reviewInfo has been set on the requester.
     */
    public final void requestRatingIfDue(final boolean pIsNewSession) {
        if (remoteConfig.getBoolean(RATING_SHOULD_REQUEST_KEY)) {
            final RemoteConfig configClient = remoteConfig.remoteConfig;
            long minimumCalls;
            if (configClient != null) {
                // Active config value first, then the default value
                final ParameterReader reader = configClient.parameterReader;
                final ConfigCache activeCache = reader.activeCache;
                final ConfigSnapshot activeSnapshot = ParameterReader.snapshotOf(activeCache);
                Long activeValue;
                if (activeSnapshot != null) {
                    try {
                        activeValue = activeSnapshot.values.getLong("rating_minimum_calls_before_request");
                    } catch (final JSONException ignore) {
                        activeValue = null;
                    }
                } else {
                    activeValue = null;
                }
                if (activeValue != null) {
                    // Only reads from the active config are reported to the reader.
                    reader.notifyRead(ParameterReader.snapshotOf(activeCache), "rating_minimum_calls_before_request");
                    minimumCalls = activeValue;
                } else {
                    final ConfigSnapshot defaultsSnapshot = ParameterReader.snapshotOf(reader.defaultsCache);
                    Long defaultValue;
                    if (defaultsSnapshot != null) {
                        try {
                            defaultValue = defaultsSnapshot.values.getLong("rating_minimum_calls_before_request");
                        } catch (final JSONException ignore) {
                            defaultValue = null;
                        }
                    } else {
                        defaultValue = null;
                    }
                    if (defaultValue != null) {
                        minimumCalls = defaultValue;
                    } else {
                        ParameterReader.logMissing("rating_minimum_calls_before_request", "Long");
                        // When the value is missing from both active and default config, the
                        // minimum is 0, so any count qualifies.
                        minimumCalls = 0L;
                    }
                }
            } else {
                // Without a config client the minimum is also 0.
                minimumCalls = 0L;
            }

            final ReviewState requester = ratingRequester;
            // Once enabled is false, every later call in this activity's life does nothing.
            if (requester.enabled) {
                if (pIsNewSession) {
                    requester.callCount += 1L;
                }
                final long calls = requester.callCount;
                final Activity activity = requester.activity;
                // The fetch starts one session before the minimum: with a minimum of 5, it begins
                // at count 4. A non-null reviewManager stops a second fetch from starting.
                if (calls >= minimumCalls - 1L && requester.reviewManager == null) {
                    final Context applicationContext = activity.getApplicationContext();
                    // The review service is built on the application context when there is one.
                    final Context reviewContext = applicationContext == null ? activity : applicationContext;
                    final ReviewService reviewService = new ReviewService(reviewContext);
                    final InAppReviewManager manager = new InAppReviewManager();
                    manager.handler = new Handler(Looper.getMainLooper());
                    manager.reviewService = reviewService;
                    requester.reviewManager = manager;

                    ReviewService.LOGGER.info("requestInAppReview (%s)", new Object[]{reviewService.packageName});
                    final ReviewServiceClient client = reviewService.serviceClient;
                    Task task;
                    if (client == null) {
                        // Without the service client, the task is created already failed with a
                        // ReviewError.
                        ReviewService.LOGGER.error("Play Store app is either not installed or not the official version");
                        final ReviewError reviewError = new ReviewError(-1, 1);
                        task = new Task(4);
                        task.setException(reviewError);
                    } else {
                        final TaskSource taskSource = new TaskSource();
                        client.execute(new ReviewRequestTask(reviewService, taskSource, taskSource, 3), taskSource);
                        task = taskSource.task;
                    }
                    // The completion callback receives the requester holding this state.
                    task.addOnCompleteListener(new AppCallback(18, requester));
                }

                final ReviewInfo aReviewInfo = requester.reviewInfo;
                if (aReviewInfo != null) {
                    try {
                        // A missing review activity is printed and otherwise ignored; the state
                        // below is still reset.
                        requester.reviewManager.launchReviewFlow(activity, aReviewInfo).addOnCompleteListener(new CompletionListener(4));
                    } catch (final ActivityNotFoundException pException) {
                        pException.printStackTrace();
                    }

                    // Saves the request time, resets the stored count, then clears the manager and
                    // info and disables further requests.
                    PreferencesHelper.getPreferences(activity).edit()
                            .putLong("PREF_LAST_RATING_REQUEST", System.currentTimeMillis())
                            .putLong(PREF_RATING_REQUEST_CALLS, 0L)
                            .apply();

                    requester.reviewManager = null;
                    requester.reviewInfo = null;
                    requester.enabled = false;
                } else if (requester.callCount <= minimumCalls) {
                    PreferencesHelper.getPreferences(activity).edit().putLong(PREF_RATING_REQUEST_CALLS, requester.callCount).apply();
                }
            }
        }
    }

    /**
     * The menu item is shown only on API 23 and above, and only while the app is not exempt from
     * battery optimizations.
     */
    public final void updateFixWidgetVisibility() {
        if (fixWidgetItem == null) return;

        boolean visibility;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

            visibility = !pm.isIgnoringBatteryOptimizations(this.getPackageName());
        } else {
            visibility = false;
        }

        fixWidgetItem.setVisible(visibility);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
            case 3:
                // After adding or reordering clocks, the list is rebuilt from the current clocks
                // field.
                this.refreshClockList();
                break;
            case 2:
                // After settings, a new instance is started and this one finishes, so onCreate
                // runs again with the new preferences, including the title feature.
                this.startActivity(new Intent(this, WorldClockActivity.class));
                this.finish();
                break;
            case 4:
                // Code 4 re-checks the battery optimization state for the menu item.
                updateFixWidgetVisibility();
                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu pMenu) {
        super.onCreateOptionsMenu(pMenu);

        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, pMenu);

        // Keeping the item lets later results update its visibility.
        fixWidgetItem = pMenu.findItem(R.id.menu_item_fix_widget);
        updateFixWidgetVisibility();

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1001 triggers a notification refresh.
        if (requestCode == 1001) {
            NotificationClock.updateNotifications(getApplicationContext());
        }
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences pPreferences, final String pKey) {
        // Any preference change rebuilds the list from the stored clocks, whatever the key.
        clocks = PreferencesHelper.loadClocks(this);
        refreshClockList();
    }

}
